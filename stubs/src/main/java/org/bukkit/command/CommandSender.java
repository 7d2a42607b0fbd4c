// Stand-in for Bukkit's CommandSender: a message sent is printed.
package org.bukkit.command;

public interface CommandSender {
	default void sendMessage(String message) { System.out.println(message); }
}

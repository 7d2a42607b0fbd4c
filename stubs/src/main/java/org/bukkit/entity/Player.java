// Stand-in for Bukkit's Player. An op holds every permission.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
	public Location location = new Location(new World("world"), 0, 64, 0);
	public boolean op = true;

	public World getWorld() { return location.getWorld(); }

	public Location getLocation() { return location; }

	/**
	 * Prints the velocity instead of applying it to a player.
	 */
	public void setVelocity(Vector velocity) { System.out.println("velocity " + velocity); }

	public boolean hasPermission(String name) { return op; }
}

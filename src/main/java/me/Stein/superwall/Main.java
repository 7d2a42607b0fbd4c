/*
 * Keeps one circular boundary per world in the plugin config and pushes players back inward when
 * they move past it. Each wall is stored under "Worlds.<world name>" with x, z, radius and enabled
 * values. The /swall command creates, toggles, lists and deletes these entries, and the move
 * handler reads them on every movement. Each config change is saved to disk right after it is
 * made, while reload rereads the file.
 */
package me.Stein.superwall;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener, CommandExecutor {
	
	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		loadConfig();
	}
	@Override
	public void onDisable() {
	}
	
	public void loadConfig(){
		// Merges the defaults shipped with the plugin into the loaded config before saving, so the
		// file on disk gains any missing keys.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
		@EventHandler
	    public void move(PlayerMoveEvent e){
	    	Player p = e.getPlayer();
	    	// A null result here is taken to mean the world has no wall, so the handler stops
	    	// before reading any values.
	    	if(getConfig().getString("Worlds."+p.getWorld().getName())==null)return;
	    	Location loc = p.getLocation();
	    	if(getConfig().getBoolean("Worlds."+p.getWorld().getName()+".enabled")){
	    	// The centre takes the player's own Y, so only horizontal distance counts and the wall
	    	// acts as a cylinder, not a sphere.
	    	Location mid = new Location(p.getWorld(), getConfig().getDouble("Worlds."+p.getWorld().getName()+".x"),loc.getY(),getConfig().getDouble("Worlds."+p.getWorld().getName()+".z"));
	    	int radius = getConfig().getInt("Worlds."+p.getWorld().getName()+".radius");
	    	// Example: with the centre at (0,0), radius 10 and the player at (8,7), the distance
	    	// is about 10.6, which is over 10, so the push applies.
	    	if(mid.distance(loc) > radius){
	    		int x = mid.getBlockX()-loc.getBlockX();
	    		// These differences point from the player's block to the centre's block, giving
	    		// (-8,-7) in the example above. Both are zero when the player stands in the centre
	    		// block, and the check below then skips the push, since a zero vector cannot be
	    		// normalized.
	    		int z = mid.getBlockZ()-loc.getBlockZ();
	    		
	    		// push the player back towards the wall's centre
	    		if(x!=0||z!=0)p.setVelocity(new Vector(x,0,z).normalize().multiply(0.8).setY(0.5));
	    	
	    	
	   		}
	    }
	}
	    
	    @Override
		public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
			// The console is refused because every subcommand depends on the sender's location or
			// world.
			if(!(s instanceof Player)){
				s.sendMessage("§cCouldn't find Location of Console");
				return true;
			}else{
			Player p = (Player) s;
			if(cmd.getName().equalsIgnoreCase("swall")){
				// A player needs swall.* before any subcommand is reached, and then also the
				// permission for that subcommand.
				if(!p.hasPermission("swall.*")){
					p.sendMessage("§cYou don't have Permission to use this Command");
					return true;
				}
				if(args.length==0){
					p.sendMessage("§cSyntax: /swall <create, remove> <radius>");
					return true;
				}
				if(args[0].equalsIgnoreCase("create")){
					if(!p.hasPermission("swall.create")){
						p.sendMessage("§cYou don't have Permission to use this Command");
						return true;
					}
					if(args.length==1){
						p.sendMessage("§cSyntax: /swall <create> <radius>");
						return true;
					}
					 if(args.length>=2){
						
						try{
							int rad = Integer.parseInt(args[1]);
							// This is read before addWall runs, because afterwards the entry
							// always exists and every call would report an edit.
							boolean existed = getConfig().getString("Worlds."+p.getLocation().getWorld().getName())!=null;
							// The wall is centred on the player's block and overwrites any wall in
							// this world, which also re-enables it.
							addWall(p.getLocation(), rad);
							if(existed){
							p.sendMessage("§7SuperWall edited in World §e"+p.getLocation().getWorld().getName());
							return true;
							}else{
							p.sendMessage("§7SuperWall created in World §e"+p.getLocation().getWorld().getName());
							return true;
							}
						}catch(NumberFormatException e){
							p.sendMessage("§cInvalid Number: "+args[1]);
							return true;
						}
					}
					
				}
				if(args[0].equalsIgnoreCase("remove")){
					if(!p.hasPermission("swall.remove")){
						p.sendMessage("§cYou don't have Permission to use this Command");
						return true;
					}
					removeWall(p);
					return true;
				}
				if(args[0].equalsIgnoreCase("get")){
					if(!p.hasPermission("swall.get")){
						p.sendMessage("§cYou don't have Permission to use this Command");
						return true;
					}
					p.sendMessage("§7Currenlty available SuperWalls:");
					if(getConfig().getConfigurationSection("Worlds")!=null){
					// getKeys(false) returns only the direct children, so each line shows one
					// world.
					for(String key : getConfig().getConfigurationSection("Worlds").getKeys(false)){
						p.sendMessage("§7- §e"+key+" §7radius: §e"+getConfig().getString("Worlds."+key+".radius")+" §7enabled: §e"+getConfig().getString("Worlds."+key+".enabled"));
					
					}
					}
					return true;
				}
				if(args[0].equalsIgnoreCase("reload")){
					if(!p.hasPermission("swall.reload")){
						p.sendMessage("§cYou don't have Permission to use this Command");
						return true;
					}
					// Any config changes not yet saved would be lost here, but every command that
					// changes the config saves it at once.
					reloadConfig();
					p.sendMessage("§7Configs reloaded!");
					return true;
				}
				if(args[0].equalsIgnoreCase("toggle")){
					if(!p.hasPermission("swall.toggle")){
						p.sendMessage("§cYou don't have Permission to use this Command");
						return true;
					}
					if(getConfig().getString("Worlds."+p.getLocation().getWorld().getName())==null){
						
						p.sendMessage("§cNo SuperWall found in your World!");
						return true;
							}else{
								if(getConfig().getBoolean("Worlds."+p.getLocation().getWorld().getName()+".enabled")){
									getConfig().set("Worlds."+p.getLocation().getWorld().getName()+".enabled", false);
									p.sendMessage("§7SuperWall disabled in World §e"+p.getLocation().getWorld().getName());
								}else{
									getConfig().set("Worlds."+p.getLocation().getWorld().getName()+".enabled", true);
									p.sendMessage("§7SuperWall enabled in World §e"+p.getLocation().getWorld().getName());
								}
							
							saveConfig();
							return true;
							}
						
					}
							
				}

			
			}
		// Reached for an unrecognised subcommand; returning false makes Bukkit show the command's
		// usage text.
		return false;
		}
	
	public void addWall(Location loc, double radius){
		// Replaces any earlier entry for this world, so the four sets below rebuild it from
		// scratch.
		getConfig().set("Worlds."+loc.getWorld().getName(), "");
		getConfig().set("Worlds."+loc.getWorld().getName()+".x", loc.getBlockX());
		getConfig().set("Worlds."+loc.getWorld().getName()+".z", loc.getBlockZ());
		getConfig().set("Worlds."+loc.getWorld().getName()+".radius", radius);
		getConfig().set("Worlds."+loc.getWorld().getName()+".enabled", true);
		saveConfig();
	}
	
	public void removeWall(Player p){
		if(getConfig().getString("Worlds."+p.getLocation().getWorld().getName())==null){
		p.sendMessage("§cNo SuperWall found in your World!");
		return;
			}else{
		// Setting the world key to null deletes the whole entry, including all four values.
		getConfig().set("Worlds."+p.getLocation().getWorld().getName(), null);
		p.sendMessage("§7SuperWall removed in World §e"+p.getLocation().getWorld().getName());
		saveConfig();
				}
				
			}
	
	
}

package me.jordan.epicGlass.commandExecutors;

import java.util.HashSet;

import me.jordan.epicGlass.EpicGlass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdSetFlag implements CommandExecutor{
	
	EpicGlass plugin;
	
	public CmdSetFlag(EpicGlass instance) {
		plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//Check if sender is player
		if(!(sender instanceof Player)) {
			plugin.log("This command can only be used in-game.");
			return true;
		}
		
		Player player = (Player) sender;
		//Check if shield is enabled
		if(!plugin.shield.isShieldEnabled()) {
			plugin.sendError(player, "Sorry, this server is not using Shield.");
			return true;
		}
		
		//Try to add the flags
		try {
			HashSet<String> players = new HashSet<String>(); //Store list of players
			String regionName = args[0]; //Grab region name
			int counter; //What argument we left off at.
			boolean value;
			
			//if the switch is 'reset' reset the flag.
			if(args[1].equalsIgnoreCase("reset")) {
				plugin.shield.removeFlag(player, args[0]);
				return true;
			}
			
			try {
				//parseBoolean reads anything but 'true' as false, so any other switch is refused here.
				if(!args[1].equalsIgnoreCase("true") && !args[1].equalsIgnoreCase("false")) return false;
				value = Boolean.parseBoolean(args[1]);
				counter = 2; //Switch was proper, so we move to the next argument
			} catch(Exception e) {
				e.printStackTrace();
				return false;
			}
			
			//Begin adding all players that may or may not exist.
			for(; args.length >= counter + 1; counter++) {
				players.add(args[counter]);
			}
			//Send our new information to set the flag.
			plugin.shield.setFlag(player, players, regionName, value);
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return false; //Invalid command.
	}

}

package org.bukkit.command;

/** Stand-in of the Bukkit server API: the server's console. */
public interface ConsoleCommandSender extends CommandSender {
}

package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in of the Bukkit server API: an online player. */
public interface Player extends CommandSender {

    String getName();
}

package org.bukkit.command;

/** Stand-in of the Bukkit server API: whoever can receive messages and run commands. */
public interface CommandSender {

    void sendMessage(String message);
}

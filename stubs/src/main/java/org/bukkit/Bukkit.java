package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/** Stand-in of the Bukkit server API: the static entry points, answered by the running StandInServer. */
public final class Bukkit {

    static StandInServer server;

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static void dispatchCommand(CommandSender sender, String commandLine) {
        // Commands the plug-in does not declare are only printed here, never run, whereas Bukkit
        // looks them up among all registered commands.
        server.dispatch(sender, commandLine);
    }
}

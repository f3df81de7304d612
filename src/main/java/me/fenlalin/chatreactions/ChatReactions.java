/*
 * Plugin entry point that wires the reaction game together on enable. It publishes itself as a
 * static instance, builds the ReactionManager, loads the message texts, prints a console banner
 * and registers the reaction command and the chat listener. Other classes reach shared state only
 * through getInstance() and getReactionManager(), so the order of steps in onEnable matters.
 */
package me.fenlalin.chatreactions;

import me.fenlalin.chatreactions.commands.ReactionCommand;
import me.fenlalin.chatreactions.enums.ReactionMessages;
import me.fenlalin.chatreactions.listeners.ChatReactionListeners;
import me.fenlalin.chatreactions.manager.ReactionManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatReactions extends JavaPlugin {

    /**
     * Set at the start of onEnable and null before that, so getInstance() callers must run after
     * enabling.
     */
    private static ChatReactions instance;

    // reaction manager
    private ReactionManager reactionManager;

    @Override
    public void onEnable() {
        // Must come first, because the ReactionManager constructor and ReactionMessages.load both
        // call getInstance() to find the data folder.
        instance = this;
        reactionManager = new ReactionManager();
        ReactionMessages.load();
        printStartup(true);
        registerCommands();
        // Runs after the manager exists because the listener reads getReactionManager() in its
        // field initializer.
        registerListeners();
    }

    @Override
    public void onDisable() {
        printStartup(false);
    }

    public void registerCommands() {
        getCommand("reaction").setExecutor(new ReactionCommand());
    }

    public void registerListeners() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new ChatReactionListeners(), this);
    }

    /**
     * Writes the same banner on enable and on disable; only the final status line differs, green
     * for true and red for false.
     */
    public void printStartup(boolean enabled) {
        String enabledMessage;

        if (enabled) {
            enabledMessage = ChatColor.GREEN + "Enabled";
        } else {
            enabledMessage = ChatColor.RED + "Disabled";
        }

        ConsoleCommandSender log = Bukkit.getConsoleSender();
        log.sendMessage(ChatColor.WHITE + " " + ChatColor.AQUA + ChatColor.STRIKETHROUGH + "-------------------------------------");
        log.sendMessage(ChatColor.AQUA + "|           " + ChatColor.AQUA + ChatColor.BOLD + "ChatReactions             " + ChatColor.AQUA + "|");
        log.sendMessage(ChatColor.AQUA + "|       " + ChatColor.WHITE + "Developed by " + ChatColor.AQUA + "Mystic123        " + ChatColor.AQUA + "|");
        log.sendMessage(ChatColor.WHITE + " " + ChatColor.AQUA + ChatColor.STRIKETHROUGH + "-------------------------------------");
        log.sendMessage(ChatColor.GRAY + "");
        log.sendMessage(ChatColor.WHITE + "Plugin has been " + enabledMessage + ChatColor.WHITE + "!");
        log.sendMessage(ChatColor.GRAY + "");
    }

    /** returns an instance of the class for this plugin */
    public static ChatReactions getInstance() {
        return instance;
    }

    /** returns the reaction manager */
    public ReactionManager getReactionManager() {
        return reactionManager;
    }

    public void reloadReaction() {
        // Reloads the manager before the messages, and both read chat-reaction.yml.
        reactionManager.reload();
        ReactionMessages.load();
    }

}

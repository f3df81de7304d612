/*
 * Ends the running reaction when a chat message equals its answer, ignoring case. It then hands
 * the win to the manager and runs a random reward's commands as console on the main thread.
 */
package me.fenlalin.chatreactions.listeners;

import me.fenlalin.chatreactions.ChatReactions;
import me.fenlalin.chatreactions.manager.ReactionManager;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class ChatReactionListeners implements Listener {

    private final ReactionManager manager = ChatReactions.getInstance().getReactionManager();

    /**
     * Synchronized so that concurrent async chat events check and solve one at a time; once solve
     * sets running to false, a second correct message is ignored.
     */
    @EventHandler
    public synchronized void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        if (!manager.isRunning() || !e.getMessage().equalsIgnoreCase(manager.getAnswer())) {
            return;
        }

        // Cancelling keeps the correct answer out of public chat.
        e.setCancelled(true);

        // The commands run as a task on the main thread because this chat event fires off it;
        // %player% becomes the winner's name.
        new BukkitRunnable() {
            @Override
            public void run() {
                ConsoleCommandSender commandSender = Bukkit.getConsoleSender();
                for (String command : manager.getRandomReward().getCommands()) {
                    // dispatch the command as console
                    Bukkit.dispatchCommand(commandSender, command.replace("%player%", p.getName()));
                }
            }
        }.runTask(ChatReactions.getInstance());
        manager.solve(p, System.currentTimeMillis());
    }

}

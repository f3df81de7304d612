package org.bukkit.scheduler;

import org.bukkit.StandInServer;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in of the Bukkit server API: a task that the server runs on its ticks, 20 a second. */
public abstract class BukkitRunnable implements Runnable {

    private boolean cancelled;

    /** Runs once, on the next tick. */
    public void runTask(JavaPlugin plugin) {
        StandInServer.schedule(this, 1, 0);
    }

    /** Runs after delay ticks, then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        StandInServer.schedule(this, delay, period);
    }

    /** Runs as runTaskTimer does: the stand-in server has one thread. */
    public void runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
        StandInServer.schedule(this, delay, period);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

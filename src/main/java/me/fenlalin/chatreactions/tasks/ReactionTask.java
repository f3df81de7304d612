package me.fenlalin.chatreactions.tasks;

import me.fenlalin.chatreactions.manager.ReactionManager;
import me.fenlalin.chatreactions.objects.Reaction;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs every second: while no reaction runs it counts down, and at 0 starts a random reaction.
 */
public class ReactionTask extends BukkitRunnable {

    private final ReactionManager manager;

    public ReactionTask(ReactionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The timer stays at 0 while a reaction runs, so this check keeps a second one from starting.
        if (manager.isRunning()) {
            return;
        }

        manager.tickTimer();
        if (manager.getTimer() == 0) {
            Reaction reaction = manager.getRandomReaction();
            manager.startReaction(reaction.getType(), reaction.getQuestion(), reaction.getAnswer());
        }
    }

}

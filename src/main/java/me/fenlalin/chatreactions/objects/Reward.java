package me.fenlalin.chatreactions.objects;

import java.util.List;

/** Console commands run for a winner; %player% stands for the winner's name. */
public class Reward {

    private final List<String> commands;

    public Reward(List<String> commands) {
        this.commands = commands;
    }

    public List<String> getCommands() {
        return commands;
    }

}

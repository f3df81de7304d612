package org.bukkit.command;

/** Stand-in of the Bukkit server API: a command with its usage. */
public class Command {

    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}

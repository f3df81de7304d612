package org.bukkit.command;

/** Stand-in of the Bukkit server API: a command from plugin.yml, run by the plug-in's executor. */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String usage) {
        super(usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}

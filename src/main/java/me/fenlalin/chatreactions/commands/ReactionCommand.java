/*
 * Reloads the plug-in's settings through the main class's shared instance and tells the sender it
 * worked.
 */
package me.fenlalin.chatreactions.commands;

import me.fenlalin.chatreactions.ChatReactions;
import me.fenlalin.chatreactions.enums.ReactionMessages;
import me.fenlalin.chatreactions.utils.StringUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/** Handles /reaction reload; any other use returns false, so the sender gets the usage. */
public class ReactionCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Case is ignored, so RELOAD passes; "reload all" fails the length check and gets the
        // usage.
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            return false;
        }

        ChatReactions.getInstance().reloadReaction();
        // This is sent only after reloadReaction returns, so if the reload throws, the sender gets
        // no confirmation.
        sender.sendMessage(ReactionMessages.PREFIX.getMessage() + StringUtils.fixColours("&fReloaded chat-reaction.yml."));
        return true;
    }

}

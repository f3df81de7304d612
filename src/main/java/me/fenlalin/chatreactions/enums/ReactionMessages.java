/*
 * Holds each chat text of the game as an enum constant with a default, and load() replaces the
 * defaults with values from chat-reaction.yml. MESSAGE is a list of lines that make up the
 * broadcast, while the other constants hold one line each. SOLVE, TYPE and UNSCRAMBLE are looked
 * up by ReactionType name.
 */
package me.fenlalin.chatreactions.enums;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.fenlalin.chatreactions.ChatReactions;
import me.fenlalin.chatreactions.utils.StringUtils;

import org.bukkit.configuration.file.YamlConfiguration;

public enum ReactionMessages {

    MESSAGE("message",
            "&7",
            "%center%%top_line%",
            "%center%%question%",
            "&7"
            ),
    PREFIX("prefix", "&b&lREACTION"),
    TOP_LINE("top_line", "&b&lREACTION"),
    TYPE("type", "&fType &b%question% &fto win a prize!"),
    SOLVE("solve", "&fSolve &b%question% &fto win a prize!"),
    UNSCRAMBLE("unscramble", "&fUnscramble &b%question% &fto win a prize!"),
    PLAYER_WON("player_won", "&b&lREACTION &8\u279c &b%winner% &fwon in &b%time% &fseconds!"),
    RAN_OUT_OF_TIME("ran_out_of_time", "&b&lREACTION &8\u279c &fYou ran out of time! The answer was &b%answer%&f."),
    ;

    private final String path;
    private List<String> messages;
    private String message;

    /**
     * Used by the constants given a single text, whose messages list stays null.
     */
    ReactionMessages(String path, String message) {
        this.path = path;
        this.message = message;
    }

    /**
     * Used by MESSAGE, the only constant given more than one text; Arrays.asList gives a
     * fixed-size list that replaceAll can still change.
     */
    ReactionMessages(String path, String... messages) {
        this.path = path;
        this.messages = Arrays.asList(messages);
    }

    public String getMessage() {
        return StringUtils.fixColours(message);
    }

    public List<String> getMessages() {
        // Rewrites the stored list in place, so the caller gets the shared list and not a copy.
        messages.replaceAll(StringUtils::fixColours);
        return messages;
    }

    public static void load() {
        File file = new File(ChatReactions.getInstance().getDataFolder(), "chat-reaction.yml");
        YamlConfiguration config = new YamlConfiguration();

        if (!file.exists()) {
            ChatReactions.getInstance().saveResource("chat-reaction.yml", false);
        }

        try {
            config.load(file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The line list lives under messages.message, while single texts live under
        // messages.messages.<path>.
        MESSAGE.messages = config.getStringList("messages.message");

        for (ReactionMessages messageEnum : values()) {
            // Skips MESSAGE so that its list is not overwritten by a single string.
            if (messageEnum.path.equalsIgnoreCase("message")) {
                continue;
            }
            messageEnum.message = StringUtils.fixColours(config.getString("messages.messages." + messageEnum.path));
        }
    }

}

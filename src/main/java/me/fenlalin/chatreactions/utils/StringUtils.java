/*
 * Two static string helpers: one translates & colour codes and the other shuffles a string's
 * characters.
 */
package me.fenlalin.chatreactions.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;

public class StringUtils {

    /** Translates & colour codes. */
    public static String fixColours(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /** Returns the same characters in a shuffled order. */
    public static String scrambleString(String string) {
        // split("") gives one entry per char, so "abc" becomes a, b, c; the fixed-size list from
        // asList still lets shuffle reorder it in place.
        List<String> characters = Arrays.asList(string.split(""));
        Collections.shuffle(characters);
        return String.join("", characters);
    }

}

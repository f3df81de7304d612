package org.bukkit;

/** Stand-in of the Bukkit server API: the chat's colour and format codes. */
public enum ChatColor {

    AQUA('b'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), BOLD('l'), STRIKETHROUGH('m');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** Turns altColorChar followed by a valid code into the section sign and the lower-case code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00a7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}

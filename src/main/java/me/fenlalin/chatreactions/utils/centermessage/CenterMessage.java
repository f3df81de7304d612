package me.fenlalin.chatreactions.utils.centermessage;

/**
 * Centres a line in the chat box, measured in pixels of the chat font.
 */
public class CenterMessage {

    /** The middle of the 320 pixel wide chat box. */
    private static final int CENTER_PX = 154;
    /** A space and the pixel after it. */
    private static final int SPACE_PX = 4;

    /**
     * Returns the line with spaces before it, so that its middle meets the chat box's middle.
     * Colour codes count nothing; bold characters are one pixel wider.
     */
    public static String getCenteredMessage(String message) {
        int messagePx = 0;
        boolean code = false;
        boolean bold = false;

        for (char c : message.toCharArray()) {
            if (c == '\u00a7') {
                code = true;
            } else if (code) {
                code = false;
                bold = c == 'l' || c == 'L';
            } else {
                messagePx += getWidth(c) + (bold ? 2 : 1);
            }
        }

        int spaces = (CENTER_PX - messagePx / 2 + SPACE_PX - 1) / SPACE_PX;
        return " ".repeat(Math.max(0, spaces)) + message;
    }

    private static int getWidth(char c) {
        return switch (c) {
            case 'i', '!', '.', ',', ':', ';', '\'', '|' -> 1;
            case 'l' -> 2;
            case 't', 'I', ' ' -> 3;
            default -> 5;
        };
    }

}

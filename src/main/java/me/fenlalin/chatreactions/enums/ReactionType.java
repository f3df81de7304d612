/*
 * Kinds of reaction, each named like the ReactionMessages constant that holds its prompt.
 */
package me.fenlalin.chatreactions.enums;

public enum ReactionType {

    SOLVE,
    TYPE,
    UNSCRAMBLE

}

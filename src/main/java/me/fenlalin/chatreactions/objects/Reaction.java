/*
 * Holds one reaction's type, question and answer in final fields set only by the constructor, so
 * an instance is read through its getters and never reassigned.
 */
package me.fenlalin.chatreactions.objects;

import me.fenlalin.chatreactions.enums.ReactionType;

/** A configured question, with its type and answer. */
public class Reaction {

    private final ReactionType type;
    private final String question;
    private final String answer;

    public Reaction(ReactionType type, String question, String answer) {
        this.type = type;
        this.question = question;
        this.answer = answer;
    }

    public ReactionType getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

}

/*
 * Drives the plug-in end to end. start can rewrite the config to one question, then builds a
 * StandInServer whose output lines all go into received, loads the plug-in from the test class
 * path and joins steve and alex by letting each chat once. Tests then move time on with tick and
 * feed console or chat lines through handle. A broadcast reaches both players, so one reaction
 * usually counts as 2 matching lines.
 */
package me.fenlalin.chatreactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in into the stand-in server, as plugin.yml names it, and plays its console and two players. */
class ChatReactionsTest {

    /** Ticks until the first reaction: the bundled interval of 60 seconds. */
    private static final int INTERVAL = 1200;

    /**
     * JUnit gives each test a new empty folder here, so no test sees a chat-reaction.yml saved by
     * another.
     */
    @TempDir
    File plugins;
    private final List<String> received = new ArrayList<>();
    private StandInServer server;

    /** Enables the plug-in (with a question given, the bundled file holding that one alone) and joins two players. */
    private void start(String type, String answer) throws Exception {
        if (type != null) {
            Path file = plugins.toPath().resolve("ChatReactions/chat-reaction.yml");
            Files.createDirectories(file.getParent());
            // (?s) lets the lazy .*? cross lines, so everything from the questions: key up to
            // rewards: becomes one question q whose question and answer are both the given text;
            // this needs questions to sit directly before rewards in the bundled file.
            Files.writeString(file, Files.readString(Path.of("src/main/resources/chat-reaction.yml")).replaceAll("(?s)\nquestions:.*?\nrewards:",
                    "\nquestions:\n  q: {type: " + type + ", question: " + answer + ", answer: " + answer + "}\nrewards:"));
        }
        server = new StandInServer(plugins);
        // Set before load, so the enable message is captured too.
        server.out = received::add;
        server.load(getClass().getClassLoader());
        // Players exist only once they have chatted, so these two lines make steve and alex
        // online; their "hi" lines also land in received.
        server.handle("steve: hi");
        server.handle("alex: hi");
    }

    private long count(String text) {
        // Counts every received line that contains the text, so one broadcast seen by both players
        // gives 2.
        return received.stream().filter(line -> line.contains(text)).count();
    }

    @Test
    void enablesSavingTheBundledFileAndDisables() throws Exception {
        start(null, null);
        assertTrue(received.contains("[console] §fPlugin has been §aEnabled§f!"));
        assertTrue(new File(plugins, "ChatReactions/chat-reaction.yml").exists());
        server.handle("stop");
        assertTrue(received.contains("[console] §fPlugin has been §cDisabled§f!"));
    }

    @Test
    void aReactionReachesEveryPlayerAfterTheInterval() throws Exception {
        start("type", "Emerald");
        // 1200 ticks at 20 a second make the 60 second countdown reach 0.
        server.tick(INTERVAL);
        for (String player : List.of("[steve] ", "[alex] ")) {
            // The 32 spaces come from CenterMessage: REACTION is bold, so its widths
            // 5+5+5+5+5+3+5+5 = 38 plus 2 per char give 54; (154 - 27 + 3) / 4 = 32.
            assertTrue(received.contains(player + " ".repeat(32) + "§b§lREACTION"));
            assertTrue(received.contains(player + " ".repeat(21) + "§fType §bEmerald §fto win a prize!"));
        }
    }

    @Test
    void noReactionStartsBeforeTheIntervalNorWhileOneRuns() throws Exception {
        start("type", "Emerald");
        server.tick(INTERVAL - 1);
        // 1199 ticks is one short of the interval, so nothing has been asked yet.
        assertEquals(0, count("Type §bEmerald"));
        server.tick(601);
        // After 1800 ticks in all, only the start at tick 1200 has happened, seen once by each
        // player.
        assertEquals(2, count("Type §bEmerald"));
    }

    @Test
    void aRightAnswerInAnyCaseWinsAndRunsARewardWhileOthersPassAsChat() throws Exception {
        start("type", "Emerald");
        server.tick(INTERVAL);
        // Not the answer, so it passes as chat and both players see it.
        server.handle("alex: Emeralds");
        // The answer with its case changed still wins, and the cancelled chat reaches no one, as
        // the 0 below checks.
        server.handle("alex: eMERALD");
        // One more tick gives a task scheduled with runTask, which runs on the next tick, its turn
        // before the checks.
        server.tick(1);
        assertEquals(2, count("<alex> Emeralds"));
        assertEquals(0, count("<alex> eMERALD"));
        assertEquals(2, count("§b§lREACTION §8➜ §balex §fwon in §b"));
        assertEquals(1, count("console ran /give alex "));
        server.tick(INTERVAL);
        // After the win the countdown runs again, so a second question adds 2 more lines.
        assertEquals(4, count("Type §bEmerald"));
    }

    @Test
    void anUnansweredReactionRunsOutOfTime() throws Exception {
        start("type", "Emerald");
        // The question starts at tick 1200 and has then gone 620 ticks unanswered.
        server.tick(INTERVAL + 620);
        assertEquals(2, count("§f§b§lREACTION §8➜ §fYou ran out of time! The answer was §bEmerald§f."));
        server.handle("alex: emerald");
        // Once the time is up, the right answer is ordinary chat that both players see.
        assertEquals(2, count("<alex> emerald"));
        server.tick(INTERVAL);
        assertEquals(4, count("Type §bEmerald"));
    }

    @Test
    void anUnscrambleQuestionShowsShuffledLettersOfTheAnswer() throws Exception {
        // Ten distinct letters make the sorted check below prove the shown word is a reordering of
        // exactly the answer.
        start("unscramble", "abcdefghij");
        server.tick(INTERVAL);
        String line = received.stream().filter(text -> text.contains("Unscramble")).findFirst().orElseThrow();
        // Takes the text between the first §b and the next " §f", which is the shuffled word.
        char[] shown = line.substring(line.indexOf("§b") + 2, line.indexOf(" §f", line.indexOf("§b"))).toCharArray();
        assertNotEquals("abcdefghij", new String(shown));
        Arrays.sort(shown);
        assertEquals("abcdefghij", new String(shown));
        // The unscrambled answer wins, not the shuffled word that was shown.
        server.handle("steve: abcdefghij");
        assertEquals(2, count("§bsteve §fwon in"));
    }

    @Test
    void reloadReadsTheEditedFileAndOtherUsesGetTheUsage() throws Exception {
        start("type", "Emerald");
        // With no argument the executor returns false, so the console gets the usage from
        // plugin.yml.
        server.handle("/reaction");
        assertTrue(received.contains("[console] /reaction reload"));
        Path file = plugins.toPath().resolve("ChatReactions/chat-reaction.yml");
        // Ruby replaces both the question and the answer, and the interval drops from 60 seconds
        // to 5, so 100 ticks are enough for a question.
        Files.writeString(file, Files.readString(file).replace("Emerald", "Ruby").replace("reactions: 60", "reactions: 5"));
        server.handle("/reaction reload");
        // The prefix text is the one checked for here.
        assertTrue(received.contains("[console] §b§lREACTION §8➜ §fReloaded chat-reaction.yml."));
        server.tick(100);
        assertEquals(2, count("Type §bRuby"));
    }
}

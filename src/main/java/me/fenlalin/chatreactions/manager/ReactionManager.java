/*
 * Runs the reaction game's state: it loads questions and reward command lists from
 * chat-reaction.yml and holds the one active reaction (type, question, answer, start time and
 * running flag), which startReaction broadcasts. A reaction ends either through solve, called by
 * the chat listener, or through the timeout task that startReaction schedules; both clear the
 * state and reset the idle countdown. runInterval schedules ReactionTask every second off the main
 * thread, and tickTimer lowers that countdown while no reaction runs.
 */
package me.fenlalin.chatreactions.manager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.fenlalin.chatreactions.ChatReactions;
import me.fenlalin.chatreactions.enums.ReactionMessages;
import me.fenlalin.chatreactions.enums.ReactionType;
import me.fenlalin.chatreactions.objects.Reaction;
import me.fenlalin.chatreactions.objects.Reward;
import me.fenlalin.chatreactions.tasks.ReactionTask;
import me.fenlalin.chatreactions.utils.StringUtils;
import me.fenlalin.chatreactions.utils.centermessage.CenterMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ReactionManager {

	private final Random random = new Random();

	private ReactionType currentType;
	private String question;
	private String answer;

	private boolean running = false;

	/**
	 * Milliseconds from System.currentTimeMillis() when the reaction started; solve subtracts it
	 * to get the winning time.
	 */
	private double startTime;
	/**
	 * Idle countdown in timer ticks; tickTimer lowers it, and both solve and the timeout set it
	 * back to interval.
	 */
	private long timer;
	private long interval;
	/**
	 * Number of once-a-second runs of the timeout task before an unsolved reaction ends.
	 */
	private long lengthOfReactions;

	private final List<Reaction> reactions = new ArrayList<>();
	private final List<Reward> rewards = new ArrayList<>();

	public ReactionManager() {
		File file = new File(ChatReactions.getInstance().getDataFolder(), "chat-reaction.yml");
		YamlConfiguration config = new YamlConfiguration();

		// Copies the bundled default file on first run so that config.load has a file to read.
		if (!file.exists()) {
			ChatReactions.getInstance().saveResource("chat-reaction.yml", false);
		}

		try {
			config.load(file);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		interval = config.getLong("interval-between-reactions");
		lengthOfReactions = config.getLong("length-of-reactions");
		timer = interval;

		for (String name : config.getConfigurationSection("questions").getKeys(false)) {
			// The type text is upper-cased so that lower-case values like solve match; an unknown
			// type makes valueOf throw IllegalArgumentException.
			ReactionType type = ReactionType.valueOf(config.getString("questions." + name + ".type").toUpperCase());
			String question = config.getString("questions." + name + ".question");
			String answer = config.getString("questions." + name + ".answer");

			Reaction reaction = new Reaction(type, question, answer);
			reactions.add(reaction);
		}

		for (String name : config.getConfigurationSection("rewards").getKeys(false)) {
			List<String> commands = config.getStringList("rewards." + name + ".commands");

			Reward reward = new Reward(commands);
			rewards.add(reward);
		}

		// Starts the repeating ReactionTask once, at construction; reload does not call it again.
		runInterval();
	}

	public void reload() {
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

		interval = config.getLong("interval-between-reactions");
		lengthOfReactions = config.getLong("length-of-reactions");
		// Resetting here makes the countdown use the new interval at once instead of finishing the
		// old one.
		timer = interval;

		// drop the previously loaded entries so removed ones don't linger
		reactions.clear();
		rewards.clear();

		for (String name : config.getConfigurationSection("questions").getKeys(false)) {
			ReactionType type = ReactionType.valueOf(config.getString("questions." + name + ".type").toUpperCase());
			String question = config.getString("questions." + name + ".question");
			String answer = config.getString("questions." + name + ".answer");

			Reaction reaction = new Reaction(type, question, answer);
			reactions.add(reaction);
		}

		for (String name : config.getConfigurationSection("rewards").getKeys(false)) {
			List<String> commands = config.getStringList("rewards." + name + ".commands");

			Reward reward = new Reward(commands);
			rewards.add(reward);
		}

	}

	/**
	 * Returns the current running type
	 */
	public ReactionType getCurrentType() {
		return currentType;
	}

	/**
	 * Returns the question to the current reaction
	 */
	public String getQuestion() {
		return question;
	}

	/**
	 * Returns the answer to the current reaction
	 */
	public String getAnswer() {
		return answer;
	}

	/**
	 * Returns if a reaction is running
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * Returns a random reaction instance
	 */
	public Reaction getRandomReaction() {
		// random.nextInt throws IllegalArgumentException on an empty list, so at least one
		// question must be configured.
		return reactions.get(random.nextInt(reactions.size()));
	}

	/**
	 * Returns a random reward instance
	 */
	public Reward getRandomReward() {
		return rewards.get(random.nextInt(rewards.size()));
	}

	/**
	 * Starts a new reaction
	 */
	public void startReaction(ReactionType type, String question, String answer) {
		if (type == ReactionType.UNSCRAMBLE) {
			// Only the shown question is scrambled and answer keeps the original text, so players
			// must type the unscrambled word.
			question = StringUtils.scrambleString(question);
		}

		this.currentType = type;
		this.question = question;
		this.answer = answer;
		this.running = true;
		this.startTime = System.currentTimeMillis();

		// Works because each ReactionType name has a ReactionMessages constant of the same name.
		ReactionMessages message = ReactionMessages.valueOf(type.name());

		CenterMessage.getCenteredMessage(ReactionMessages.TOP_LINE.getMessage());
		CenterMessage.getCenteredMessage(message.getMessage().replace("%question%", question));

		for (Player p : Bukkit.getOnlinePlayers()) {
			for (String msg : ReactionMessages.MESSAGE.getMessages()) {
				// Each line of the MESSAGE list gets its colour codes and placeholders filled and
				// is sent to every online player.
				String questionMessage = fixPlaceholders(msg, type, question);

				// The %center% marker is removed first, so that it is not measured with the line.
				if (questionMessage.contains("%center%")) {
					questionMessage = CenterMessage.getCenteredMessage(questionMessage.replace("%center%", ""));
				}

				p.sendMessage(questionMessage);
			}
		}

		new BukkitRunnable() {
			int time = 0;
			// Copied at start because solve clears answer, so the timeout message shows this
			// round's answer.
			final String oldAnswer = answer;

			@Override
			public void run() {
				// Example: with lengthOfReactions 30, the first run comes after 20 ticks with time
				// 0 and the check matches on the 31st run, about 31 seconds after start. A
				// negative length never matches, so only solve ends that reaction.
				if (running && time == lengthOfReactions) {
					running = false;
					startTime = 0;
					timer = interval;
					currentType = null;

					String ranOutMessage = ReactionMessages.PREFIX.getMessage() + ReactionMessages.RAN_OUT_OF_TIME.getMessage().replace("%answer%", oldAnswer);

					for (Player p : Bukkit.getOnlinePlayers()) {
						p.sendMessage(ChatColor.WHITE + ranOutMessage);
					}
					cancel();
					return;
				}

				// Stops the task once the reaction has been solved.
				if (!running) {
					cancel();
					return;
				}
				time++;
			}
		}.runTaskTimer(ChatReactions.getInstance(), 20L, 20L);
	}

	/**
	 * Solves the problem, and sends a message to the server
	 *
	 * @param p - the player who solved the reaction
	 * @param timeSolvedAt - the time that it was solved at
	 */
	public void solve(Player p, double timeSolvedAt) {
		// Cleared first so that the chat listener's check fails for any later message.
		running = false;

		// Example: startTime 1000 and timeSolvedAt 3500 give 2.5 seconds.
		double timeTakenInSeconds = (timeSolvedAt - startTime) / 1000;

		String message = ReactionMessages.PREFIX.getMessage() + ReactionMessages.PLAYER_WON.getMessage()
				.replace("%winner%", p.getName())
				.replace("%time%", timeTakenInSeconds + "");

		for (Player online : Bukkit.getOnlinePlayers()) {
			online.sendMessage(message);
		}

		startTime = 0;
		timer = interval;
		currentType = null;
		question = "";
		answer = "";
	}

	public void runInterval() {
		new ReactionTask(this).runTaskTimerAsynchronously(ChatReactions.getInstance(), 20L, 20L);
	}

	public void tickTimer() {
		// The countdown pauses while a reaction runs.
		if (isRunning()) {
			return;
		}

		// Example: with interval 60 the timer goes 60, 59, ... 0; the next tick resets it to 60
		// and lowers it to 59, so after ticking it stays between 0 and interval-1 for positive
		// intervals.
		if (timer <= 0) {
			timer = interval;
		}

		timer -= 1;
	}

	public long getTimer() {
		return timer;
	}

	/**
	 * Translates & colour codes, puts the TOP_LINE text in for %top_line%, and puts the type's
	 * prompt, with the question inserted, in for %question%. For example, SOLVE with question 2+2
	 * replaces %question% with the SOLVE text carrying 2+2 in place of its own %question%.
	 */
	public String fixPlaceholders(String string, ReactionType type, String question) {
		return ChatColor.translateAlternateColorCodes('&', string)
				.replace("%top_line%", ReactionMessages.TOP_LINE.getMessage())
				.replace("%question%", ReactionMessages.valueOf(type.name()).getMessage().replace("%question%", question));
	}
}

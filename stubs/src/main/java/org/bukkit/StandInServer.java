package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/** Stand-in of the Bukkit server: loads one plug-in, runs its tasks 20 ticks a second and takes console lines. */
public class StandInServer {

    /** Where each received message goes, as "[receiver] message". */
    public Consumer<String> out = System.out::println;

    final PluginManager pluginManager = new PluginManager();
    final ConsoleCommandSender console = message -> out.accept("[console] " + message);
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    private final File pluginsFolder;
    private JavaPlugin plugin;
    private long currentTick;

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    /** Reads plugin.yml through the loader, creates the plug-in's main class and enables it. */
    public void load(ClassLoader loader) throws Exception {
        YamlConfiguration description = new YamlConfiguration();
        description.load(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        Map<String, PluginCommand> commands = new HashMap<>();
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new PluginCommand(description.getString("commands." + name + ".usage")));
        }
        plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, description.getString("name")), commands);
        plugin.onEnable();
    }

    /** First run after delay ticks, then every period ticks; once when period is 0. */
    public static void schedule(BukkitRunnable task, long delay, long period) {
        Bukkit.server.tasks.put(task, new long[] {Bukkit.server.currentTick + delay, period});
    }

    /** Runs the given number of ticks, each running the tasks that are due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitRunnable task : List.copyOf(tasks.keySet())) {
                long[] due = tasks.get(task);
                if (due[0] != currentTick) {
                    continue;
                }
                if (!task.isCancelled()) {
                    task.run();
                }
                if (task.isCancelled() || due[1] == 0) {
                    tasks.remove(task);
                } else {
                    due[0] += due[1];
                }
            }
        }
    }

    /** Takes "/command args", "name: text" or "stop", which disables the plug-in and returns false. */
    public boolean handle(String line) throws ReflectiveOperationException {
        if (line.equals("stop")) {
            // The plug-in's scheduled tasks stay in place here, while Bukkit cancels a disabled
            // plug-in's tasks.
            plugin.onDisable();
            return false;
        }
        int colon = line.indexOf(": ");
        if (colon > 0 && !line.startsWith("/")) {
            chat(line.substring(0, colon), line.substring(colon + 2));
        } else {
            dispatch(console, line.startsWith("/") ? line.substring(1) : line);
        }
        return true;
    }

    private void chat(String name, String text) throws ReflectiveOperationException {
        // A player joins only on their first chat line, whereas a Bukkit player is online from
        // connecting.
        Player player = players.computeIfAbsent(name, key -> new Player() {
            @Override
            public String getName() {
                return key;
            }

            @Override
            public void sendMessage(String message) {
                out.accept("[" + key + "] " + message);
            }
        });
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        // Fired on the caller's thread, while Bukkit fires player chat events off the main thread.
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            players.values().forEach(online -> online.sendMessage("<" + name + "> " + text));
        }
    }

    void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            out.accept("console ran /" + commandLine);
        } else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            // The usage is sent as written, whereas Bukkit replaces <command> with the label and
            // sends it line by line only if it is non-empty.
            sender.sendMessage(command.getUsage());
        }
    }

    /** Loads the plug-in jar named by the first argument. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            try {
                String line = lines.poll();
                if (line != null && !server.handle(line)) {
                    return;
                }
                server.tick(1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Thread.sleep(50);
        }
    }
}

package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server, not the real one. Run in a server folder, it enables each
 * plugins/*.jar through its plugin.yml, then reads "join &lt;player&gt;" and "stop" from standard input.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PlayerInventory> inventories = new HashMap<>();

    public Server() {
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Creates the main class named by the loader's plugin.yml, with data folder pluginsDir/name, and enables it. */
    public void load(ClassLoader loader, File pluginsDir) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsDir, (String) yml.get("name")));
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Fires a join for the named player, who has played before from the second join on. */
    public Player join(String name) throws Exception {
        boolean playedBefore = inventories.containsKey(name);
        Player player = new Player(playedBefore, inventories.computeIfAbsent(name, n -> new PlayerInventory()));
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), jar.getParentFile());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 2 && words[0].equals("join")) {
                PlayerInventory inventory = server.join(words[1]).getInventory();
                for (int slot = 0; slot < 9; slot++) {
                    System.out.println(slot + ": " + (inventory.getItem(slot) == null ? "empty" : inventory.getItem(slot)));
                }
            } else {
                System.out.println("Commands: join <player>, stop");
            }
        }
        server.stop();
    }
}

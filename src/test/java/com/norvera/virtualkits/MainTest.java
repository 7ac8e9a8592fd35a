/*
 * Runs the plugin end to end on a Server that loads it from plugin.yml on the test class path.
 * Each test may first write a config.yml into a fresh temporary plugins folder, then joins players
 * and compares their nine hotbar slots, as ItemStack.toString prints them, with expected strings.
 * Joining the same name twice on one Server reuses that player's inventory and counts as a
 * returning player, which is how the first-join and every-join cases are told apart.
 */
package com.norvera.virtualkits;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plugin as the stand-in server loads it: through plugin.yml on the test class path. */
class MainTest {

    /**
     * Nine empty hotbar slots, since StringBuilder.append writes a null slot as "null".
     */
    private static final String NONE = "null;null;null;null;null;null;null;null;null;";
    /**
     * How config()'s slot1 should print: durability 3, amount 2, the &-codes in name and lore
     * turned into section-sign colour codes, and the lore list in brackets.
     */
    private static final String SWORD = "id 272:3 x2 \u00A7bSword [\u00A77Sharp]";
    private static final String BREAD = "id 297:0 x16 Bread [Food]";
    /**
     * Config keys slot1 to slot9 land in hotbar slots 0 to 8, so the sword goes first and the
     * bread last.
     */
    private static final String KIT = SWORD + ";null;null;null;null;null;null;null;" + BREAD + ";";

    /**
     * JUnit gives each test a new empty directory, so no config.yml is left over from another
     * test.
     */
    @TempDir
    File plugins;

    /**
     * The folder must be named VirtualKits because Server.load uses the name in plugin.yml as the
     * data folder; with a null config nothing is written and the plugin has to create its own.
     */
    private Server start(String config) throws Exception {
        if (config != null) {
            new File(plugins, "VirtualKits").mkdirs();
            Files.write(new File(plugins, "VirtualKits/config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        Server server = new Server();
        server.load(getClass().getClassLoader(), plugins);
        return server;
    }

    /** Slot 1 holds a sword named by slot1Name, slot 9 bread; every other entry has id 0. */
    private static String config(String slot1Name, boolean setKitJoin, boolean onlyFirstJoin) {
        // slot1Name is either a name entry with its trailing comma or empty, and an empty one
        // leaves the name key out. Every entry with id 0 is expected to leave the player's slot as
        // it is.
        StringBuilder s = new StringBuilder("items:\n  slot1: {id: 272, subid: 3, quantity: 2, " + slot1Name + "lore: '&7Sharp'}\n");
        for (String key : "slot2 slot3 slot4 slot5 slot6 slot7 slot8 helmet chestplate leggings boots".split(" ")) {
            s.append("  ").append(key).append(": {id: 0, subid: 0, quantity: 0, name: '', lore: ''}\n");
        }
        return s + "  slot9: {id: 297, subid: 0, quantity: 16, name: Bread, lore: Food}\n"
                + "set-kit-join: " + setKitJoin + "\nonly-first-join: " + onlyFirstJoin + "\n";
    }

    /**
     * Slots 0 to 8, each followed by ';', including the last one.
     */
    private static String hotbar(Player player) {
        StringBuilder s = new StringBuilder();
        for (int slot = 0; slot < 9; slot++) {
            s.append(player.getInventory().getItem(slot)).append(';');
        }
        return s.toString();
    }

    @Test
    void firstStartWritesDefaultConfigAndNextStartLoadsIt() throws Exception {
        List<String> logged = new ArrayList<>();
        // The plugin's logger is named after its data folder, so a handler here collects its
        // messages. The handler is removed before the check because the logger is global and would
        // otherwise keep collecting in later tests.
        Logger logger = Logger.getLogger("VirtualKits");
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        };
        logger.addHandler(handler);
        Server server = start(null);
        // The written file must match the bundled resource byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())),
                Files.readAllBytes(new File(plugins, "VirtualKits/config.yml").toPath()));
        // On the start that creates the file, a join still gets nothing; the default kit is
        // expected only after the next start.
        assertEquals(NONE, hotbar(server.join("Steve")));
        server.stop();
        logger.removeHandler(handler);
        assertTrue(logged.contains("Plugin loaded!") && logged.contains("Plugin unloaded."), logged.toString());

        // A second Server on the same folder reads the file written above; Alex is new to this
        // Server, so he counts as a first join.
        assertEquals("id 272:0 x1 \u00A7bStarter Sword [\u00A77A gift for new players];"
                + "id 297:0 x16 \u00A76Bread [\u00A77Keeps you going];null;null;null;null;null;null;null;",
                hotbar(start(null).join("Alex")));
    }

    @Test
    void onlyFirstJoinGivesTheKitOnce() throws Exception {
        Server server = start(config("name: '&bSword', ", true, true));
        Player alex = server.join("Alex");
        assertEquals(KIT, hotbar(alex));
        // Emptying slot 0 shows whether the next join hands the sword out again.
        alex.getInventory().setItem(0, null);
        assertEquals("null;null;null;null;null;null;null;null;" + BREAD + ";", hotbar(server.join("Alex")));
    }

    @Test
    void everyJoinGivesTheKitAndLeavesIdZeroSlots() throws Exception {
        Server server = start(config("name: '&bSword', ", true, false));
        Player alex = server.join("Alex");
        alex.getInventory().setItem(0, null);
        // Slot 1 is id 0 in the config, so this item must survive the join while the sword comes
        // back.
        alex.getInventory().setItem(1, new ItemStack(1, 64));
        assertEquals(SWORD + ";id 1:0 x64 null null;null;null;null;null;null;null;" + BREAD + ";", hotbar(server.join("Alex")));
    }

    @Test
    void setKitJoinFalseGivesNothing() throws Exception {
        assertEquals(NONE, hotbar(start(config("name: '&bSword', ", false, false)).join("Alex")));
    }

    @Test
    void configWithoutANameGivesNoKit() throws Exception {
        // Without a name key in slot1, no slot is filled at all.
        assertEquals(NONE, hotbar(start(config("", true, false)).join("Alex")));
    }
}

/*
 * Gives each joining player a kit of up to nine configured items in inventory slots 0 to 8. On
 * enable the plugin registers itself as its own join listener and then calls createConfig, which
 * fills the per-slot fields and the two flags from config.yml. If that file did not exist yet, it
 * only writes the default file and loads nothing, so the kit stays off until the next enable.
 * onPlayerJoin reads those fields and calls darItem once per slot, and darItem builds the stack
 * and places it.
 */
package com.norvera.virtualkits;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class is both the plugin and the event listener, so the same object holds the loaded
 * settings and handles joins.
 */
public class main extends JavaPlugin implements Listener {

    /**
     * Set in onEnable before createConfig runs, because createConfig reads the configuration
     * through this reference.
     */
    public static main instance;

    /**
     * These hold item ids read from items.slotN.id. The target slot index is fixed by the order of
     * the darItem calls.
     */
    int item1,item2,item3,item4,item5,item6,item7,item8,item9;
    /**
     * Read from items.helmet.id, items.chestplate.id, items.leggings.id and items.boots.id, along
     * with their names and lores.
     */
    int helmet,chestplate,leggings,boots;

    /**
     * Stack sizes from items.slotN.quantity, passed to darItem as the ItemStack amount.
     */
    int cantidad1,cantidad2,cantidad3,cantidad4,cantidad5,cantidad6,cantidad7,cantidad8,cantidad9;
    /**
     * Values from items.slotN.subid, which darItem casts to short and sets as the stack's
     * durability.
     */
    int subitem1,subitem2,subitem3,subitem4,subitem5,subitem6,subitem7,subitem8,subitem9;
    /**
     * Names and lores have every '&' turned into the section sign, so '&c' in the config becomes a
     * colour code in game.
     */
    String name1,name2,name3,name4,name5,name6,name7,name8,name9,namehelmet,namechestplate,nameleggings,nameboots;
    String lore1,lore2,lore3,lore4,lore5,lore6,lore7,lore8,lore9,lorehelmet,lorechestplate,loreleggings,loreboots;

    /**
     * Boxed Booleans stay null until createConfig assigns them, which is why the join handler
     * tests setkitjoin with Boolean.TRUE.equals.
     */
    Boolean setkitjoin,onlyfirstjoin;

    @Override
    public void onEnable() {
        instance = this;
        getLogger().info("Plugin cargado y activado!");
        getLogger().info("Plugin loaded!");
        // Without this registration the server never calls onPlayerJoin.
        Bukkit.getServer().getPluginManager().registerEvents(this,this);
        createConfig();

    }

    @Override
    public void onDisable() {
        getLogger().info("Plugin unloaded."); // Se deshabilitó
    }

    public void createConfig() {
        try {
            if(!getDataFolder().exists()){
                getDataFolder().mkdirs();
            }

            // Only the existence of config.yml picks the branch, and only the else branch loads
            // values.
            File file = new File(getDataFolder(), "config.yml");

            if (!file.exists()) {
                getLogger().info("Config files not found. Loading new config files!");
                // On a first run the bundled default file is copied, but no field is read in this
                // call, so all ids stay 0 and both flags stay null.
                saveDefaultConfig();
            }else{
                getLogger().info("Config found! Loading configuration...");

                // getInt returns 0 for a missing key, so a slot without an id gives 0 and darItem
                // skips that slot.
                subitem1 = instance.getConfig().getInt("items.slot1.subid");
                subitem2 = instance.getConfig().getInt("items.slot2.subid");
                subitem3 = instance.getConfig().getInt("items.slot3.subid");
                subitem4 = instance.getConfig().getInt("items.slot4.subid");
                subitem5 = instance.getConfig().getInt("items.slot5.subid");
                subitem6 = instance.getConfig().getInt("items.slot6.subid");
                subitem7 = instance.getConfig().getInt("items.slot7.subid");
                subitem8 = instance.getConfig().getInt("items.slot8.subid");
                subitem9 = instance.getConfig().getInt("items.slot9.subid");

                cantidad1 = instance.getConfig().getInt("items.slot1.quantity");
                cantidad2 = instance.getConfig().getInt("items.slot2.quantity");
                cantidad3 = instance.getConfig().getInt("items.slot3.quantity");
                cantidad4 = instance.getConfig().getInt("items.slot4.quantity");
                cantidad5 = instance.getConfig().getInt("items.slot5.quantity");
                cantidad6 = instance.getConfig().getInt("items.slot6.quantity");
                cantidad7 = instance.getConfig().getInt("items.slot7.quantity");
                cantidad8 = instance.getConfig().getInt("items.slot8.quantity");
                cantidad9 = instance.getConfig().getInt("items.slot9.quantity");

                item1 = instance.getConfig().getInt("items.slot1.id");
                // getString returns null for a missing key, and the replace call then throws.
                // Execution jumps to the catch, and every field after this point keeps its
                // default.
                name1 = instance.getConfig().getString("items.slot1.name").replace("&", "\u00A7");
                lore1 = instance.getConfig().getString("items.slot1.lore").replace("&", "\u00A7");
                item2 = instance.getConfig().getInt("items.slot2.id");
                name2 = instance.getConfig().getString("items.slot2.name").replace("&", "\u00A7");
                lore2 = instance.getConfig().getString("items.slot2.lore").replace("&", "\u00A7");
                item3 = instance.getConfig().getInt("items.slot3.id");
                name3 = instance.getConfig().getString("items.slot3.name").replace("&", "\u00A7");
                lore3 = instance.getConfig().getString("items.slot3.lore").replace("&", "\u00A7");
                item4 = instance.getConfig().getInt("items.slot4.id");
                name4 = instance.getConfig().getString("items.slot4.name").replace("&", "\u00A7");
                lore4 = instance.getConfig().getString("items.slot4.lore").replace("&", "\u00A7");
                item5 = instance.getConfig().getInt("items.slot5.id");
                name5 = instance.getConfig().getString("items.slot5.name").replace("&", "\u00A7");
                lore5 = instance.getConfig().getString("items.slot5.lore").replace("&", "\u00A7");
                item6 = instance.getConfig().getInt("items.slot6.id");
                name6 = instance.getConfig().getString("items.slot6.name").replace("&", "\u00A7");
                lore6 = instance.getConfig().getString("items.slot6.lore").replace("&", "\u00A7");
                item7 = instance.getConfig().getInt("items.slot7.id");
                name7 = instance.getConfig().getString("items.slot7.name").replace("&", "\u00A7");
                lore7 = instance.getConfig().getString("items.slot7.lore").replace("&", "\u00A7");
                item8 = instance.getConfig().getInt("items.slot8.id");
                name8 = instance.getConfig().getString("items.slot8.name").replace("&", "\u00A7");
                lore8 = instance.getConfig().getString("items.slot8.lore").replace("&", "\u00A7");
                item9 = instance.getConfig().getInt("items.slot9.id");
                name9 = instance.getConfig().getString("items.slot9.name").replace("&", "\u00A7");
                lore9 = instance.getConfig().getString("items.slot9.lore").replace("&", "\u00A7");

                helmet = instance.getConfig().getInt("items.helmet.id");
                namehelmet = instance.getConfig().getString("items.helmet.name").replace("&", "\u00A7");
                lorehelmet = instance.getConfig().getString("items.helmet.lore").replace("&", "\u00A7");
                chestplate = instance.getConfig().getInt("items.chestplate.id");
                namechestplate = instance.getConfig().getString("items.chestplate.name").replace("&", "\u00A7");
                lorechestplate = instance.getConfig().getString("items.chestplate.lore").replace("&", "\u00A7");
                leggings = instance.getConfig().getInt("items.leggings.id");
                nameleggings = instance.getConfig().getString("items.leggings.name").replace("&", "\u00A7");
                loreleggings = instance.getConfig().getString("items.leggings.lore").replace("&", "\u00A7");
                boots = instance.getConfig().getInt("items.boots.id");
                nameboots = instance.getConfig().getString("items.boots.name").replace("&", "\u00A7");
                loreboots = instance.getConfig().getString("items.boots.lore").replace("&", "\u00A7");

                // Both flags are assigned only after all item fields have loaded. A missing key
                // reads as false.
                setkitjoin = instance.getConfig().getBoolean("set-kit-join");
                onlyfirstjoin = instance.getConfig().getBoolean("only-first-join");

            }
        } catch(Exception e){
            // The error is only printed, and the plugin stays enabled with whatever fields were
            // set before the failure.
            e.printStackTrace();
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        // Settings stay unset when the config file was only just created
        if(Boolean.TRUE.equals(setkitjoin)) {

            // Unboxing here cannot meet null, because setkitjoin is only true once both flags were
            // assigned together in createConfig.
            if(onlyfirstjoin){
                // hasPlayedBefore is false only on a player's first ever join, so with this flag a
                // returning player gets nothing.
                if(!p.hasPlayedBefore()){
                    // Config slot N maps to inventory index N minus one, so slot1 goes to index 0
                    // and slot9 to index 8, which are the hotbar slots.
                    darItem(item1,p,name1,lore1,0,cantidad1,subitem1);
                    darItem(item2,p,name2,lore2,1,cantidad2,subitem2);
                    darItem(item3,p,name3,lore3,2,cantidad3,subitem3);
                    darItem(item4,p,name4,lore4,3,cantidad4,subitem4);
                    darItem(item5,p,name5,lore5,4,cantidad5,subitem5);
                    darItem(item6,p,name6,lore6,5,cantidad6,subitem6);
                    darItem(item7,p,name7,lore7,6,cantidad7,subitem7);
                    darItem(item8,p,name8,lore8,7,cantidad8,subitem8);
                    darItem(item9,p,name9,lore9,8,cantidad9,subitem9);
                }
            }else{
                // Without the first-join flag, these slots are refilled on every join, which
                // replaces anything the player kept there.
                darItem(item1,p,name1,lore1,0,cantidad1,subitem1);
                darItem(item2,p,name2,lore2,1,cantidad2,subitem2);
                darItem(item3,p,name3,lore3,2,cantidad3,subitem3);
                darItem(item4,p,name4,lore4,3,cantidad4,subitem4);
                darItem(item5,p,name5,lore5,4,cantidad5,subitem5);
                darItem(item6,p,name6,lore6,5,cantidad6,subitem6);
                darItem(item7,p,name7,lore7,6,cantidad7,subitem7);
                darItem(item8,p,name8,lore8,7,cantidad8,subitem8);
                darItem(item9,p,name9,lore9,8,cantidad9,subitem9);
            }

        }
    }

    /**
     * Builds one stack from an id, amount, durability, name and a single lore line, then writes it
     * into the given inventory slot.
     */
    public void darItem(int item, Player jugador,String name,String lore,int slot,int cantidad,int subitem) {
        // An id of 0 leaves the slot as it is. The slot is not cleared.
        if(item != 0){
            // Uses the numeric-id constructor. A missing quantity key reads as 0 and produces a
            // stack of amount 0.
            ItemStack istack = new ItemStack(item, cantidad);
            // The narrowing cast wraps values above 32767, so a subid of 40000 becomes -25536.
            istack.setDurability((short) subitem);
            ItemMeta istackMeta = istack.getItemMeta();
            istackMeta.setDisplayName(name);
            // The whole lore string becomes one lore line, since it is never split.
            istackMeta.setLore(Arrays.asList(lore));
            istack.setItemMeta(istackMeta);
            // setItem replaces whatever already occupies that slot index.
            jugador.getInventory().setItem(slot, istack);
        }
    }

}

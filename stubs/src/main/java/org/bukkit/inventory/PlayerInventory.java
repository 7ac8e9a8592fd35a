package org.bukkit.inventory;

/** Stand-in for the Bukkit API, not the real one: a player's 36 inventory slots, 0 to 8 the hotbar. */
public class PlayerInventory {

    private final ItemStack[] items = new ItemStack[36];

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }
}

package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for the Bukkit API, not the real one: a stack of a numeric item id. */
public class ItemStack {

    private final int typeId;
    private final int amount;
    private short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(int typeId, int amount) {
        this.typeId = typeId;
        this.amount = amount;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** A copy: changes reach the stack only through setItemMeta. */
    public ItemMeta getItemMeta() {
        ItemMeta copy = new ItemMeta();
        copy.setDisplayName(meta.getDisplayName());
        copy.setLore(meta.getLore());
        return copy;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        return "id " + typeId + ":" + durability + " x" + amount + " " + meta.getDisplayName() + " " + meta.getLore();
    }
}

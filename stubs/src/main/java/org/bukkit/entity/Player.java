package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

/** Stand-in for a player, not the real API: an inventory and whether the player joined before. */
public class Player {

    private final boolean playedBefore;
    private final PlayerInventory inventory;

    public Player(boolean playedBefore, PlayerInventory inventory) {
        this.playedBefore = playedBefore;
        this.inventory = inventory;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}

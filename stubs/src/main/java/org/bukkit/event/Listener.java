package org.bukkit.event;

/** Stand-in for the Bukkit API, not the real one: marks a class that holds event handlers. */
public interface Listener {
}

// Bukkit API stand-in.
package org.bukkit;

public enum Material {
    STICK, BLAZE_ROD
}

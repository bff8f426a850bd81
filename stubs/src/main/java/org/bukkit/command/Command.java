// Bukkit API stand-in.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Command is an abstract class read through getUsage, not a record.
 */
public record Command(String getName, String usage, JavaPlugin owner) {
}

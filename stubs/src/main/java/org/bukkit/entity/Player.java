// Bukkit API stand-in: a player on a block, facing along a direction.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    public final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory(this);
    public Location location, facing = new Location(1, 0, 0);
    public int slot;
    public double health = 20;

    public Player(String name) {
        super(name);
    }

    /**
     * Checks only nodes added by perm lines; Bukkit also applies permission defaults and operator
     * status.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return slot < inventory.size() ? inventory.get(slot) : null;
    }

    public Server getWorld() {
        return Bukkit.getServer();
    }

    public Location ahead(int distance) {
        return new Location(location.x() + facing.x() * distance, location.y() + facing.y() * distance,
                location.z() + facing.z() * distance);
    }

    /**
     * Ignores the transparent set and world blocks, walking the facing line until it goes below y
     * 0 or reaches the range.
     */
    public Block getTargetBlock(Set<Material> transparent, int range) {
        int distance = 1;
        while (distance < range && ahead(distance).y() >= 0) {
            distance++;
        }
        return new Block(ahead(distance));
    }

    public Fireball launchProjectile(Class<Fireball> type) {
        Fireball fireball = new Fireball(this);
        Bukkit.getServer().fireballs.add(fireball);
        return fireball;
    }
}

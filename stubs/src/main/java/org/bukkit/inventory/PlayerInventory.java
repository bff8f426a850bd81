// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.ArrayList;
import org.bukkit.entity.Player;

public class PlayerInventory extends ArrayList<ItemStack> {
    private final Player owner;

    public PlayerInventory(Player owner) {
        this.owner = owner;
    }

    /**
     * Appends with no stacking or size limit and returns nothing, unlike Bukkit's, which returns
     * leftovers.
     */
    public void addItem(ItemStack item) {
        add(item);
        System.out.println(owner.name + " gets " + item);
    }
}

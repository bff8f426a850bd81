// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Fireball;

public class EntityDamageByEntityEvent {
    private final Fireball damager;
    public double damage;

    public EntityDamageByEntityEvent(Fireball damager, double damage) {
        this.damager = damager;
        this.damage = damage;
    }

    /**
     * Typed as Fireball; Bukkit's getDamager returns Entity.
     */
    public Fireball getDamager() {
        return damager;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }
}

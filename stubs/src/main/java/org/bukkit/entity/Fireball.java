// Bukkit API stand-in.
package org.bukkit.entity;

public class Fireball {
    public final Player shooter;
    public boolean incendiary = true;
    public float yield = 1;

    public Fireball(Player shooter) {
        this.shooter = shooter;
    }

    /**
     * Returns Player directly; Bukkit returns a ProjectileSource.
     */
    public Player getShooter() {
        return shooter;
    }

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }
}

/*
 * Bukkit plugin that gives players two named weapon items by command and turns right-clicks with
 * them into attacks. The item-giving path runs through onCommand, while onEnable registers the
 * class as its own listener so that the three event handlers run. Right-clicking in the air with a
 * stick that has item meta strikes lightning where the player looks. Right-clicking with a blaze
 * rod that has item meta fires a fireball that neither burns nor explodes, and the damage handler
 * gives fireballs shot by a player a fixed damage value.
 */
package com.teltetro.plugins.ItemFegyverek;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemFegyverek extends JavaPlugin implements Listener {

    public Permission playerPermission = new Permission("itemfegyverek.vbot.addolas");
    public Permission playerPermission1 = new Permission("itemfegyverek.tbot.addolas");
    public Permission playerPermission2 = new Permission("itemfegyverek.vbot.hasznal");
    public Permission playerPermission3 = new Permission("itemfegyverek.tbot.hasznal");
    public Permission playerPermission4 = new Permission("itemfegyverek.segitseg.hasznal");

    @Override
    public void onEnable() {
        // Registering this instance for its own handlers is what makes the interact and damage
        // handlers receive events at all.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label,
            String[] args) {
        // Non-player senders such as the console get false, and Bukkit treats that as a failed
        // command.
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        // Without the help permission the player gets the no-permission message, but execution
        // still continues to the subcommand checks below.
        if (player.hasPermission("itemfegyverek.segitseg.hasznal")) {
            if (cmd.getName().equalsIgnoreCase("itemfegyverek")) {
                if (args.length == 0) {
                    player.sendMessage("§4[§c§lItemFegyverek§4] §c§lItemFegyverek parancsai:");
                    player.sendMessage("§4-§c/itemfegyverek vbot");
                    player.sendMessage("§4-§c/itemfegyverek tgbot");

                }
            }
        } else {
            player.sendMessage("§4[§c§lItemFegyverek§4] §c§lNeked ehhez nincsen jogod!");
        }
        // No subcommand given: nothing more to handle
        if (args.length == 0) {
            return false;
        }
        // Arguments are compared case-insensitively, so "VBOT" also gives the stick named
        // Villámbot, but only with the vbot.addolas permission.
        if (args[0].equalsIgnoreCase("vbot")) {
            if (player.hasPermission("itemfegyverek.vbot.addolas")) {

                ItemStack stick = new ItemStack(Material.STICK, 1);
                ItemMeta sm = stick.getItemMeta();
                sm.setDisplayName("§6§lVillámbot");
                stick.setItemMeta(sm);
                player.getInventory().addItem(stick);
                player.sendMessage("§4[§c§lItemFegyverek§4] §c§lVillámbot sikeresen lekérve!");
            }
        } else if (args[0].length() == 4) {
            // Any other four-letter argument, for example "abcd", lands here and gets the
            // no-permission text, while "vbot" without the permission gets no message.
            player.sendMessage("§4[§c§lItemFegyverek§4] §c§lNeked ehhez nincsen jogod!");
        }
        if (args[0].equalsIgnoreCase("tgbot")) {
            if (player.hasPermission("itemfegyverek.tbot.addolas")) {

                ItemStack stick = new ItemStack(Material.BLAZE_ROD, 1);
                ItemMeta sm = stick.getItemMeta();
                sm.setDisplayName("§6§lTűzgolyó bot");
                stick.setItemMeta(sm);
                player.getInventory().addItem(stick);
                player.sendMessage("§4[§c§lItemFegyverek§4] §c§lTűzgolyó bot sikeresen lekérve!");
            }
        } else if (args[0].length() == 5) {
            // The same length rule applies to five-letter arguments, so "tgbax" also prints the
            // no-permission message.
            player.sendMessage("§4[§c§lItemFegyverek§4] §c§lNeked ehhez nincsen jogod!");
        }
        // Every path ends by returning false, including successful item grants.
        return false;
    }

    @EventHandler
    public void onVillambot(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        ItemStack vbot = e.getItem();
        if (player.hasPermission("itemfegyverek.vbot.hasznal")) {

            // Only clicks into empty air count, so right-clicking a block does nothing.
            if (e.getAction() != Action.RIGHT_CLICK_AIR) {
                return;
            }
            if (e.getItem().getType() != Material.STICK) {
                return;
            }
            // The display name is not compared, so any stick that carries item meta acts as the
            // lightning wand.
            if (vbot.hasItemMeta()) {

                // Passing null treats only air as see-through, and the search stops after 50
                // blocks.
                player.getWorld().strikeLightning(
                        player.getTargetBlock(null, 50).getLocation());

            }
        }
    }

    @EventHandler
    public void onTuzgolyobot(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        ItemStack tbot = e.getItem();
        if (player.hasPermission("itemfegyverek.tbot.hasznal")) {
            if (e.getAction() != Action.RIGHT_CLICK_AIR) {
                return;
            }
            if (e.getItem().getType() != Material.BLAZE_ROD) {
                return;
            }
            if (tbot.hasItemMeta()) {
                Fireball f = e.getPlayer().launchProjectile(
                        Fireball.class);
                // Turning off fire and setting the yield to 0 means the impact neither sets fire
                // nor damages blocks, so the harm comes only from the damage handler.
                f.setIsIncendiary(false);
                f.setYield(0);

            }
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Fireball) {
            Fireball f = (Fireball) e.getDamager();
            if (f.getShooter() instanceof Player) {
                Player shooter = (Player) f.getShooter();
                if (shooter.getItemInHand().getType() == Material.BLAZE_ROD)
                    ;
                // A player-shot fireball that hits an entity deals 10.0 health points, which is
                // five hearts.
                e.setDamage(10.0);
            }
        }
    }
}

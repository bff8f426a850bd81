/*
 * Gives players two named rods by command and turns right-clicks in air with a stick or blaze rod
 * into lightning strikes or fireballs, each gated by a permission node. onEnable registers the
 * plugin as its own listener so the handlers receive events. The use handlers check only the held
 * material, not the rod's display name.
 */
package com.teltetro.plugins.ItemWeapons;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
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

public class ItemWeapons extends JavaPlugin implements Listener{
	
	public Permission playerPermission = new Permission("itemweapons.lightningrod.give");
	public Permission playerPermission1 = new Permission("itemweapons.fireballrod.give");
	public Permission playerPermission2 = new Permission("itemweapons.lightningrod.use");
	public Permission playerPermission3 = new Permission("itemweapons.fireballrod.use");
	public Permission playerPermission4 = new Permission("itemweapons.help.use");

  @Override
  public void onEnable() {
    // Registering this instance as the listener is what lets the @EventHandler methods below
    // receive events.
    Bukkit.getServer().getPluginManager().registerEvents (this, this);
  }
  
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {	
	  
	  // Senders that are not players get false, so Bukkit shows the command's usage message.
	  if (!(sender instanceof Player)) return false;
	  final Player player = (Player) sender;
	  
	  // A player without the help permission gets the refusal on every invocation, even when a rod
	  // is then given below.
	  if (player.hasPermission("itemweapons.help.use")) {
		  if (cmd.getName().equalsIgnoreCase("itemweapons")) {
			  if (args.length == 0) {
				  player.sendMessage("§4[§c§lItemWeapons§4] §c§lItemWeapons commands:");
				  player.sendMessage("§4-§c/itemweapons lrod");
				  player.sendMessage("§4-§c/itemweapons fbrod");
			  }
		  }
	  } else {
		  player.sendMessage("§4[§c§lItemWeapons§4] §c§lYou don't have permission for this!");
	  }
	  
	  // Every path returns false, so Bukkit also shows usage after each call.
	  if (args.length == 0) {
		  return false;
	  }
	  
	  if (args[0].equalsIgnoreCase("lrod")) {
		    if (player.hasPermission("itemweapons.lightningrod.give")) {
		    	// The rod is a plain stick renamed in gold bold, so any ordinary stick fires
		    	// lightning too.
		    	ItemStack lr = new ItemStack(Material.STICK, 1);
		    	ItemMeta tmp = lr.getItemMeta();
		    	tmp.setDisplayName("§6§lLightning Rod");
		    	lr.setItemMeta(tmp);
		    	player.getInventory().addItem(lr);
		    	player.sendMessage("§4[§c§lItemWeapons§4] §c§lLightning Rod has been gived!");
		      } else if (args[0].length() == 4) {
		    	  player.sendMessage("§4[§c§lItemWeapons§4] §c§lYou don't have permission for this!");
		      }
	  }
	  
	  if (args[0].equalsIgnoreCase("fbrod")) {
		  if (player.hasPermission("itemweapons.fireballrod.give")) {
			  ItemStack fbr = new ItemStack(Material.BLAZE_ROD, 1);
			  ItemMeta tmp = fbr.getItemMeta();
			  tmp.setDisplayName("§6§lFireball Rod");
			  fbr.setItemMeta(tmp);
			  player.getInventory().addItem(fbr);
			  player.sendMessage("§4[§c§lItemWeapons§4] §c§lFireball Rod has been gived!");
		  }
	  } else if (args[0].length() == 5) {
		  player.sendMessage("§4[§c§lItemWeapons§4] §c§lYou don't have permission for this!");
	  }
	  
    return false;
  }
  
  
  
  @EventHandler
  public void onLightningRod(PlayerInteractEvent e) {
	  Player p = e.getPlayer();
	  
	  if (p.hasPermission("itemweapons.lightningrod.use")) {
	  
	  // Clicking a block gives a different action, so only clicks in air count.
	  if (e.getAction() != Action.RIGHT_CLICK_AIR) {
          return;
      }

      if (e.getItem().getType() != Material.STICK) {
          return;
      }

      // A null set makes only air transparent, so the first solid block within 50 blocks of the
      // line of sight is struck.
      Block block = p.getTargetBlock(null, 50);
      p.getWorld().strikeLightning(block.getLocation());
	  }
  }
  
  @EventHandler
  public void onFireballRod(PlayerInteractEvent e) {
	 Player p = e.getPlayer();
	
	 if (p.hasPermission("itemweapons.fireballrod.use")) {
	 if (e.getAction() != Action.RIGHT_CLICK_AIR) {
		return;
	 }
	
	 if (e.getItem().getType() != Material.BLAZE_ROD) {
		 return;
	}
	
	 Fireball fb = e.getPlayer().launchProjectile(Fireball.class);
	 // No fire and zero yield keep the explosion from igniting or breaking blocks.
	 fb.setIsIncendiary(false);
	 fb.setYield(0.0F);
	 }
  }

  
  @EventHandler
  public void onEntityDamage(EntityDamageByEntityEvent e){

      if (e.getDamager() instanceof Fireball){
          Fireball fb = (Fireball) e.getDamager();

          if (fb.getShooter() instanceof Player){
              Player p = (Player) fb.getShooter();
              if (p.getItemInHand().getType() == Material.BLAZE_ROD){
                  
              }
              // Damage from any player's fireball is fixed at 10, whatever the player holds.
              e.setDamage(10D);
          }
      }
  }
}

/*
 * JUnit tests run the plugin's /itemweapons command, its give commands and its right-click effects
 * through the stub Server, checking the captured standard output. Before each test Steve joins at
 * (0, 1, 0) facing (1, -1, 0), so his line of sight first goes below ground at (2, -1, 0). He also
 * holds a plain STICK in slot 0 and a BLAZE_ROD in slot 1, neither with meta. Tests grant nodes
 * with perm lines, pick a slot with hold, and assert on the whole log.
 */
package com.teltetro.plugins.ItemWeapons;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class ItemWeaponsTest {
    private static final String PREFIX = "§4[§c§lItemWeapons§4] §c§l";
    /**
     * Message expected when a player lacks the node a subcommand needs.
     */
    private static final String DENIAL = PREFIX + "You don't have permission for this!";
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final Server server = new Server();

    @Before
    public void start() throws Exception {
        // Captures all stub output as UTF-8 so the § codes survive decoding.
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
        // Loads plugin.yml from the test class path and enables the plugin before any line runs.
        server.load(getClass().getClassLoader());
        run("join Steve 0 1 0 1 -1 0");
        var inventory = server.players.get("Steve").getInventory();
        // These meta-less items take slots 0 and 1, so any rod given later lands in slot 2.
        inventory.addItem(new ItemStack(Material.STICK, 1));
        inventory.addItem(new ItemStack(Material.BLAZE_ROD, 1));
    }

    /**
     * Returns everything logged since the test began, not only these lines' output.
     */
    private String run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
        return log.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void helpAndTheLightningRodGoToTheirHoldersOnly() {
        String out = run("perm Steve itemweapons.help.use", "Steve /itemweapons", "join Alex 0 1 0", "Alex /itemweapons lrod", "/itemweapons");
        assertTrue(out.contains("commands:\n[Steve] §4-§c/itemweapons lrod\n[Steve] §4-§c/itemweapons fbrod\n"));
        // One lrod command from Alex is expected to give two denials followed by the usage line,
        // and the console then gets usage too.
        assertTrue(out.endsWith("[Alex] " + DENIAL + "\n[Alex] " + DENIAL + "\n[Alex] /itemweapons [lrod|fbrod]\n[CONSOLE] /itemweapons [lrod|fbrod]\n"));
    }

    @Test
    public void lrodGivesTheLightningRod() {
        assertTrue(run("perm Steve itemweapons.lightningrod.give", "Steve /itemweapons lrod")
                .contains("gets 1 STICK named §6§lLightning Rod\n[Steve] " + PREFIX + "Lightning Rod has been gived!"));
    }

    @Test
    public void fbrodGivesTheFireballRodWhoseFireballNeitherBurnsNorBreaks() {
        // hold 2 selects the newly given rod, since slots 0 and 1 are filled in start.
        assertTrue(run("perm Steve itemweapons.fireballrod.give", "perm Steve itemweapons.fireballrod.use",
                "Steve /itemweapons fbrod", "Steve hold 2", "Steve click RIGHT_CLICK_AIR")
                .endsWith("named §6§lFireball Rod\n[Steve] " + PREFIX + "Fireball Rod has been gived!\n[Steve] /itemweapons"
                        + " [lrod|fbrod]\nFireball bursts at Location[x=2, y=-1, z=0], yield 0.0, incendiary false\n"));
    }

    @Test
    public void anyStickStrikesTheFirstSolidBlockLookedAt() {
        // Slot 0 holds the plain stick with no meta, yet a strike is expected at (2, -1, 0).
        assertTrue(run("perm Steve itemweapons.lightningrod.use", "Steve click RIGHT_CLICK_AIR")
                .contains("Lightning strikes Location[x=2, y=-1, z=0]"));
    }

    @Test
    public void aPlayersFireballDealsTen() {
        // Slot 1 is the meta-less blaze rod; Alex one step ahead takes 10.0 instead of the stub's
        // starting 6.0, leaving 20 - 10 = 10.
        assertTrue(run("join Alex 1 0 0", "perm Steve itemweapons.fireballrod.use", "Steve hold 1",
                "Steve click RIGHT_CLICK_AIR").contains("Fireball hits Alex for 10.0, health 10.0"));
    }

    @Test
    public void noStrikeOrFireballWithoutTheUsePermissionOrOnABlock() {
        // Air clicks come before any use node, and once both nodes are granted only block clicks
        // follow, with each item in turn.
        String out = run("Steve click RIGHT_CLICK_AIR", "Steve hold 1", "Steve click RIGHT_CLICK_AIR",
                "perm Steve itemweapons.lightningrod.use", "perm Steve itemweapons.fireballrod.use",
                "Steve click RIGHT_CLICK_BLOCK", "Steve hold 0", "Steve click RIGHT_CLICK_BLOCK");
        assertFalse(out.contains("Lightning") || out.contains("Fireball"));
    }
}

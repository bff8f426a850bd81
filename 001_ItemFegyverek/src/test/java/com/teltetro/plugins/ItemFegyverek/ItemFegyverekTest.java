/*
 * JUnit tests drive the plugin's /itemfegyverek command and its two wands through the stub Server,
 * feeding it console-style lines and checking the captured standard output. Before each test a
 * fresh Server loads plugin.yml from the test class path, and Steve joins at (0, 1, 0) facing (1,
 * -1, 0). Permission nodes are granted with perm lines before commands and right clicks. Every
 * assertion reads the whole log collected since the test began.
 */
package com.teltetro.plugins.ItemFegyverek;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class ItemFegyverekTest {
    /**
     * Console lines that grant Steve a permission node once the tests append a last segment such
     * as addolas or hasznal.
     */
    private static final String VBOT = "perm Steve itemfegyverek.vbot.";
    private static final String TBOT = "perm Steve itemfegyverek.tbot.";
    private static final String PREFIX = "§4[§c§lItemFegyverek§4] §c§l";
    /**
     * A new instance per test means a new log, and it is never reset inside a test.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final Server server = new Server();

    @Before
    public void start() throws Exception {
        // Every stub prints to System.out, so this routes all output into the log; UTF-8 keeps §
        // and accented letters intact when the log is decoded.
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
        // Registers the commands from plugin.yml and calls onEnable; it must come before any
        // command line is run.
        server.load(getClass().getClassLoader());
        // One step ahead of Steve is (1, 0, 0), still at y 0, and two steps reach (2, -1, 0), the
        // first point below ground, where strikes and bursts are expected.
        run("join Steve 0 1 0 1 -1 0");
    }

    /**
     * Returns the full log, not just what these lines printed, so endsWith checks the latest
     * output.
     */
    private String run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
        return log.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void helpGoesToItsHoldersOnlyAndTheConsoleGetsTheUsage() {
        String out = run("perm Steve itemfegyverek.segitseg.hasznal", "Steve /itemfegyverek", "join Alex 0 1 0",
                "Alex /itemfegyverek", "/itemfegyverek");
        assertTrue(out.contains("parancsai:\n[Steve] §4-§c/itemfegyverek vbot\n[Steve] §4-§c/itemfegyverek tgbot\n"));
        assertTrue(out.contains("[Alex] " + PREFIX + "Neked ehhez nincsen jogod!"));
        // Server prints this usage, with <command> replaced by the label, whenever onCommand
        // returns false.
        assertTrue(out.contains("[CONSOLE] /itemfegyverek [vbot|tgbot]"));
    }

    @Test
    public void vbotGivesTheVillambotWhichStrikesTheFirstSolidBlockLookedAt() {
        // The expected tail also holds the usage line printed after the give message, then the
        // strike from the click.
        assertTrue(run(VBOT + "addolas", VBOT + "hasznal", "Steve /itemfegyverek vbot", "Steve click RIGHT_CLICK_AIR")
                .endsWith("gets 1 STICK named §6§lVillámbot\n[Steve] " + PREFIX + "Villámbot sikeresen lekérve!\n"
                        + "[Steve] /itemfegyverek [vbot|tgbot]\nLightning strikes Location[x=2, y=-1, z=0]\n"));
    }

    @Test
    public void tgbotGivesTheTuzgolyoBotWhoseFireballNeitherBurnsNorBreaks() {
        assertTrue(run(TBOT + "addolas", TBOT + "hasznal", "Steve /itemfegyverek tgbot", "Steve click RIGHT_CLICK_AIR")
                .endsWith("named §6§lTűzgolyó bot\n[Steve] " + PREFIX + "Tűzgolyó bot sikeresen lekérve!\n[Steve] "
                        + "/itemfegyverek [vbot|tgbot]\nFireball bursts at Location[x=2, y=-1, z=0], yield 0.0, incendiary false\n"));
    }

    @Test
    public void aPlayersFireballDealsTen() {
        // Alex stands one step along Steve's facing, so the fireball hits him first; the stub
        // starts at 6.0, so 10.0 means a handler raised it, leaving 20 - 10 = 10 health.
        assertTrue(run("join Alex 1 0 0", TBOT + "addolas", TBOT + "hasznal", "Steve /itemfegyverek tgbot",
                "Steve click RIGHT_CLICK_AIR").contains("Fireball hits Alex for 10.0, health 10.0"));
    }

    @Test
    public void noWandWorksWithoutPermissionOnABlockOrWithoutMeta() {
        // The vbot command lacks addolas, the air click lacks hasznal, and the final click is on a
        // block.
        run("Steve /itemfegyverek vbot", TBOT + "addolas", "Steve /itemfegyverek tgbot", "Steve click RIGHT_CLICK_AIR",
                TBOT + "hasznal", VBOT + "hasznal", "Steve click RIGHT_CLICK_BLOCK");
        // A plain stick without meta lands in slot 1, after the tgbot wand in slot 0.
        server.players.get("Steve").getInventory().addItem(new ItemStack(Material.STICK, 1));
        String out = run("Steve hold 1", "Steve click RIGHT_CLICK_AIR");
        // Because the whole log is checked, this also proves the early vbot command gave nothing.
        assertFalse(out.contains("Villámbot") || out.contains("Lightning") || out.contains("Fireball"));
    }
}

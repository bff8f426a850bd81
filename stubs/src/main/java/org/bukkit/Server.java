// Bukkit API stand-in and a stand-in Minecraft server with one flat world, solid below y 0: it loads
// plugin jars by their plugin.yml, then takes console lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server extends CommandSender {
    public final Map<String, Player> players = new HashMap<>();
    public final List<Fireball> fireballs = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();

    public Server() {
        super("CONSOLE");
        Bukkit.server = this;
    }

    public static void main(String[] jars) throws Exception {
        Server server = new Server();
        for (String jar : jars) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.line(in.nextLine());
        }
    }

    /**
     * Only prints the location; in Bukkit strikeLightning belongs to World, and here
     * Player.getWorld hands back this server instead.
     */
    public void strikeLightning(Location location) {
        System.out.println("Lightning strikes " + location);
    }

    /**
     * Returns the server itself, where Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored; Bukkit refuses to register listeners for a plugin that is
     * not enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    private void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Calls handlers in reflection order with no priorities, picking public methods
                // only by their first parameter type.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        System.out.println("Error: " + e.getCause());
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main"))
                .getDeclaredConstructor().newInstance();
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, command) ->
                commands.put(name, new Command(name, command.get("usage"), plugin)));
        plugin.onEnable();
    }

    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = players.get(words[0]);
        CommandSender sender = player == null ? this : player;
        String[] rest = player == null ? words : Arrays.copyOfRange(words, 1, words.length);
        try {
            if (rest[0].startsWith("/")) {
                String label = rest[0].substring(1);
                Command command = commands.get(label.toLowerCase());
                if (!command.owner().onCommand(sender, command, label, Arrays.copyOfRange(rest, 1, rest.length))) {
                    sender.sendMessage(command.usage().replace("<command>", label));
                }
            } else if (rest[0].equals("join")) {
                int[] at = Arrays.stream(rest, 2, rest.length).mapToInt(Integer::parseInt).toArray();
                player = new Player(rest[1]);
                player.location = new Location(at[0], at[1], at[2]);
                if (at.length > 3) {
                    player.facing = new Location(at[3], at[4], at[5]);
                }
                players.put(player.name, player);
            } else if (rest[0].equals("perm")) {
                players.get(rest[1]).permissions.add(rest[2]);
            } else if (rest[0].equals("hold")) {
                player.slot = Integer.parseInt(rest[1]);
            } else if (rest[0].equals("click")) {
                callEvent(new PlayerInteractEvent(player, Action.valueOf(rest[1]), player.getItemInHand()));
                fireballs.forEach(this::fly);
                fireballs.clear();
            }
        } catch (Exception e) {
            System.out.println("Error: " + e);
        }
    }

    private void fly(Fireball fireball) {
        for (int distance = 1; distance <= 100; distance++) {
            Location at = fireball.shooter.ahead(distance);
            for (Player target : players.values()) {
                if (target != fireball.shooter && target.location.equals(at)) {
                    // Each hit starts at a fixed 6.0 damage before handlers run.
                    EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(fireball, 6.0);
                    callEvent(event);
                    target.health -= event.damage;
                    System.out.println("Fireball hits " + target.name + " for " + event.damage + ", health " + target.health);
                    return;
                }
            }
            if (at.y() < 0) {
                System.out.println("Fireball bursts at " + at + ", yield " + fireball.yield + ", incendiary " + fireball.incendiary);
                return;
            }
        }
    }
}

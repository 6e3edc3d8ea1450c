// Stand-in for Fabric Loader and the game's main: loads the mod into one world with one operator player and its client, ticks it and reads a console.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.github.apace100.apoli.networking.ModPacketsC2S;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_289;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_4048;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5134;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class Host {
    public static final List<String> LOG = new CopyOnWriteArrayList<>();
    private static final Set<String> checked = new HashSet<>();
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218(server);
    public final class_310 client = new class_310(server);
    public final class_3222 player = new class_3222(server, world, "Player");
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_1299<class_1309> mobType = new class_1299<>(class_1309::new, class_1311.field_17715, class_4048.method_18384(0.6f, 1.95f));
    public volatile List<String> worldDraws = List.of(), hud = List.of();
    private volatile long ticks;

    public Host() throws ReflectiveOperationException {
        JsonObject entrypoints = MixinService.modJson().getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement main : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        // Passes null registry access, unlike Fabric, which hands listeners a
        // CommandRegistryAccess, so a listener that dereferences it throws here.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.field_25421);
        player.method_5814(0, 64, 0);
        player.field_13987 = new class_3244(player, client);
        server.method_3760().method_14571().add(player);
        world.method_8649(player);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, player.method_5820());
        client.field_1724.method_5826(player.method_5667());
        client.field_1687.entities.add(client.field_1724);
    }

    public static void log(String line) {
        LOG.add(line);
        System.out.println(line);
    }

    public static void checkResource(class_2960 id, String path) {
        String file = "assets/" + id.method_12836() + "/" + path;
        if (!id.method_12836().equals("minecraft") && checked.add(file) && ClassLoader.getSystemResource(file) == null) {
            log("warning: missing resource " + file + " for " + id);
        }
    }

    public static void playSound(class_1937 world, class_2960 sound, class_243 pos) {
        log("sound " + sound + " at " + pos + (world.method_8608() ? " (client)" : ""));
        if (sound.method_12836().equals("minecraft") || !checked.add(sound.toString())) return;
        JsonObject entry = null;
        InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + sound.method_12836() + "/sounds.json");
        if (in != null) entry = new JsonParser().parse(new InputStreamReader(in)).getAsJsonObject().getAsJsonObject(sound.method_12832());
        if (entry == null) {
            log("warning: no sounds.json entry for " + sound);
            return;
        }
        for (JsonElement file : entry.getAsJsonArray("sounds")) {
            class_2960 id = new class_2960(file.getAsString());
            checkResource(id, "sounds/" + id.method_12832() + ".ogg");
        }
    }

    public void start() {
        Thread thread = new Thread(() -> {
            // Keeps a fixed 50 ms schedule from the first tick: when a tick overruns, sleep is not
            // positive and the following ticks run back to back until the schedule is met.
            for (long next = System.nanoTime(); ; next += 50_000_000L) {
                tick();
                long sleep = next + 50_000_000L - System.nanoTime();
                if (sleep > 0) {
                    try {
                        Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "Server thread");
        thread.setDaemon(true);
        thread.start();
    }

    private void tick() {
        server.runTasks();
        for (class_1297 entity : world.entities) {
            if (world.entities.contains(entity)) entity.method_5773();
        }
        class_746 local = client.field_1724;
        // Copies position, rotation, max health, health and effects straight from the server
        // player each tick, where the game keeps the client player in sync through packets.
        local.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        local.method_36456(player.method_36454());
        local.method_36457(player.method_36455());
        local.method_5996(class_5134.field_23716).method_6192(player.method_6063());
        local.method_6033(player.method_6032());
        local.method_6088().clear();
        player.method_6088().values().forEach(effect -> local.method_6088().put(effect.method_5579(), new class_1293(effect)));
        client.field_1705.ticks++;
        client.runTasks();
        // Records each frame's world and HUD draws as strings for status instead of rendering
        // them.
        class_289.method_1348().draws.clear();
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new Frame(new class_4184(local.method_33571()), new class_4587()));
        worldDraws = List.copyOf(class_289.method_1348().draws);
        class_332 context = new class_332();
        client.field_1705.method_1760(context);
        hud = context.draws;
        ticks++;
    }

    private record Frame(class_4184 camera, class_4587 matrixStack) implements WorldRenderContext {
    }

    public void waitTicks(long count) throws InterruptedException {
        for (long end = ticks + count; ticks < end; ) {
            Thread.sleep(2);
        }
    }

    public <T> T call(Callable<T> task) throws InterruptedException, ExecutionException {
        CompletableFuture<T> result = new CompletableFuture<>();
        server.execute(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get();
    }

    public String run(String line) throws InterruptedException {
        String[] args = line.trim().split("\\s+");
        if (args[0].equals("wait")) {
            waitTicks(Long.parseLong(args[1]));
            return "waited " + args[1] + " ticks";
        }
        try {
            return call(() -> command(line.trim(), args));
        } catch (ExecutionException e) {
            return "error: " + e.getCause().getMessage();
        }
    }

    private String command(String line, String[] args) throws CommandSyntaxException {
        switch (args[0]) {
            case "summon" -> {
                class_1309 entity = mobType.method_5883(world);
                entity.name = args[1];
                entity.method_5814(Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
                world.method_8649(entity);
                return "summoned " + args[1];
            }
            case "tp" -> {
                player.method_5814(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
                if (args.length > 5) {
                    player.method_36456(Float.parseFloat(args[4]));
                    player.method_36457(Float.parseFloat(args[5]));
                }
                return "teleported to " + player.method_19538();
            }
            case "attack" -> {
                return "attack " + (find(args[1]).method_5643(player.method_48923().method_48802(player), 1) ? "hit" : "blocked");
            }
            case "effect" -> {
                class_1291 effect = class_7923.field_41174.method_10223(new class_2960(args[2]));
                if (effect == null) throw new IllegalArgumentException("unknown effect " + args[2]);
                int level = args.length > 4 ? Integer.parseInt(args[4]) : 0;
                return "effect " + (find(args[1]).method_6092(new class_1293(effect, Integer.parseInt(args[3]), level)) ? "given" : "unchanged");
            }
            case "power" -> {
                ModPacketsC2S.useActivePowers(server, player, player.field_13987, PacketByteBufs.create(), null);
                return "power key pressed";
            }
            case "status" -> {
                return status();
            }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown command " + args[0]);
                return "result " + dispatcher.execute(line.substring(1), new class_2168(player, world, 2));
            }
        }
    }

    private class_1309 find(String name) {
        for (class_1297 entity : world.entities) {
            if (entity instanceof class_1309 living && entity.method_5820().equalsIgnoreCase(name)) return living;
        }
        throw new IllegalArgumentException("no living entity named " + name);
    }

    private String status() {
        StringBuilder out = new StringBuilder();
        for (class_1297 entity : world.entities) {
            out.append(entity.method_5820()).append(' ').append(entity.method_19538());
            if (entity instanceof class_1309 living) {
                out.append(String.format(" health %.2f/%.2f speed %.4f effects %s", living.method_6032(), living.method_6063(),
                        living.method_5996(class_5134.field_23719).method_6194(), living.method_6088().values()));
            }
            out.append('\n');
        }
        Map<String, Integer> particles = new TreeMap<>();
        for (class_1937 w : List.of(world, client.field_1687)) {
            synchronized (w.particles) {
                w.particles.forEach((name, count) -> particles.merge(name, count, Integer::sum));
                w.particles.clear();
            }
        }
        Map<String, Integer> textures = new TreeMap<>();
        hud.forEach(draw -> textures.merge(draw.substring(0, draw.indexOf(' ')), 1, Integer::sum));
        return out.append("particles ").append(particles).append("\nworld draws ").append(worldDraws)
                .append("\nhud ").append(textures).toString();
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host();
        host.start();
        System.out.println("Lorviria host: world ready, Player (operator) at " + host.player.method_19538() + "; type commands, 'quit' to stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) System.out.println(host.run(line));
        }
        System.exit(0);
    }
}

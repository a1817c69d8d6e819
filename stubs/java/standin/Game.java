// The stand-in game (stands in for Minecraft with Fabric Loader): loads the mods as Fabric Loader does,
// then runs an integrated server and the local client in one process on a world folder and takes
// console lines, one at a time, from standard input (the verbs are in the README). Before the next line
// it runs every task queued on the server and the client, so all that a line causes has happened.
package standin;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import eu.pb4.placeholders.api.PlaceholderContext;
import eu.pb4.placeholders.api.Placeholders;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1661;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3244;
import net.minecraft.class_3966;
import net.minecraft.class_437;
import net.minecraft.class_5134;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.sevenstars.middleearth.MiddleEarth;
import net.sevenstars.middleearth.resources.datas.Disposition;
import net.sevenstars.middleearth.resources.datas.factions.Faction;
import net.sevenstars.middleearth.resources.datas.factions.FactionUtil;
import net.sevenstars.middleearth.resources.persistent_datas.PlayerDataService;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;

public final class Game {
    private static boolean booted;

    private final Path worldDirectory;
    private final class_310 client = class_310.method_1551();
    private MinecraftServer server;
    private int mouseX;
    private int mouseY;

    public Game(Path worldDirectory) {
        boot();
        this.worldDirectory = worldDirectory;
        startServer();
    }

    public static void main(String[] args) throws IOException {
        Game game = new Game(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            Console.println("> " + line);
            if (!game.run(line)) {
                return;
            }
        }
        game.stopServer();
    }

    /** Loads the mods once for the whole process: main entrypoints, then components, then client ones. */
    private static synchronized void boot() {
        if (booted) {
            return;
        }
        FabricLoader loader = FabricLoader.getInstance();
        Console.println("[Game] Loading mods: " + String.join(", ", loader.getModIds()));
        MiddleEarth.initialize();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        EntityComponentFactoryRegistry.initialize();
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        booted = true;
    }

    public MinecraftServer server() {
        return server;
    }

    private void startServer() {
        server = new MinecraftServer(worldDirectory);
        Console.println("[Server] Started on world " + worldDirectory);
    }

    private void stopServer() throws IOException {
        settle();
        for (class_3222 player : List.copyOf(server.method_3760().method_14571())) {
            PlayerStore.save(worldDirectory, player);
            server.method_3760().method_14571().remove(player);
        }
        client.disconnect();
        server.method_30002().method_17983().save();
        Console.println("[Server] Saved and stopped");
    }

    /** Runs one console line; false after quit. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (line.isBlank() || line.trim().startsWith("#")) {
                return true;
            }
            if (words[0].equals("quit")) {
                stopServer();
                return false;
            }
            runVerb(line.trim(), words);
        } catch (IOException | RuntimeException exception) {
            Console.println("[Game] error: " + exception);
        }
        settle();
        return true;
    }

    private void runVerb(String line, String[] words) throws IOException {
        if (line.startsWith("/")) {
            command(clientPlayer(), line);
            return;
        }
        switch (words[0]) {
            case "join", "connect" -> join(words[1], words.length > 2 && words[2].equals("op"), words[0].equals("connect"));
            case "leave" -> leave(player(words[1]));
            case "as" -> command(player(words[1]), line.substring(line.indexOf('/')));
            case "console" -> server.method_3734().execute(new class_2168(server, null, 4), line.substring(line.indexOf('/')));
            case "give" -> give(player(words[1]), item(words[2]), Integer.parseInt(words[3]));
            case "xp" -> player(words[1]).field_7520 = Integer.parseInt(words[2]);
            case "tp" -> player(words[1]).method_5814(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            case "hunger" -> player(words[1]).method_7344().method_7580(Integer.parseInt(words[2]));
            case "faction" -> FactionUtil.updateFaction(player(words[1]),
                    new Faction(class_2960.method_60654(words[2]), Disposition.valueOf(words[3].toUpperCase())),
                    words.length > 4 ? class_2960.method_60654(words[4]) : null);
            case "tick" -> {
                for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
                    server.method_30002().tick();
                    settle();
                }
            }
            case "status" -> status(player(words[1]));
            case "eat" -> eat(player(words[1]), item(words[2]));
            case "shoot" -> {
                class_3222 shooter = player(words[1]);
                // No arrow is fired here: its entity hit is called straight away, so flight, aim
                // and distance play no part, unlike a shot in Minecraft.
                new class_1665(shooter.method_37908(), shooter).onEntityHit(new class_3966(player(words[2])));
            }
            case "placeholder" -> Console.println("[Placeholder] " + Placeholders.parseText(
                    class_2561.method_43470(line.split("\\s+", 3)[2]), PlaceholderContext.of(player(words[1]))).getString());
            case "key" -> {
                // The letter's uppercase code is its GLFW key code, so "key g" presses every
                // binding whose code is 'G', that is 71; the client then runs one tick instead of
                // getting a keyboard event.
                int code = Character.toUpperCase(words[1].charAt(0));
                KeyBindingHelper.bindings().stream().filter(binding -> binding.getCode() == code).forEach(class_304::press);
                client.tick();
            }
            case "use" -> Console.println("[Client] used " + words[1] + ": "
                    + item(words[1]).use(clientWorld(), client.field_1724, class_1268.field_5808));
            case "render" -> render(words);
            case "click" -> {
                mouse(words[1], words[2]);
                screen().method_25402(mouseX, mouseY, words.length > 3 ? Integer.parseInt(words[3]) : 0);
            }
            case "type" -> line.substring(line.indexOf(' ') + 1).chars().forEach(chr -> screen().method_25400((char) chr, 0));
            case "press" -> screen().method_25404(Integer.parseInt(words[1]), 0, 0);
            case "restart" -> restart();
            default -> Console.println("[Game] unknown line: " + line);
        }
    }

    /** Runs every queued task on both sides, then the client sees its player and draws a frame. */
    private void settle() {
        while (server.runTasks() | client.runTasks()) {
            // until nothing is queued
        }
        if (client.method_1562() != null) {
            client.field_1724.syncFrom(client.method_1562().serverPlayer());
        }
        if (client.field_1755 != null) {
            client.field_1755.method_25394(new class_332(false), mouseX, mouseY, 0);
        }
    }

    private void join(String name, boolean op, boolean withClient) throws IOException {
        for (class_3222 online : List.copyOf(server.method_3760().method_14571())) {
            if (online.method_7334().getName().equals(name)) {
                leave(online);
            }
        }
        if (withClient && client.method_1562() != null) {
            leave(client.method_1562().serverPlayer());
        }
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(uuid, name);
        class_3222 player = new class_3222(server.method_30002(), profile);
        PlayerStore.load(worldDirectory, player);
        player.setPermissionLevel(op ? 4 : 0);
        player.field_13987 = new class_3244(player, withClient);
        server.method_3760().method_14571().add(player);
        if (withClient) {
            client.connect(new class_634(server, player), new class_742(new class_638(), profile));
        }
        Console.println("[Server] " + name + " joined the game" + (withClient ? " with the client" : ""));
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, new PacketSender() {
        }, server);
    }

    private void leave(class_3222 player) throws IOException {
        PlayerStore.save(worldDirectory, player);
        server.method_3760().method_14571().remove(player);
        if (client.method_1562() != null && client.method_1562().serverPlayer() == player) {
            client.disconnect();
        }
        Console.println("[Server] " + player.method_7334().getName() + " left the game");
    }

    private void restart() throws IOException {
        List<class_3222> online = new ArrayList<>(server.method_3760().method_14571());
        class_3222 clientPlayer = client.method_1562() != null ? client.method_1562().serverPlayer() : null;
        stopServer();
        startServer();
        for (class_3222 player : online) {
            // Unlike a real server restart, where players must reconnect themselves, every player
            // who was online is joined again at once, keeping op as permission level 4 and keeping
            // the client on the same player.
            join(player.method_7334().getName(), player.getPermissionLevel() >= 4, player == clientPlayer);
        }
    }

    private void command(class_3222 player, String command) {
        server.method_3734().execute(new class_2168(server, player, player.getPermissionLevel()), command);
    }

    private class_3222 clientPlayer() {
        clientWorld();
        return client.method_1562().serverPlayer();
    }

    private class_3222 player(String name) {
        return server.method_3760().method_14571().stream().filter(player -> player.method_7334().getName().equals(name))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No player " + name + " online"));
    }

    private static class_1792 item(String id) {
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(id));
        if (item == class_1802.field_8162) {
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return item;
    }

    private void give(class_3222 player, class_1792 item, int count) {
        player.method_31548().method_7394(new class_1799(item, count));
        Console.println("[Server] Gave " + count + " " + item + " to " + player.method_7334().getName());
    }

    private void eat(class_3222 player, class_1792 item) {
        class_1661 inventory = player.method_31548();
        class_1799 stack = new class_1799(item);
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (inventory.method_5438(slot).method_31574(item) && inventory.method_5438(slot).method_7947() > 0) {
                stack = inventory.method_5438(slot);
                break;
            }
        }
        // The food is used up at once through finishUsing, without the use time that eating takes
        // in Minecraft; if no matching stack is held, a fresh one-item stack is eaten and the
        // inventory is left as it was.
        stack.finishUsing(player.method_37908(), player);
    }

    private void status(class_3222 player) {
        List<String> stacks = new ArrayList<>();
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (!player.method_31548().method_5438(slot).method_7960()) {
                stacks.add(player.method_31548().method_5438(slot).toString());
            }
        }
        class_243 pos = player.method_19538();
        Faction faction = PlayerDataService.getPlayerFaction(player, player.method_37908());
        Console.println(String.format("[Status] %s: health %.1f/%.1f, speed %.3f, effects [%s], food %d, level %d, inventory [%s], "
                        + "pos %.1f %.1f %.1f, faction %s", player.method_7334().getName(), player.method_6032(), player.method_6063(),
                player.method_5996(class_5134.field_23719).method_6194(),
                player.effects().values().stream().map(class_1293::toString).collect(Collectors.joining(", ")),
                player.method_7344().method_7586(), player.field_7520, String.join(", ", stacks),
                pos.field_1352, pos.field_1351, pos.field_1350,
                faction == null ? "none" : faction.getId() + " " + faction.getDisposition()));
    }

    private void render(String[] words) {
        if (words.length > 2) {
            mouse(words[1], words[2]);
        }
        class_437 screen = screen();
        Console.println("screen \"" + screen.getTitle().getString() + "\" " + class_310.WIDTH + "x" + class_310.HEIGHT
                + " mouse " + mouseX + "," + mouseY);
        screen.method_25394(new class_332(true), mouseX, mouseY, 0);
    }

    private void mouse(String x, String y) {
        mouseX = Integer.parseInt(x);
        mouseY = Integer.parseInt(y);
    }

    private class_437 screen() {
        if (client.field_1755 == null) {
            throw new IllegalStateException("No screen is open");
        }
        return client.field_1755;
    }

    private class_638 clientWorld() {
        if (client.field_1687 == null) {
            throw new IllegalStateException("The client is not connected");
        }
        return client.field_1687;
    }
}

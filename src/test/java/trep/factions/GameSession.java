package trep.factions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import standin.Game;

/**
 * The stand-in game on a fresh world folder, driven by console lines as the README starts it; each
 * run returns what those lines printed.
 */
final class GameSession implements AutoCloseable {
    /**
     * All sessions share this. Everything the JVM prints collects here, and each run reads only
     * the bytes added since it started.
     */
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    /** What the game printed while it loaded the mods, once for the whole test run. */
    static String bootLog;

    static {
        // This is set once, before any game starts, so the mod-loading output is captured too.
        System.setOut(new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
    }

    final Path world;
    final Game game;

    GameSession() throws IOException {
        this(Files.createTempDirectory("world"));
    }

    GameSession(Path world) {
        this.world = world;
        int start = OUTPUT.size();
        game = new Game(world);
        // Later sessions never overwrite it, so the log holds the mods' loading output whichever
        // test runs first.
        if (bootLog == null) {
            bootLog = since(start);
        }
    }

    private static String since(int start) {
        byte[] bytes = OUTPUT.toByteArray();
        // It is decoded as UTF-8 to match the stream, so § and other non-ASCII text compare
        // correctly.
        return new String(Arrays.copyOfRange(bytes, start, bytes.length), StandardCharsets.UTF_8);
    }

    String run(String... lines) {
        int start = OUTPUT.size();
        for (String line : lines) {
            game.run(line);
        }
        return since(start);
    }

    /** Lets every queued task run, as between two console lines. */
    void settle() {
        run("tick 0");
    }

    class_3222 player(String name) {
        return game.server().method_3760().method_14571().stream()
                .filter(player -> player.method_7334().getName().equals(name)).findFirst().orElseThrow();
    }

    /** How many of a Middle-earth item (silver_coin, say) the player holds, over all stacks. */
    int count(String name, String itemPath) {
        class_1661 inventory = player(name).method_31548();
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60655("middle-earth", itemPath));
        int count = 0;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            // This sums the stack sizes of every slot that holds the item.
            count += inventory.method_5438(slot).method_31574(item) ? inventory.method_5438(slot).method_7947() : 0;
        }
        return count;
    }

    static void assertShows(String output, String... expected) {
        for (String text : expected) {
            assertTrue(output.contains(text), () -> "expected \"" + text + "\" in:\n" + output);
        }
    }

    static void assertLacks(String output, String... unexpected) {
        for (String text : unexpected) {
            assertFalse(output.contains(text), () -> "did not expect \"" + text + "\" in:\n" + output);
        }
    }

    @Override
    public void close() {
        // try-with-resources calls this even when a test fails, so every game is shut down.
        game.run("quit");
    }
}

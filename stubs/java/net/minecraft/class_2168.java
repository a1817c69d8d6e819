// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, at which permission
// level, and where its feedback goes.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import standin.Console;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /** getServer */
    public MinecraftServer method_9211() {
        return server;
    }

    /** getPlayer: null for the console */
    public class_3222 method_44023() {
        return player;
    }

    /** getPlayerOrThrow */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /** sendFeedback */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored here; Minecraft also sends the feedback to other operators
        // when it is true.
        if (player != null) {
            player.method_43496(feedback.get());
        } else {
            Console.println("[Server] " + feedback.get().getString());
        }
    }

    /** sendError */
    public void method_9213(class_2561 error) {
        Console.println("[" + (player != null ? player.method_7334().getName() : "Server") + "] error: " + error.getString());
    }
}

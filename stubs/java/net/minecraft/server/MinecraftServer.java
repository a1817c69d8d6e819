// Stand-in for Minecraft's MinecraftServer: the integrated server of the stand-in game, with one world
// (the overworld) in a world folder, its players and its commands.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.class_1255;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

public class MinecraftServer extends class_1255 {
    private final Path worldDirectory;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager;

    public MinecraftServer(Path worldDirectory) {
        this.worldDirectory = worldDirectory;
        this.overworld = new class_3218(this, worldDirectory.resolve("data"));
        this.commandManager = new class_2170(class_2170.class_5364.field_25421);
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getSavePath */
    public Path method_27050(class_5218 path) {
        return worldDirectory.resolve(path.relativePath()).normalize();
    }

    /** getOverworld */
    public class_3218 method_30002() {
        return overworld;
    }

    /** getCommandManager */
    public class_2170 method_3734() {
        return commandManager;
    }
}

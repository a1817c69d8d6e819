// Stand-in for Minecraft's ServerWorld (class_3218): the overworld of the stand-in server; each tick
// counts time, runs the players' effects down and fires Fabric's END_WORLD_TICK.
package net.minecraft;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, Path dataDirectory) {
        super(false);
        this.server = server;
        this.persistentStateManager = new class_26(dataDirectory);
    }

    /** getServer */
    public MinecraftServer method_8503() {
        return server;
    }

    /** getPlayers */
    public List<class_3222> method_18456() {
        return server.method_3760().method_14571().stream().filter(player -> player.method_37908() == this).toList();
    }

    /** getPersistentStateManager */
    public class_26 method_17983() {
        return persistentStateManager;
    }

    public void tick() {
        time++;
        method_18456().forEach(class_1309::tickEffects);
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}

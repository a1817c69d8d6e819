// Stand-in for Minecraft's MinecraftClient (class_310): the local client of the stand-in game, with its
// player and world while connected, the open screen, its queue of tasks and its ticks.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class class_310 extends class_1255 {
    /** The one fixed scaled screen size of the stand-in. */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;
    private static final class_310 INSTANCE = new class_310();

    public class_437 field_1755;
    public class_742 field_1724;
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();
    private class_634 networkHandler;

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** setScreen: the new screen is initialised at the fixed size */
    public void method_1507(class_437 screen) {
        // Unlike the game, a null screen stays null even with no world, and the old screen is not
        // told it is removed.
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }

    /** getCameraEntity */
    public class_1297 method_1560() {
        return field_1724;
    }

    /** getNetworkHandler */
    public class_634 method_1562() {
        return networkHandler;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void connect(class_634 handler, class_742 player) {
        networkHandler = handler;
        field_1687 = (class_638) player.method_37908();
        field_1724 = player;
    }

    public void disconnect() {
        if (networkHandler != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        }
        networkHandler = null;
        field_1755 = null;
        field_1724 = null;
        field_1687 = null;
        clearTasks();
    }
}

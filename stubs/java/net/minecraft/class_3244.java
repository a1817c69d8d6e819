// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a player's connection, which leads to
// the local client or to no client at all.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;
    private final boolean hasClient;

    public class_3244(class_3222 player, boolean hasClient) {
        this.player = player;
        this.hasClient = hasClient;
    }

    /** getPlayer */
    public class_3222 method_32311() {
        return player;
    }

    public boolean hasClient() {
        return hasClient;
    }
}

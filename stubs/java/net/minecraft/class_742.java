// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): the client's copy of its player, which
// sees the server player's inventory, level, position and permission level as the game's sync shows them.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 {
    public class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /** Copies what the game's own sync would send the client about its player. */
    public void syncFrom(class_1657 serverPlayer) {
        class_243 pos = serverPlayer.method_19538();
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        field_7520 = serverPlayer.field_7520;
        setPermissionLevel(serverPlayer.getPermissionLevel());
        for (int slot = 0; slot < method_31548().method_5439(); slot++) {
            method_31548().setStack(slot, serverPlayer.method_31548().method_5438(slot).copy());
        }
    }
}

// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the stand-in server.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;

    public class_3222(class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    /** getServerWorld */
    public class_3218 method_51469() {
        return (class_3218) world;
    }

    /** sendMessage to chat */
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }
}

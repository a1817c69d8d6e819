// Stand-in for Minecraft's PlayerEntity (class_1657): profile, inventory, levels, hunger, permission
// level, and the messages the player is shown (printed with the player's name).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import standin.Console;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final class_1702 hungerManager = new class_1702();
    public int field_7520;
    private int permissionLevel;

    public class_1657(class_1937 world, GameProfile profile) {
        super(world, profile.getId());
        this.profile = profile;
    }

    /** getGameProfile */
    public GameProfile method_7334() {
        return profile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getHungerManager */
    public class_1702 method_7344() {
        return hungerManager;
    }

    /** addExperienceLevels */
    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
    }

    /** hasPermissionLevel */
    public boolean method_64475(int level) {
        return permissionLevel >= level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int level) {
        permissionLevel = level;
    }

    /** sendMessage: to chat, or to the action bar when overlay is true */
    public void method_7353(class_2561 message, boolean overlay) {
        Console.println("[" + profile.getName() + "] " + (overlay ? "action bar: " : "chat: ") + message.getString());
    }
}

// Stand-in for Minecraft's EntityAttributes (class_5134): the two attributes the mod's perks change.
package net.minecraft;

public final class class_5134 {
    /** MAX_HEALTH */
    public static final class_1320 field_23716 = new class_1320("minecraft:max_health", 20.0);
    /** MOVEMENT_SPEED */
    public static final class_1320 field_23719 = new class_1320("minecraft:movement_speed", 0.1);

    private class_5134() {
    }
}

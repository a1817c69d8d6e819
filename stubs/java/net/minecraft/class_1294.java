// Stand-in for Minecraft's StatusEffects (class_1294): the effect the mod gives.
package net.minecraft;

public final class class_1294 {
    /** RESISTANCE */
    public static final class_1291 field_5907 = new class_1291("minecraft:resistance");

    private class_1294() {
    }
}

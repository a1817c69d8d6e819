// Stand-in for Minecraft's DamageSources (class_8109): the damage sources the stand-in hands out.
package net.minecraft;

public class class_8109 {
    /** playerAttack */
    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282("player", attacker);
    }

    public class_1282 arrow(class_1297 arrow, class_1297 owner) {
        // The arrow itself is dropped here; the game's source keeps it as the direct entity.
        return new class_1282("arrow", owner);
    }
}

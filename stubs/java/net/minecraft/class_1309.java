// Stand-in for Minecraft's LivingEntity (class_1309): health, attributes, status effects that run out and the hurt cooldown.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private float health;
    private float lastDamageTaken;

    public class_1309(class_1937 world, UUID uuid) {
        super(world, uuid);
        for (class_1320 attribute : new class_1320[] {class_5134.field_23716, class_5134.field_23719}) {
            attributes.put(attribute, new class_1324(attribute));
        }
        health = method_6063();
    }

    /** getAttributeInstance */
    public class_1324 method_5996(class_1320 attribute) {
        return attributes.get(attribute);
    }

    public Map<class_1320, class_1324> attributes() {
        return attributes;
    }

    /** getHealth */
    public float method_6032() {
        return health;
    }

    /** setHealth, kept between 0 and the max health */
    public void method_6033(float value) {
        health = Math.max(0, Math.min(value, method_6063()));
    }

    /** getMaxHealth */
    public float method_6063() {
        return (float) method_5996(class_5134.field_23716).method_6194();
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    /** damage: takes the amount off the health, less what the hurt cooldown swallows */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Within the first half of the 20-tick hurt cooldown only the part above the last hit counts.
        boolean cooling = field_6008 > 10;
        if (!method_5805() || amount <= 0 || cooling && amount <= lastDamageTaken) {
            return false;
        }
        // Armor and the resistance effect are not applied here; Minecraft cuts damage by 20% per
        // resistance level.
        method_6033(health - (cooling ? amount - lastDamageTaken : amount));
        lastDamageTaken = amount;
        if (!cooling) {
            field_6008 = 20;
        }
        return true;
    }

    /** addStatusEffect: keeps whichever of the old and new instance is stronger or lasts longer */
    public boolean method_37222(class_1293 effect, class_1297 source) {
        class_1293 current = effects.get(effect.getEffect());
        if (current != null && current.getAmplifier() >= effect.getAmplifier() && current.getDuration() >= effect.getDuration()) {
            return false;
        }
        effects.put(effect.getEffect(), effect.copy());
        return true;
    }

    public Map<class_1291, class_1293> effects() {
        return effects;
    }

    /** One tick of the effects' countdown and the hurt cooldown; an effect whose time is up is removed. */
    public void tickEffects() {
        if (field_6008 > 0) {
            field_6008--;
        }
        effects.values().removeIf(effect -> !effect.tick());
    }
}

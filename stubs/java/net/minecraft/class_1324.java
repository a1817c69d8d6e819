// Stand-in for Minecraft's EntityAttributeInstance (class_1324): a base value and its modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final class_1320 attribute;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute) {
        this.attribute = attribute;
    }

    /** getModifier */
    public class_1322 method_6199(class_2960 id) {
        return modifiers.get(id);
    }

    /** addPersistentModifier */
    public void method_26835(class_1322 modifier) {
        if (modifiers.containsKey(modifier.id())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.id(), modifier);
    }

    /** removeModifier */
    public boolean method_6200(class_2960 id) {
        return modifiers.remove(id) != null;
    }

    public Map<class_2960, class_1322> modifiers() {
        return modifiers;
    }

    /** getValue: base plus additions, then times the total multipliers */
    public double method_6194() {
        // The base is always the attribute's default here, and the result is not clamped to the
        // attribute's range as Minecraft's getValue does.
        double base = attribute.defaultValue();
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.operation() == class_1322.class_1323.field_6328) {
                base += modifier.value();
            }
        }
        double value = base;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.operation() == class_1322.class_1323.field_6331) {
                value *= 1.0 + modifier.value();
            }
        }
        return value;
    }
}

// Stand-in for Cardinal Components' ComponentRegistry: one key for each component id.
package org.ladysnake.cca.api.v3.component;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class ComponentRegistry {
    private static final Map<class_2960, ComponentKey<?>> KEYS = new LinkedHashMap<>();

    private ComponentRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static <C extends ComponentV3> ComponentKey<C> getOrCreate(class_2960 id, Class<C> componentClass) {
        // componentClass is ignored in this stub; Cardinal Components throws when an id is asked
        // for again with a different component class.
        return (ComponentKey<C>) KEYS.computeIfAbsent(id, ComponentKey::new);
    }
}

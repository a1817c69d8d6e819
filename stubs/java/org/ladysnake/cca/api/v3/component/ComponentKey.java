// Stand-in for Cardinal Components' ComponentKey: finds a provider's component, which the entity
// registry creates for each player the first time it is asked.
package org.ladysnake.cca.api.v3.component;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;

import net.minecraft.class_2960;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;

public final class ComponentKey<C extends ComponentV3> {
    private final class_2960 id;
    private final Map<Object, C> components = new WeakHashMap<>();

    ComponentKey(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }

    public C get(Object provider) {
        C component = components.get(provider);
        if (component == null) {
            // Made on first get here. Cardinal Components creates them with the player.
            component = EntityComponentFactoryRegistry.INSTANCE.create(this, provider);
            if (component == null) {
                throw new NoSuchElementException(provider + " does not provide " + id);
            }
            components.put(provider, component);
        }
        return component;
    }
}

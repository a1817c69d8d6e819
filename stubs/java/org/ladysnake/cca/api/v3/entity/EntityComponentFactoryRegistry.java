// Stand-in for Cardinal Components' entity component registry: filled from the "cardinal-components"
// entrypoints, it makes each player's components.
package org.ladysnake.cca.api.v3.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentV3;

public final class EntityComponentFactoryRegistry {
    public static final EntityComponentFactoryRegistry INSTANCE = new EntityComponentFactoryRegistry();

    private final Map<ComponentKey<?>, Function<class_1657, ? extends ComponentV3>> playerFactories = new LinkedHashMap<>();

    private EntityComponentFactoryRegistry() {
    }

    /** Calls every mod's cardinal-components entrypoint. */
    public static void initialize() {
        FabricLoader.getInstance().getEntrypoints("cardinal-components", EntityComponentInitializer.class)
                .forEach(initializer -> initializer.registerEntityComponentFactories(INSTANCE));
    }

    public <C extends ComponentV3> void registerForPlayers(ComponentKey<C> key, Function<class_1657, ? extends C> factory,
            RespawnCopyStrategy respawnStrategy) {
        // This stub drops respawnStrategy, while Cardinal Components uses it to copy the component
        // from the old player entity to the new one on respawn.
        playerFactories.put(key, factory);
    }

    public Iterable<ComponentKey<?>> playerKeys() {
        return playerFactories.keySet();
    }

    @SuppressWarnings("unchecked")
    public <C extends ComponentV3> C create(ComponentKey<C> key, Object provider) {
        Function<class_1657, ? extends ComponentV3> factory = playerFactories.get(key);
        return factory != null && provider instanceof class_1657 player ? (C) factory.apply(player) : null;
    }
}

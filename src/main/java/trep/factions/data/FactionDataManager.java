package trep.factions.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3218;

import trep.factions.MEFactions;

/**
 * Manager class to handle faction data storage instances, one per world.
 */
public class FactionDataManager {
    private static final Map<class_3218, FactionDataStorage> worldStorages = new HashMap<>();

    /**
     * Get or create the faction data storage for a world
     */
    public static FactionDataStorage getStorage(class_3218 world) {
        return worldStorages.computeIfAbsent(world, FactionDataStorage::new);
    }

    /**
     * Register a storage instance for a world
     */
    public static void registerStorage(class_3218 world, FactionDataStorage storage) {
        worldStorages.put(world, storage);
        MEFactions.LOGGER.debug("Registered faction data storage for world: {}", world.method_27983().method_29177());
    }

    /**
     * Clear storage for a world
     */
    public static void clearStorage(class_3218 world) {
        worldStorages.remove(world);
        MEFactions.LOGGER.debug("Cleared faction data storage for world: {}", world.method_27983().method_29177());
    }
}

package trep.factions.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3218;

import trep.factions.MEFactions;

/**
 * Manager class to handle faction data storage instances, one per server, kept under its overworld.
 */
public class FactionDataManager {
    /**
     * Entries live for the whole JVM unless clearStorage is called. Each storage is built once per
     * key and then reused.
     */
    private static final Map<class_3218, FactionDataStorage> worldStorages = new HashMap<>();

    /**
     * Get or create the faction data storage for a world; every world of a server shares the
     * overworld's, as they all save to the same file in the world folder
     */
    public static FactionDataStorage getStorage(class_3218 world) {
        // The first call for a server constructs the storage, which reads the JSON file from disk.
        // Later calls return the cached instance.
        return worldStorages.computeIfAbsent(world.method_8503().method_30002(), FactionDataStorage::new);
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
        // After removal, the next getStorage for the same key builds a new instance and reloads
        // the file.
        worldStorages.remove(world);
        MEFactions.LOGGER.debug("Cleared faction data storage for world: {}", world.method_27983().method_29177());
    }
}

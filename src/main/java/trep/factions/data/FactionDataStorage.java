package trep.factions.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3218;
import net.minecraft.class_5218;

import trep.factions.MEFactions;

/**
 * Persistent storage for faction data, kept in memory and saved as JSON
 * in the world's root directory
 */
public class FactionDataStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FACTION_DATA_FILE = "faction_data.json";
    
    private final Path dataPath;
    private Map<String, PlayerFactionData> playerData;
    
    /**
     * The file is read during construction. A read failure throws UncheckedIOException, so no
     * storage instance is created.
     */
    public FactionDataStorage(class_3218 world) {
        Path worldDir = world.method_8503().method_27050(class_5218.field_24188);
        this.dataPath = worldDir.resolve(FACTION_DATA_FILE);
        this.playerData = new HashMap<>();
        loadFromDisk();
    }
    
    /**
     * This replaces the whole record and refreshes the timestamp. The same UnlockData object is
     * reused rather than copied. Every call rewrites the entire file.
     */
    public void updatePlayerFaction(UUID playerId, String playerName, String disposition, 
                                    String factionId, String spawnId) {
        
        // The player's earned unlocks are carried over into the new record.
        PlayerFactionData existing = playerData.get(playerId.toString());
        PlayerFactionData data = new PlayerFactionData(
            playerId.toString(),
            playerName,
            disposition,
            factionId,
            spawnId,
            System.currentTimeMillis(),
            existing != null ? existing.unlocks : null
        );
        
        // Records are keyed by the UUID's string form. That form is the lookup key and the JSON
        // object key.
        playerData.put(playerId.toString(), data);
        saveToDisk();
        
        MEFactions.LOGGER.info("Stored faction data for player {}: {}", playerName, data);
    }
    
    public PlayerFactionData getPlayerFactionData(UUID playerId) {
        return playerData.get(playerId.toString());
    }
    
    public Map<String, PlayerFactionData> getAllPlayerData() {
        // Only the map is copied. The records and their UnlockData are shared with this storage,
        // so edits through them change live data but are not saved until the next save.
        return new HashMap<>(playerData);
    }

    // Updates a single unlock for a player that already has faction data
    public void updatePlayerUnlock(UUID playerId, String unlockType) {
        PlayerFactionData existingData = playerData.get(playerId.toString());
        // Players without a record are ignored and nothing is written.
        if (existingData != null) {
            // Matching ignores case. An unrecognised type sets no flag, but the file is still
            // rewritten.
            switch (unlockType.toLowerCase()) {
                case "soldier": existingData.unlocks.soldierUnlocked = true; break;
                case "knight": existingData.unlocks.knightUnlocked = true; break;
                case "captain": existingData.unlocks.captainUnlocked = true; break;
                case "baron": existingData.unlocks.baronUnlocked = true; break;
                case "lord": existingData.unlocks.lordUnlocked = true; break;
            }
            saveToDisk();
            MEFactions.LOGGER.info("Updated unlock {} for player {}", unlockType, existingData.playerName);
        }
    }
    
    private void loadFromDisk() {
        // With no file the map stays empty, and the first save creates the file.
        if (!Files.exists(dataPath)) {
            return;
        }
        
        try {
            String json = Files.readString(dataPath);
            Type type = new TypeToken<Map<String, PlayerFactionData>>(){}.getType();
            Map<String, PlayerFactionData> loaded = GSON.fromJson(json, type);
            // Gson returns null for an empty file, in which case the empty map is kept.
            if (loaded != null) {
                this.playerData = loaded;
                MEFactions.LOGGER.info("Loaded {} player faction records from {}", playerData.size(), FACTION_DATA_FILE);
            }
        } catch (IOException e) {
            // Thrown rather than starting empty, so the next save cannot overwrite the stored records.
            throw new UncheckedIOException("Failed to load faction data from disk", e);
        }
    }
    
    private void saveToDisk() {
        try {
            // Create directory if it doesn't exist
            Files.createDirectories(dataPath.getParent());
            
            String json = GSON.toJson(playerData);
            Files.writeString(dataPath, json);
            MEFactions.LOGGER.debug("Saved faction data to {}", FACTION_DATA_FILE);
        } catch (IOException e) {
            // A failed write is only logged. The change stays in memory and is written by the next
            // successful save.
            MEFactions.LOGGER.error("Failed to save faction data to disk", e);
        }
    }
    
    /**
     * Data structure for player faction information
     */
    public static class PlayerFactionData {
        public final String playerId;
        public final String playerName;
        public final String disposition;
        public final String factionId;
        public final String spawnId;
        public final long timestamp;
        /**
         * The reference is final but the flags are mutable. updatePlayerUnlock changes them in
         * place.
         */
        public final UnlockData unlocks;

        // Used by Gson, so a stored record without unlocks reads with empty unlocks, not null.
        private PlayerFactionData() {
            this(null, null, null, null, null, 0L);
        }
        
        public PlayerFactionData(String playerId, String playerName, String disposition, 
                                String factionId, String spawnId, long timestamp) {
            this.playerId = playerId;
            this.playerName = playerName;
            this.disposition = disposition;
            this.factionId = factionId;
            this.spawnId = spawnId;
            this.timestamp = timestamp;
            this.unlocks = new UnlockData();
        }

        public PlayerFactionData(String playerId, String playerName, String disposition, 
                                String factionId, String spawnId, long timestamp, UnlockData unlocks) {
            this.playerId = playerId;
            this.playerName = playerName;
            this.disposition = disposition;
            this.factionId = factionId;
            this.spawnId = spawnId;
            this.timestamp = timestamp;
            // A null unlocks argument gets a fresh all-false UnlockData, so unlocks is never null.
            this.unlocks = unlocks != null ? unlocks : new UnlockData();
        }
        
        @Override
        public String toString() {
            return String.format("PlayerFactionData{player=%s, faction=%s, disposition=%s, spawn=%s, unlocks=%s}", 
                playerName, factionId, disposition, spawnId, unlocks);
        }
    }

    /**
     * Data structure for unlocked promotions.
     */
    public static class UnlockData {
        /**
         * Gson builds this through the no-arg constructor, so flags missing from the JSON stay
         * false.
         */
        public boolean soldierUnlocked = false;
        public boolean knightUnlocked = false;
        public boolean captainUnlocked = false;
        public boolean baronUnlocked = false;
        public boolean lordUnlocked = false;

        @Override
        public String toString() {
            return String.format("UnlockData{soldier=%s, knight=%s, captain=%s, baron=%s, lord=%s}",
                soldierUnlocked, knightUnlocked, captainUnlocked, baronUnlocked, lordUnlocked);
        }
    }
}

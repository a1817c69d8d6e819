/*
 * Reads and writes a player's UnlockState attachment, and on the first read migrates unlocks from
 * the legacy faction_data.json file in the server's class_5218.field_24188 directory. get runs the
 * migration before returning the attachment. If set is called before any get, the later migration
 * can overwrite that value with the legacy state.
 */
package trep.factions.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_3222;
import net.minecraft.class_5218;

import trep.factions.MEFactions;

public final class UnlockService {
    private static final String LEGACY_FILE = "faction_data.json";

    private UnlockService() {
    }

    public static UnlockState get(class_3222 player) {
        migrateLegacyDataOnce(player);
        return player.getAttachedOrElse(ModAttachments.UNLOCKS, UnlockState.EMPTY);
    }

    public static void set(class_3222 player, UnlockState state) {
        player.setAttached(ModAttachments.UNLOCKS, state);
    }

    private static void migrateLegacyDataOnce(class_3222 player) {
        if (player.getAttachedOrElse(ModAttachments.LEGACY_UNLOCKS_MIGRATED, false)) {
            return;
        }
        // Without a server the flag stays unset, so migration is tried again on a later get.
        if (player.method_5682() == null) {
            return;
        }
        Path file = player.method_5682().method_27050(class_5218.field_24188).resolve(LEGACY_FILE);
        if (!Files.isRegularFile(file)) {
            player.setAttached(ModAttachments.LEGACY_UNLOCKS_MIGRATED, true);
            return;
        }
        // Every path from here on, including the early return and any read or parse error, sets
        // the migrated flag in finally, so a failed or empty migration is not retried.
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            // The file is expected to hold a root object keyed by method_5845(). Each entry holds
            // an unlocks object of booleans with Unlocked-suffixed keys.
            JsonObject playerData = root.has(player.method_5845()) ? root.getAsJsonObject(player.method_5845()) : null;
            JsonObject unlocks = playerData != null && playerData.has("unlocks")
                    ? playerData.getAsJsonObject("unlocks")
                    : null;
            if (unlocks == null) {
                return;
            }
            UnlockState state = new UnlockState(
                    readBoolean(unlocks, "soldierUnlocked"),
                    readBoolean(unlocks, "knightUnlocked"),
                    readBoolean(unlocks, "captainUnlocked"),
                    readBoolean(unlocks, "baronUnlocked"),
                    readBoolean(unlocks, "lordUnlocked")
            );
            set(player, state);
            MEFactions.LOGGER.info("Migrated legacy title unlocks for {}", player.method_5477().getString());
        } catch (IOException | RuntimeException exception) {
            MEFactions.LOGGER.warn("Could not migrate legacy title unlocks for {}", player.method_5477().getString(), exception);
        } finally {
            player.setAttached(ModAttachments.LEGACY_UNLOCKS_MIGRATED, true);
        }
    }

    /**
     * A missing key reads as false. An object or array value throws, and the caller's catch logs
     * it.
     */
    private static boolean readBoolean(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }
}

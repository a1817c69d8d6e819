/*
 * Writes a pretty-printed JSON snapshot of faction info for the players listed by the server into
 * a file in the server's class_5218.field_24188 directory. exportOnlinePlayers sorts the players
 * by name, keeps those for which MiddleEarthFactionService returns info, and passes the map to
 * writeAtomically. writeAtomically writes a temp file and then moves it over the target. Every
 * entry of one export carries the same timestamp.
 */
package trep.factions.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import trep.factions.integration.MiddleEarthFactionService;

public final class FactionDataExporter {
    public static final String FILE_NAME = "faction_data_export.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private FactionDataExporter() {
    }

    /**
     * IOException can only come from the write step. The returned count is the number of map
     * entries, so players without faction info are not counted.
     */
    public static ExportResult exportOnlinePlayers(MinecraftServer server) throws IOException {
        long exportedAt = System.currentTimeMillis();
        // Insertion order follows the sort below, and Gson writes a LinkedHashMap in that order,
        // so the JSON keys come out in case-insensitive name order.
        Map<String, PlayerFactionData> playerData = new LinkedHashMap<>();

        server.method_3760().method_14571().stream()
                .sorted(Comparator.comparing(
                        player -> player.method_7334().getName(),
                        String.CASE_INSENSITIVE_ORDER
                ))
                .forEach(player -> addPlayerData(playerData, player, exportedAt));

        Path outputPath = server.method_27050(class_5218.field_24188).resolve(FILE_NAME);
        writeAtomically(outputPath, playerData);
        return new ExportResult(outputPath, playerData.size());
    }

    private static void addPlayerData(
            Map<String, PlayerFactionData> playerData,
            class_3222 player,
            long exportedAt
    ) {
        // Entries are keyed by method_5845(). A second player with the same key replaces the value
        // but keeps the first position. A null spawnId is written as an empty string.
        MiddleEarthFactionService.getFactionInfo(player).ifPresent(info -> playerData.put(
                player.method_5845(),
                new PlayerFactionData(
                        player.method_5845(),
                        player.method_7334().getName(),
                        info.disposition(),
                        info.factionId().toString(),
                        info.spawnId() == null ? "" : info.spawnId().toString(),
                        exportedAt
                )
        ));
    }

    static void writeAtomically(Path outputPath, Map<String, PlayerFactionData> playerData) throws IOException {
        Path parent = outputPath.getParent();
        Files.createDirectories(parent);

        // The temp file is created in the target's own directory, so the move never leaves that
        // directory.
        Path temporaryPath = Files.createTempFile(parent, ".faction-data-", ".tmp");
        try {
            try (Writer writer = Files.newBufferedWriter(temporaryPath, StandardCharsets.UTF_8)) {
                GSON.toJson(playerData, writer);
            }
            try {
                Files.move(
                        temporaryPath,
                        outputPath,
                        StandardCopyOption.ATOMIC_MOVE,
                        StandardCopyOption.REPLACE_EXISTING
                );
            } catch (AtomicMoveNotSupportedException ignored) {
                // When the file system cannot move atomically, a plain move that replaces the
                // target is used instead.
                Files.move(temporaryPath, outputPath, StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            // After a successful move the temp path no longer exists, so this only removes a
            // leftover file when writing or moving threw.
            Files.deleteIfExists(temporaryPath);
        }
    }

    public record ExportResult(Path path, int playerCount) {
    }

    public record PlayerFactionData(
            String playerId,
            String playerName,
            String disposition,
            String factionId,
            String spawnId,
            long timestamp
    ) {
    }
}

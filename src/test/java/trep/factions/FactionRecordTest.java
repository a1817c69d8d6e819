package trep.factions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static trep.factions.GameSession.assertLacks;
import static trep.factions.GameSession.assertShows;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** The faction choice in faction_data.json and the one-time move of its unlocks (job 7). */
class FactionRecordTest {
    /**
     * This is Alice's offline-mode id, the UUID of "OfflinePlayer:" plus the name.
     * faction_data.json is keyed by it.
     */
    private static final String ALICE = UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes(StandardCharsets.UTF_8)).toString();

    @Test
    void factionChoiceIsWrittenToTheWorldFolder() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice", "faction Alice middle-earth:gondor GOOD middle-earth:minas_tirith");
            JsonObject record = JsonParser.parseString(Files.readString(session.world.resolve("faction_data.json")))
                    .getAsJsonObject().getAsJsonObject(ALICE);
            assertEquals("Alice", record.get("playerName").getAsString());
            assertEquals("middle-earth:gondor", record.get("factionId").getAsString());
            // The disposition is stored in lower case although it was given as GOOD.
            assertEquals("good", record.get("disposition").getAsString());
            assertEquals("middle-earth:minas_tirith", record.get("spawnId").getAsString());
            // The greedy (?s) pattern strips everything up to the last "faction ", leaving the id
            // and disposition.
            assertEquals("middle-earth:gondor GOOD", session.run("status Alice").replaceAll("(?s).*faction ", "").trim());
        }
    }

    @Test
    void aNewChoiceKeepsTheStoredUnlocksAndAnUnreadableFileIsLeftAlone() throws Exception {
        // This record has unlocks but no faction. Choosing a faction must keep knightUnlocked.
        Path world = legacyWorld("{\"" + ALICE + "\": {\"playerName\": \"Alice\", \"unlocks\": {\"knightUnlocked\": true}}}");
        try (GameSession session = new GameSession(world)) {
            assertShows(session.run("join Alice", "faction Alice middle-earth:rohan GOOD", "placeholder Alice %metitle%"), "[Placeholder] Knight");
        }
        Path unreadable = Files.createTempDirectory("world");
        // The Latin-1 é is not valid UTF-8, so the file can't be read. The update then fails and
        // the file's bytes must stay exactly as written.
        byte[] latin1 = "{\"someone\": {\"playerName\": \"Ren\u00e9\"}}".getBytes(StandardCharsets.ISO_8859_1);
        Files.write(unreadable.resolve("faction_data.json"), latin1);
        try (GameSession session = new GameSession(unreadable)) {
            assertShows(session.run("join Alice", "faction Alice middle-earth:rohan GOOD"), "Failed to intercept faction update for player Alice");
            assertArrayEquals(latin1, Files.readAllBytes(unreadable.resolve("faction_data.json")));
        }
    }

    @Test
    void legacyUnlocksMoveIntoThePlayerOnce() throws Exception {
        Path world = legacyWorld("{\"" + ALICE + "\": {\"unlocks\": {\"soldierUnlocked\": true, \"knightUnlocked\": true}}}");
        try (GameSession session = new GameSession(world)) {
            assertShows(session.run("connect Alice", "placeholder Alice %metitle%"), "Migrated legacy title unlocks for Alice", "[Placeholder] Knight");
            // The file is rewritten with a different unlock after migration. The title stays
            // Knight, so the file is not read again.
            legacyFile(world, "{\"" + ALICE + "\": {\"unlocks\": {\"lordUnlocked\": true}}}");
            assertShows(session.run("restart", "placeholder Alice %metitle%"), "[Placeholder] Knight");
        }
    }

    @Test
    void migrationMeetingNoEntryOrABrokenFileIsNotRetried() throws Exception {
        // The first file has no entry for Alice and the second is broken. Only the broken one logs
        // the warning.
        for (String legacy : new String[] {"{\"someone-else\": {}}", "{broken"}) {
            Path world = legacyWorld(legacy);
            try (GameSession session = new GameSession(world)) {
                String first = session.run("connect Alice", "placeholder Alice [%metitle%]");
                assertShows(first, "[Placeholder] []");
                assertEquals(legacy.startsWith("{broken"), first.contains("Could not migrate legacy title unlocks for Alice"));
                // An entry for Alice added later must not be picked up, because the first attempt
                // counts as done either way.
                legacyFile(world, "{\"" + ALICE + "\": {\"unlocks\": {\"soldierUnlocked\": true}}}");
                assertLacks(session.run("placeholder Alice [%metitle%]"), "Soldier");
            }
        }
    }

    private static Path legacyWorld(String json) throws Exception {
        Path world = Files.createTempDirectory("world");
        legacyFile(world, json);
        return world;
    }

    private static void legacyFile(Path world, String json) throws Exception {
        Files.writeString(world.resolve("faction_data.json"), json);
    }
}

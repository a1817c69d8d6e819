/*
 * Runs each check on a fresh world driven by console lines and compares what the game prints: the
 * server's faction list and JSON export, the display toggle, and the faction component. Lines
 * starting with "console" run as the server, "as Carol" runs as that player, and bare lines run as
 * the last connected player. Each session sits in try-with-resources, so the game is quit even
 * when an assertion fails. The export is also read back from the world folder and parsed with
 * Gson.
 */
package trep.factions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static trep.factions.GameSession.assertLacks;
import static trep.factions.GameSession.assertShows;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import trep.factions.client.FactionClientHelper;
import trep.factions.util.FactionUtils;

/** The operator commands, the display toggle and the faction component (jobs 8 to 12). */
class CommandTest {
    @Test
    void operatorsListAndExportPlayersWithAFaction() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Carol", "join bob", "join Alice");
            // Three players are online but none has a faction yet, so the command reports an empty
            // list instead of failing.
            assertShows(session.run("console /viewfactiondata"), "[Server] No online players currently have a faction.");

            // Only Alice gets a spawn id, so the view has to print "none" for bob's missing spawn.
            session.run("faction bob middle-earth:mordor EVIL", "faction Alice middle-earth:gondor GOOD middle-earth:minas_tirith");
            String view = session.run("console /viewfactiondata");
            assertShows(view, "Player: Alice | Faction: middle-earth:gondor | Disposition: GOOD | Spawn: middle-earth:minas_tirith",
                    "Player: bob | Faction: middle-earth:mordor | Disposition: EVIL | Spawn: none", "Players with factions: 2");
            // The view lists players by name, so Alice comes before bob.
            assertTrue(view.indexOf("Player: Alice") < view.indexOf("Player: bob"));
            // Carol is online but has no faction, so she is left out of both the listing and the
            // count of 2.
            assertLacks(view, "Carol");

            // Carol joined without op, so each operator command has to look unregistered to her,
            // not merely refused.
            for (String command : new String[] {"/viewfactiondata", "/exportfactiondata", "/testfactionplaceholder", "/testfaction"}) {
                assertShows(session.run("as Carol " + command), "[Carol] error: Unknown or incomplete command");
            }

            String export = session.run("console /exportfactiondata");
            // The file is written into the world folder, and the reported count matches the two
            // players who have a faction.
            assertShows(export, "[Server] Exported faction data for 2 online player(s) to " + session.world.resolve("faction_data_export.json"));
            JsonObject file = JsonParser.parseString(Files.readString(session.world.resolve("faction_data_export.json"))).getAsJsonObject();
            // Entries are keyed by player id, so the order of playerName values checks that the
            // export keeps the same Alice-then-bob order as the view.
            List<String> names = file.entrySet().stream().map(entry -> entry.getValue().getAsJsonObject().get("playerName").getAsString()).toList();
            assertEquals(List.of("Alice", "bob"), names);
            // Where the view prints "none", the export stores an empty spawnId string under bob's
            // id.
            assertEquals("", file.get(session.player("bob").method_5845()).getAsJsonObject().get("spawnId").getAsString());
        }
    }

    @Test
    void toggleFlipsTheFactionDisplayAndKeepsIt() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice op");
            // With no faction the first toggle still turns the display on, with a warning, and the
            // second turns it off again.
            assertShows(session.run("/togglefaction"), "[Alice] chat: Faction display enabled, but you don't have a faction set yet!");
            assertShows(session.run("/togglefaction"), "[Alice] chat: Faction display disabled.");
            // The third toggle, made after a faction is set, shows the readable faction name
            // "Gondor" in brackets before the player's name.
            assertShows(session.run("faction Alice middle-earth:gondor GOOD", "/togglefaction"),
                    "[Alice] chat: Faction display enabled! Your faction [Gondor] will now appear before your name.",
                    "[Alice] chat: Your name will display as: [Gondor] Alice");

            // After a restart the placeholder command still reports the display as on and the same
            // faction, so both were saved.
            assertShows(session.run("restart", "/testfactionplaceholder"), "mefaction: Gondor", "mefaction_full: middle-earth:gondor",
                    "Display enabled: true", "Formatted name: [Gondor] Alice");
            // Both commands need a player as sender, so the server console gets a refusal.
            assertShows(session.run("console /testfactionplaceholder"), "[Server] This command can only be used by players!");
            assertShows(session.run("console /togglefaction"), "[Server] This command can only be used by players!");
        }
    }

    @Test
    void factionComponentIsSetByCommandAndByPacket() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice op");
            // A bare /testfaction only reads, and a player with no stored data gets the red
            // notice.
            assertShows(session.run("/testfaction"), "[Alice] chat: §cNo faction data found!");
            // Given arguments, the command stores disposition, faction and spawn exactly as typed,
            // lower-case "good" included, and a bare call then reads them back.
            assertShows(session.run("/testfaction good middle-earth:rohan middle-earth:edoras", "/testfaction"),
                    "§aCurrent faction data:", "§7Disposition: good", "§7Faction: middle-earth:rohan", "§7Spawn: middle-earth:edoras");

            // The client helper sends an affiliation packet for the connected player; the values
            // read after the restart show the packet was stored and kept.
            FactionClientHelper.sendFactionAffiliation("evil", "middle-earth:mordor", "middle-earth:barad_dur");
            session.run("restart");
            assertTrue(FactionUtils.hasPlayerSetFaction(session.player("Alice")));
            assertEquals("evil", FactionUtils.getPlayerDisposition(session.player("Alice")));
            assertEquals("middle-earth:mordor", FactionUtils.getPlayerFactionId(session.player("Alice")));
            assertEquals("middle-earth:barad_dur", FactionUtils.getPlayerSpawnId(session.player("Alice")));
            // The console has no player, and the error carries the underlying message after its
            // own prefix.
            assertShows(session.run("console /testfaction"), "[Server] error: §cFailed to get faction data: A player is required");
        }
    }
}

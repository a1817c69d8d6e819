/*
 * Checks the text that chat placeholders expand to, and the matching Java API calls, for three
 * players with different factions, display settings and unlocks. The title follows the highest
 * unlocked rank, named for the player's disposition. The display placeholder adds the faction only
 * for a player who turned the display on.
 */
package trep.factions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static trep.factions.GameSession.assertShows;

import org.junit.jupiter.api.Test;

import trep.factions.api.FactionPlaceholderAPI;
import trep.factions.data.UnlockService;
import trep.factions.data.UnlockState;

/** Placeholders for chat mods and the Java API (job 13). */
class PlaceholderTest {
    @Test
    void placeholdersGiveFactionAndTitleByRankAndDisposition() throws Exception {
        try (GameSession session = new GameSession()) {
            // The toggle runs as Alice, the connected player, so only her display name gets the
            // faction prefix.
            session.run("connect Alice", "join Bob", "join Carol", "faction Alice middle-earth:gondor GOOD", "faction Bob middle-earth:mordor EVIL",
                    "/togglefaction", "tick 20");
            UnlockService.set(session.player("Alice"), new UnlockState(true, false, false, false, false));
            UnlockService.set(session.player("Bob"), new UnlockState(true, true, false, false, false));
            UnlockService.set(session.player("Carol"), new UnlockState(false, false, false, true, false));

            // The namespaced "me-factions:" forms expand to the same text as the short ones, and
            // one soldier flag gives the title Soldier.
            assertShows(session.run("placeholder Alice %mefaction% %mefaction_full% %metitle% %mefaction_display% %me-factions:faction% %me-factions:metitle%"),
                    "[Placeholder] Gondor middle-earth:gondor Soldier [Gondor] Alice Gondor Soldier");
            // Bob's second flag on an evil faction gives "Uruk", and with no toggle his display
            // name is just his name.
            assertShows(session.run("placeholder Bob %metitle% %mefaction_display%"), "[Placeholder] Uruk Bob");
            // With no faction, both faction placeholders expand to nothing, but Carol's fourth
            // flag alone still yields the title Baron.
            assertShows(session.run("placeholder Carol [%mefaction%] [%mefaction_full%] %metitle%"), "[Placeholder] [] [] Baron");
            UnlockService.set(session.player("Bob"), new UnlockState(false, false, false, false, true));
            // The fifth flag alone gives the evil top title, so a title does not need the lower
            // ranks.
            assertShows(session.run("placeholder Bob %metitle%"), "[Placeholder] Overlord");

            assertEquals("Gondor", FactionPlaceholderAPI.getPlayerFaction(session.player("Alice")));
            assertEquals("middle-earth:gondor", FactionPlaceholderAPI.getPlayerFactionFull(session.player("Alice")));
            assertFalse(FactionPlaceholderAPI.hasPlayerFaction(session.player("Carol")));
            // An unknown placeholder name resolves to null, not to empty text, unlike a player
            // without a faction.
            assertNull(FactionPlaceholderAPI.resolvePlaceholder(session.player("Alice"), "mefaction_unknown"));
        }
    }
}

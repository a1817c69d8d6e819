/*
 * Gives players rank unlocks directly through UnlockService, advances the game by ticks, and then
 * reads health, speed and effects from status lines or from the player objects. The five
 * UnlockState flags run in rank order, soldier first, as PlaceholderTest's titles also show. Each
 * test builds its own world, so unlocks and positions never carry over.
 */
package trep.factions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static trep.factions.GameSession.assertLacks;
import static trep.factions.GameSession.assertShows;

import org.junit.jupiter.api.Test;

import trep.factions.data.UnlockService;
import trep.factions.data.UnlockState;

/** Rank perks: speed, health and the aura every 20 ticks, bread and arrows (jobs 4, 5 and 6). */
class PerkTest {
    @Test
    void perksFollowTheUnlocks() throws Exception {
        try (GameSession session = new GameSession()) {
            // Bob stands exactly 10 blocks out on x, Carol one block further off on z, and Dave 3
            // blocks out; these positions decide who the aura reaches.
            session.run("connect Alice op", "join Bob", "join Carol", "join Dave", "tp Bob 10 64 0", "tp Carol 10 64 1", "tp Dave 3 64 0");
            // Dave is left at zero health, so he gets no aura even though he is the nearest.
            session.player("Dave").method_6033(0);
            UnlockService.set(session.player("Alice"), new UnlockState(true, false, false, true, true));

            String perks = session.run("tick 20", "status Alice", "status Bob", "status Carol", "status Dave");
            // Alice's unlocks raise her maximum to 22 and her speed by 10% (0.100 to 0.110). Only
            // Bob gains resistance: Carol is just out of range and Dave is dead.
            assertShows(perks, "Alice: health 22.0/22.0, speed 0.110, effects []", "Bob: health 20.0/20.0, speed 0.100, effects [minecraft:resistance 1",
                    "Carol: health 20.0/20.0, speed 0.100, effects []", "Dave: health 0.0/20.0, speed 0.100, effects []");

            session.player("Alice").method_6033(15);
            // Health set to 15 stays at 15 after the tick, so the raised maximum does not heal.
            assertShows(session.run("tick 20", "status Alice"), "Alice: health 15.0/22.0, speed 0.110");

            session.player("Alice").method_6033(22);
            UnlockService.set(session.player("Alice"), UnlockState.EMPTY);
            // Clearing the unlocks drops the maximum back to 20, which pulls her 22 health down to
            // 20, and speed returns to 0.100.
            assertShows(session.run("tick 20", "status Alice"), "Alice: health 20.0/20.0, speed 0.100");
            // Once Alice has no unlocks, 60 more ticks pass with nothing to renew Bob's
            // resistance, so it runs out.
            assertLacks(session.run("tick 60", "status Bob"), "resistance");
        }
    }

    @Test
    void knightEatsBetterAndCaptainShootsHarder() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice", "join Bob", "hunger Alice 10", "hunger Bob 10");
            UnlockService.set(session.player("Alice"), new UnlockState(true, true, true, false, false));

            // Bread normally restores 5 hunger, so Bob goes from 10 to 15 while Alice, with knight
            // unlocked, reaches 16.
            session.run("eat Alice minecraft:bread", "eat Bob minecraft:bread", "shoot Alice Bob", "shoot Bob Alice");
            assertEquals(16, session.player("Alice").method_7344().method_7586());
            assertEquals(15, session.player("Bob").method_7344().method_7586());
            // Both start at 20 health. Alice's arrow takes 6.5 from Bob and Bob's takes 6.0 from
            // Alice, so the captain perk adds half a point.
            assertEquals(13.5F, session.player("Bob").method_6032());
            assertEquals(14.0F, session.player("Alice").method_6032());
        }
    }
}

/*
 * Checks what loading the mod set up: the lines logged at boot and their order, the commands an
 * operator can run, and the packet ids registered in each direction. The boot log comes from
 * whichever session the test run created first, since GameSession captures it only once.
 */
package trep.factions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static trep.factions.GameSession.assertLacks;
import static trep.factions.GameSession.assertShows;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;

class StartTest {
    @Test
    void loadsTheModAndRegistersItsParts() throws Exception {
        try (GameSession session = new GameSession()) {
            String log = GameSession.bootLog;
            assertShows(log, "Initializing Middle-earth Factions", "PerkHandler registered",
                    "Registered Text Placeholder API faction and title placeholders", "Registered screen handlers",
                    "Registered faction component", "Registered client network handlers", "Registered key bindings");
            // Server-side setup has to finish before the faction component is registered.
            assertTrue(log.indexOf("Middle-earth Factions initialized") < log.indexOf("Registered faction component"));
            // The last INFO line in the boot log must be the client's success line, so nothing
            // logs at INFO after client setup.
            assertTrue(log.lastIndexOf("INFO") == log.indexOf("INFO me-factions - Middle Earth Factions client initialized successfully!"), log);

            for (String command : new String[] {"viewfactiondata", "exportfactiondata", "togglefaction", "testfactionplaceholder", "testfaction"}) {
                // For an operator, each of the five commands is known; the other tests cover what
                // each one does.
                assertLacks(session.run("connect Alice op", "/" + command), "Unknown or incomplete command");
            }

            Set<String> clientToServer = Set.of("request_faction_data", "unlock_request", "waypoint_creation", "waypoint_edit",
                    "waypoint_delete", "faction_affiliation");
            // Every client-to-server packet must be registered under the "me-factions" namespace.
            clientToServer.forEach(path -> assertTrue(PayloadTypeRegistry.playC2S().ids().contains(class_2960.method_60655("me-factions", path)), path));
            // Server-to-client ids are compared by path only, and there must be exactly these
            // three.
            assertEquals(Set.of("faction_data_response", "unlock_response", "waypoint_sync"), Set.copyOf(
                    PayloadTypeRegistry.playS2C().ids().stream().map(class_2960::method_12832).toList()));
        }
    }
}

/*
 * Registers faction placeholders at startup. When the placeholder-api mod is loaded it hands
 * registration to PlaceholderAPIIntegration. Any exception there is logged as a warning and
 * swallowed so startup continues.
 */
package trep.factions.event;

import net.fabricmc.loader.api.FabricLoader;

import trep.factions.MEFactions;
import trep.factions.placeholder.PlaceholderAPIIntegration;

public class ChatMessageHandler {

    public static void register() {
        if (FabricLoader.getInstance().isModLoaded("placeholder-api")) {
            try {
                PlaceholderAPIIntegration.register();
                MEFactions.LOGGER.info("Successfully registered placeholders with PlaceholderAPI");
            } catch (Exception e) {
                MEFactions.LOGGER.warn("Failed to register with PlaceholderAPI: {}", e.getMessage());
                // If that fails, at least we have our internal system
            }
        } else {
            MEFactions.LOGGER.info("PlaceholderAPI not found - placeholders available through internal system only");
        }

        // Logged on every path, including after a failed PlaceholderAPI registration.
        MEFactions.LOGGER.info("Faction placeholder system initialized");
    }
}

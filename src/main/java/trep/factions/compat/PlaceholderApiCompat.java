/*
 * Checks through the Fabric loader whether the mod with id placeholder-api is loaded, and only
 * then calls PlaceholderAPIIntegration.register, logging any failure instead of passing it on.
 */
package trep.factions.compat;

import net.fabricmc.loader.api.FabricLoader;

import trep.factions.MEFactions;
import trep.factions.placeholder.PlaceholderAPIIntegration;

/** Registers the optional Text Placeholder API integration when that mod is loaded. */
public final class PlaceholderApiCompat {

    private PlaceholderApiCompat() {
    }

    public static void registerIfPresent() {
        if (!FabricLoader.getInstance().isModLoaded("placeholder-api")) {
            MEFactions.LOGGER.info("Text Placeholder API not found; the Java API remains available");
            return;
        }
        try {
            // LinkageError is caught as well, so a missing or incompatible class in the
            // integration is logged rather than thrown to the caller.
            PlaceholderAPIIntegration.register();
        } catch (RuntimeException | LinkageError exception) {
            MEFactions.LOGGER.error("Could not register Text Placeholder API integration", exception);
        }
    }
}

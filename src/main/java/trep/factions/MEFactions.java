/*
 * Mod entry point that sets up shared state and subsystems. On initialization it logs, calls each
 * subsystem's static register method in sequence (attachments, networking, server packet handling,
 * perks, waypoint events, placeholder compat, screen handlers), then hooks a command-registration
 * callback that adds five commands to the dispatcher it is given. MOD_ID and the public LOGGER are
 * shared statics that the client classes also log through.
 */
package trep.factions;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import trep.factions.command.ExportFactionDataCommand;
import trep.factions.command.TestFactionCommand;
import trep.factions.command.TestPlaceholderCommand;
import trep.factions.command.ToggleFactionDisplayCommand;
import trep.factions.command.ViewFactionDataCommand;
import trep.factions.compat.PlaceholderApiCompat;
import trep.factions.data.ModAttachments;
import trep.factions.event.PerkHandler;
import trep.factions.event.WaypointEventHandler;
import trep.factions.network.ModNetworking;
import trep.factions.network.ServerPacketHandler;
import trep.factions.screen.ModScreenHandlers;

public class MEFactions implements ModInitializer {
	public static final String MOD_ID = "me-factions";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Middle-earth Factions");
		
		ModAttachments.register();
		ModNetworking.register();
		ServerPacketHandler.register();
		PerkHandler.register();
		WaypointEventHandler.register();
		PlaceholderApiCompat.registerIfPresent();
		ModScreenHandlers.register();
		
		// Commands are added inside the callback rather than directly, because the dispatcher only
		// exists when the callback fires; each time it fires, all five commands are registered on
		// that dispatcher.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			ViewFactionDataCommand.register(dispatcher);
			ExportFactionDataCommand.register(dispatcher);
			ToggleFactionDisplayCommand.register(dispatcher);
			TestPlaceholderCommand.register(dispatcher);
			TestFactionCommand.register(dispatcher);
		});
		
		LOGGER.info("Middle-earth Factions initialized");
	}
}

/*
 * Hooks the JOIN connection event so that the server-wide WaypointManager state is fetched and
 * passed, with the player from handler.method_32311(), to WaypointSyncService.
 */
package trep.factions.event;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import trep.factions.network.WaypointSyncService;
import trep.factions.waypoint.WaypointManager;

/**
 * Sends the server's waypoints to each player when they join.
 */
public class WaypointEventHandler {

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The state is looked up on each join from the server given to the callback and is not
            // kept here.
            WaypointManager manager = WaypointManager.getServerState(server);
            WaypointSyncService.syncPlayer(handler.method_32311(), manager);
        });
    }
}

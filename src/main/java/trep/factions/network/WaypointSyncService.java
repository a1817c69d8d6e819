/*
 * Builds and sends the list of waypoints each player may see. syncAll walks the server's player
 * list and calls syncPlayer for each player. syncPlayer skips clients that cannot receive the sync
 * channel, asks the manager for the visible waypoints, keeps the newest MAX_SYNC_WAYPOINTS of them
 * and sends them as one packet.
 */
package trep.factions.network;

import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import trep.factions.waypoint.WaypointData;
import trep.factions.waypoint.WaypointManager;
import trep.factions.waypoint.WaypointRules;

/**
 * Central place for bulk waypoint sync rules.
 *
 * <p>Each player is only sent the waypoints the manager reports as visible to
 * them, newest first.</p>
 */
public final class WaypointSyncService {
    private WaypointSyncService() {
    }

    public static void syncAll(MinecraftServer server, WaypointManager manager) {
        for (class_3222 player : server.method_3760().method_14571()) {
            syncPlayer(player, manager);
        }
    }

    public static void syncPlayer(class_3222 player, WaypointManager manager) {
        if (!ServerPlayNetworking.canSend(player, WaypointSyncPacket.ID)) {
            return;
        }

        // Sorting by creation time in descending order before the limit keeps the newest
        // waypoints; with times 100, 300 and 200 and a limit of 2, the packet carries 300 and then
        // 200.
        List<WaypointData> visibleWaypoints = manager.getVisibleWaypoints(
                player.method_5667(),
                player.method_64475(2),
                player.method_5477().getString()
        ).stream()
                .sorted(Comparator.comparingLong(WaypointData::getCreationTime).reversed())
                .limit(WaypointRules.MAX_SYNC_WAYPOINTS)
                .toList();

        ServerPlayNetworking.send(player, new WaypointSyncPacket(visibleWaypoints));
    }
}

/*
 * Client-to-server request to delete a waypoint by UUID; the codec writes and reads just that id.
 * handle queues the deletion on the server thread and passes the player's UUID and operator check
 * to WaypointManager. It then tells the player whether the delete worked and resyncs waypoints
 * only after a successful delete.
 */
package trep.factions.network;

import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

import trep.factions.waypoint.WaypointManager;

public record WaypointDeletePacket(UUID waypointId) implements class_8710 {
    public static final class_9154<WaypointDeletePacket> ID = new class_9154<>(
            class_2960.method_60655("me-factions", "waypoint_delete")
    );
    public static final class_9139<class_9129, WaypointDeletePacket> CODEC = class_9139.method_56438(
            (packet, buf) -> buf.method_10797(packet.waypointId),
            buf -> new WaypointDeletePacket(buf.method_10790())
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public static void handle(WaypointDeletePacket packet, class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return;
        }

        server.execute(() -> {
            WaypointManager manager = WaypointManager.getServerState(server);
            // Operators (permission level 2) may delete waypoints they do not own
            boolean success = manager.deleteWaypoint(packet.waypointId, player.method_5667(), player.method_64475(2));
            // A false result sends delete_failed and skips the resync, so clients keep their
            // current waypoint lists.
            if (!success) {
                player.method_7353(class_2561.method_43471("message.me-factions.waypoint.delete_failed"), false);
                return;
            }

            player.method_7353(class_2561.method_43471("message.me-factions.waypoint.deleted"), false);
            WaypointSyncService.syncAll(server, manager);
        });
    }
}

/*
 * Carries a client's request to rename a waypoint, change its public flag and replace its member
 * list, and applies that request on the server. The encoder writes the UUID, name, flag and member
 * list in that order, and the private buffer constructor reads them back in the same order, so the
 * two must change together. While decoding, the name, the member count and each member name are
 * bounded by WaypointRules limits. handle runs the edit on the server, tells the player whether it
 * worked and, on success, pushes fresh waypoint lists to every online player.
 */
package trep.factions.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

import trep.factions.waypoint.WaypointManager;
import trep.factions.waypoint.WaypointRules;

/**
 * C2S packet to edit a waypoint.
 */
public record WaypointEditPacket(
        UUID waypointId,
        String newName,
        boolean isPublic,
        List<String> members
) implements class_8710 {

    public static final class_8710.class_9154<WaypointEditPacket> ID = new class_8710.class_9154<>(
            class_2960.method_60655("me-factions", "waypoint_edit")
    );

    public static final class_9139<class_9129, WaypointEditPacket> CODEC = class_9139.method_56438(
            WaypointEditPacket::write, WaypointEditPacket::new
    );

    /**
     * Replaces the member list with an unmodifiable copy, so later changes to the caller's list
     * cannot reach the packet; a null list or a null entry throws here.
     */
    public WaypointEditPacket {
        members = List.copyOf(members);
    }

    private WaypointEditPacket(class_9129 buf) {
        this(
                buf.method_10790(),
                buf.method_10800(WaypointRules.MAX_NAME_LENGTH),
                buf.readBoolean(),
                readBoundedStringList(buf, WaypointRules.MAX_MEMBERS, WaypointRules.MAX_MEMBER_NAME_LENGTH)
        );
    }

    private void write(class_9129 buf) {
        buf.method_10797(waypointId);
        buf.method_10788(newName, WaypointRules.MAX_NAME_LENGTH);
        buf.method_52964(isPublic);
        writeBoundedStringList(buf, members, WaypointRules.MAX_MEMBER_NAME_LENGTH);
    }

    /**
     * Rejects a negative or oversized count before allocating the list, so a claimed count of a
     * million fails at once instead of reserving that capacity; each entry is then read with its
     * own length cap.
     */
    private static List<String> readBoundedStringList(class_9129 buf, int maxEntries, int maxStringLength) {
        int size = buf.method_10816();
        if (size < 0 || size > maxEntries) {
            throw new IllegalArgumentException("Invalid waypoint member count: " + size);
        }

        List<String> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            entries.add(buf.method_10800(maxStringLength));
        }
        return entries;
    }

    private static void writeBoundedStringList(
            class_9129 buf,
            List<String> entries,
            int maxStringLength
    ) {
        buf.method_10804(entries.size());
        entries.forEach(entry -> buf.method_10788(entry, maxStringLength));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public static void handle(WaypointEditPacket payload, class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return;
        }

        // Queues the work on the server's executor, so the manager is read and changed only from
        // the server thread.
        server.execute(() -> {
            WaypointManager manager = WaypointManager.getServerState(server);
            boolean success = manager.editWaypoint(
                    payload.waypointId,
                    player.method_5667(),
                    player.method_64475(2),
                    payload.newName,
                    payload.isPublic,
                    payload.members
            );

            // A failed edit only sends the failure message and returns, so no sync goes out.
            if (!success) {
                player.method_7353(
                        class_2561.method_43471("message.me-factions.waypoint.edit_failed"),
                        false
                );
                return;
            }

            player.method_7353(
                    class_2561.method_43469("message.me-factions.waypoint.updated", payload.newName),
                    false
            );
            // Every online player is resynced, not just the editor, because a new name, visibility
            // or member list can change what other players may see.
            WaypointSyncService.syncAll(server, manager);
        });
    }
}

/*
 * Sends a client the server's list of waypoints in one packet. The encoder writes a count and
 * then, for each waypoint, its id, owner id, name, x/y/z, public flag, member list and creation
 * time. The decoder reads the same fields in the same order and rebuilds WaypointData objects.
 * Both directions bound counts and string lengths with WaypointRules, so what the encoder writes
 * must stay within the limits the decoder enforces.
 */
package trep.factions.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import trep.factions.waypoint.WaypointData;
import trep.factions.waypoint.WaypointRules;

/**
 * Server -> Client bulk waypoint synchronization.
 */
public record WaypointSyncPacket(List<WaypointData> waypoints) implements class_8710 {

    public static final class_8710.class_9154<WaypointSyncPacket> ID = new class_8710.class_9154<>(
            class_2960.method_60655("me-factions", "waypoint_sync")
    );

    public static final class_9139<class_9129, WaypointSyncPacket> CODEC = class_9139.method_56438(
            (packet, buf) -> {
                buf.method_10804(packet.waypoints.size());
                for (WaypointData wp : packet.waypoints) {
                    buf.method_10797(wp.getId());
                    buf.method_10797(wp.getOwnerId());
                    buf.method_10788(wp.getName(), WaypointRules.MAX_NAME_LENGTH);
                    buf.method_52940(wp.getCoordinates().field_1352);
                    buf.method_52940(wp.getCoordinates().field_1351);
                    buf.method_52940(wp.getCoordinates().field_1350);
                    buf.method_52964(wp.isPublic());
                    // Members beyond MAX_MEMBERS are dropped before writing; without this cut, a
                    // longer list would make the client's decoder throw on its member-count check.
                    List<String> memberList = wp.getMembers().stream()
                            .limit(WaypointRules.MAX_MEMBERS)
                            .toList();
                    buf.method_10804(memberList.size());
                    memberList.forEach(m -> buf.method_10788(m, WaypointRules.MAX_MEMBER_NAME_LENGTH));
                    buf.method_52974(wp.getCreationTime());
                }
            },
            buf -> {
                // The count is checked before any allocation. The encoder does not cap it, so
                // callers must pass at most MAX_SYNC_WAYPOINTS entries, as WaypointSyncService
                // does.
                int count = buf.method_10816();
                if (count < 0 || count > WaypointRules.MAX_SYNC_WAYPOINTS) {
                    throw new IllegalArgumentException("Invalid waypoint count: " + count);
                }

                List<WaypointData> wps = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    UUID id = buf.method_10790();
                    UUID ownerId = buf.method_10790();
                    String name = buf.method_10800(WaypointRules.MAX_NAME_LENGTH);
                    double x = buf.readDouble();
                    double y = buf.readDouble();
                    double z = buf.readDouble();
                    boolean isPublic = buf.readBoolean();
                    // Each waypoint's member count gets its own bound check, so a single bad entry
                    // fails the whole packet.
                    int memberCount = buf.method_10816();
                    if (memberCount < 0 || memberCount > WaypointRules.MAX_MEMBERS) {
                        throw new IllegalArgumentException("Invalid waypoint member count: " + memberCount);
                    }

                    List<String> members = new ArrayList<>(memberCount);
                    for (int m = 0; m < memberCount; m++) {
                        members.add(buf.method_10800(WaypointRules.MAX_MEMBER_NAME_LENGTH));
                    }

                    // Creation time is read last, matching the position where the encoder writes
                    // it.
                    long creationTime = buf.readLong();

                    wps.add(new WaypointData(id, ownerId, name,
                            new class_243(x, y, z),
                            isPublic, members, creationTime));
                }
                return new WaypointSyncPacket(wps);
            }
    );

    public WaypointSyncPacket {
        waypoints = List.copyOf(waypoints);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

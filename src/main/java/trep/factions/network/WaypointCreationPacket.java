/*
 * Carries a client's request to create a waypoint and carries it out on the server. The codec
 * writes the name, the three coordinates as doubles, the public flag and a count-prefixed list of
 * member names, then reads them back in the same order under the length and count limits from
 * WaypointRules. On receipt, handle runs on the server thread. It normalizes and validates the
 * input, checks the silver-coin cost and asks WaypointManager to create the waypoint. Coins are
 * taken only after creation succeeds, and WaypointSyncService.syncAll is called after that.
 */
package trep.factions.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

import trep.factions.waypoint.WaypointManager;
import trep.factions.waypoint.WaypointRules;

public record WaypointCreationPacket(String name, class_243 coordinates,
                                     boolean isPublic, List<String> members) implements class_8710 {
    private static final class_2960 SILVER_COIN_ID = class_2960.method_60655("middle-earth", "silver_coin");
    public static final class_9154<WaypointCreationPacket> ID = new class_9154<>(
            class_2960.method_60655("me-factions", "waypoint_creation")
    );
    public static final class_9139<class_9129, WaypointCreationPacket> CODEC = class_9139.method_56438(
            (packet, buf) -> {
                buf.method_10788(packet.name, WaypointRules.MAX_NAME_LENGTH);
                buf.method_52940(packet.coordinates.field_1352);
                buf.method_52940(packet.coordinates.field_1351);
                buf.method_52940(packet.coordinates.field_1350);
                buf.method_52964(packet.isPublic);
                buf.method_10804(packet.members.size());
                packet.members.forEach(member -> buf.method_10788(member, WaypointRules.MAX_MEMBER_NAME_LENGTH));
            },
            buf -> {
                String name = buf.method_10800(WaypointRules.MAX_NAME_LENGTH);
                class_243 coordinates = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
                boolean isPublic = buf.readBoolean();
                int memberCount = buf.method_10816();
                // The count is checked before the list is allocated, so a negative or oversized
                // value never sizes an ArrayList. The exception ends decoding of the packet.
                if (memberCount < 0 || memberCount > WaypointRules.MAX_MEMBERS) {
                    throw new IllegalArgumentException("Invalid waypoint member count: " + memberCount);
                }

                List<String> members = new ArrayList<>(memberCount);
                for (int index = 0; index < memberCount; index++) {
                    members.add(buf.method_10800(WaypointRules.MAX_MEMBER_NAME_LENGTH));
                }

                return new WaypointCreationPacket(name, coordinates, isPublic, members);
            }
    );

    /**
     * Copies members into an unmodifiable list, so later changes to the caller's list cannot reach
     * the record. List.copyOf throws on a null list or a null element.
     */
    public WaypointCreationPacket {
        members = List.copyOf(members);
    }

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Returns early when the player has no server. Otherwise every check and change is queued with
     * execute so it runs on the server thread.
     */
    public static void handle(WaypointCreationPacket packet, class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return;
        }

        server.execute(() -> {
            String name = WaypointRules.normalizeName(packet.name);
            List<String> members = WaypointRules.normalizeMembers(packet.members);
            // A null result from either normalizer, or coordinates that fail
            // isValidCreationPosition for this player, ends with the invalid message and no
            // charge.
            if (name == null || members == null || !WaypointRules.isValidCreationPosition(player, packet.coordinates())) {
                player.method_7353(class_2561.method_43471("message.me-factions.waypoint.invalid"), false);
                return;
            }

            // Creating a waypoint costs 64 silver coins
            class_1792 silverCoin = class_7923.field_41178.method_63535(SILVER_COIN_ID);
            // Only a count check here. Coins come off after creation succeeds, so a failed create
            // costs nothing.
            if (countItem(player, silverCoin) < 64) {
                player.method_7353(class_2561.method_43471("message.me-factions.waypoint.insufficient_coins"), false);
                return;
            }

            WaypointManager manager = WaypointManager.getServerState(server);
            if (!manager.createWaypoint(player, name, packet.coordinates(), packet.isPublic(), members)) {
                player.method_7353(class_2561.method_43471("message.me-factions.waypoint.failed"), false);
                return;
            }

            // The earlier count check means 64 coins are present; they are taken from slots in
            // index order. The confirmation uses the normalized name, not the raw one from the
            // packet.
            removeItems(player, silverCoin, 64);
            player.method_7353(class_2561.method_43469("message.me-factions.waypoint.created", name), false);
            WaypointSyncService.syncAll(server, manager);
        });
    }

    /**
     * Sums matching stack sizes over every inventory slot, the same way the count works in
     * ServerPacketHandler.
     */
    private static int countItem(class_3222 player, class_1792 item) {
        int count = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(item)) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    private static void removeItems(class_3222 player, class_1792 item, int amount) {
        int remaining = amount;
        for (int i = 0; i < player.method_31548().method_5439() && remaining > 0; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(item)) {
                int removed = Math.min(stack.method_7947(), remaining);
                stack.method_7934(removed);
                remaining -= removed;
            }
        }
    }
}

/*
 * Registers every custom payload type the mod uses with Fabric's payload registry, split by
 * direction: six client-to-server and three server-to-client. This only declares how each payload
 * is encoded. Receivers are attached separately, and a payload type has to be registered here
 * before it can be sent or received.
 */
package trep.factions.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public final class ModNetworking {
    private ModNetworking() {
    }

    public static void register() {
        PayloadTypeRegistry.playC2S().register(RequestFactionDataPacket.ID, RequestFactionDataPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(UnlockRequestPacket.ID, UnlockRequestPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(WaypointCreationPacket.ID, WaypointCreationPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(WaypointEditPacket.ID, WaypointEditPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(WaypointDeletePacket.ID, WaypointDeletePacket.CODEC);
        PayloadTypeRegistry.playC2S().register(FactionAffiliationPacket.ID, FactionAffiliationPacket.CODEC);

        // Server-to-client types. ServerPacketHandler sends the first two of these.
        PayloadTypeRegistry.playS2C().register(FactionDataResponsePacket.ID, FactionDataResponsePacket.CODEC);
        PayloadTypeRegistry.playS2C().register(UnlockResponsePacket.ID, UnlockResponsePacket.CODEC);
        PayloadTypeRegistry.playS2C().register(WaypointSyncPacket.ID, WaypointSyncPacket.CODEC);
    }
}

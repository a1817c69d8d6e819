/*
 * Client-side helper that packs the three faction strings into a FactionAffiliationPacket and
 * sends it to the server.
 */
package trep.factions.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import trep.factions.network.FactionAffiliationPacket;

public class FactionClientHelper {

    /**
     * Send faction affiliation to server, if the server accepts the packet
     */
    public static void sendFactionAffiliation(String disposition, String factionId, String spawnId) {
        // canSend is false when the server has not registered this payload ID, so the values are
        // then dropped silently rather than sent.
        if (ClientPlayNetworking.canSend(FactionAffiliationPacket.ID)) {
            FactionAffiliationPacket packet = new FactionAffiliationPacket(disposition, factionId, spawnId);
            ClientPlayNetworking.send(packet);
        }
    }
}

/*
 * Carries a player's disposition, faction id and spawn id as three strings under the packet id
 * me-factions:faction_affiliation. The codec writes the fields in declaration order and reads them
 * back in the same order.
 */
package trep.factions.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record FactionAffiliationPacket(String disposition, String factionId, String spawnId) implements class_8710 {
    public static final class_8710.class_9154<FactionAffiliationPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("me-factions", "faction_affiliation"));

    public static final class_9139<class_9129, FactionAffiliationPacket> CODEC = class_9139.method_56438(
            (packet, buf) -> {
                buf.method_10814(packet.disposition);
                buf.method_10814(packet.factionId);
                buf.method_10814(packet.spawnId);
            },
            buf -> new FactionAffiliationPacket(
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

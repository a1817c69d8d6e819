/*
 * Server-to-client payload carrying a player's faction id, disposition and serialized unlock
 * states, encoded as three length-capped strings.
 */
package trep.factions.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record FactionDataResponsePacket(
        String factionId,
        String disposition,
        String unlockStates
) implements class_8710 {
    public static final class_8710.class_9154<FactionDataResponsePacket> ID = new class_8710.class_9154<>(class_2960.method_60655("me-factions", "faction_data_response"));

    /**
     * Strings are capped at 128, 32 and 128 characters. They are written and read in the same
     * order as the record components, so that order must stay in step with the constructor.
     */
    public static final class_9139<class_9129, FactionDataResponsePacket> CODEC = class_9139.method_56436(
            class_9135.method_56364(128),
            FactionDataResponsePacket::factionId,
            class_9135.method_56364(32),
            FactionDataResponsePacket::disposition,
            class_9135.method_56364(128),
            FactionDataResponsePacket::unlockStates,
            FactionDataResponsePacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

/*
 * Client-to-server request with no fields. Its arrival alone makes the server reply with a
 * FactionDataResponsePacket, as wired in ServerPacketHandler.
 */
package trep.factions.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * With no components, every instance is interchangeable, and the record only contributes its type
 * id.
 */
public record RequestFactionDataPacket() implements class_8710 {
    public static final class_8710.class_9154<RequestFactionDataPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("me-factions", "request_faction_data"));

    // Empty payload: nothing is written, a fresh instance is read
    public static final class_9139<class_9129, RequestFactionDataPacket> CODEC = class_9139.method_56438(
            (packet, buf) -> {
            },
            buf -> new RequestFactionDataPacket()
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

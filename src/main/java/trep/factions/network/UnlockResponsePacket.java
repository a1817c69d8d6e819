/*
 * The server's answer to an unlock request: the requested rank, whether it succeeded, and the
 * player's full serialized unlock state. That state is sent on failure too, so the client can
 * resync.
 */
package trep.factions.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record UnlockResponsePacket(
        String unlockType,
        boolean success,
        String unlockStates
) implements class_8710 {
    public static final class_8710.class_9154<UnlockResponsePacket> ID = new class_8710.class_9154<>(class_2960.method_60655("me-factions", "unlock_response"));

    /**
     * Components are encoded in record order: a string capped at 16, a boolean, then a string
     * capped at 128, the same cap the unlock states have in FactionDataResponsePacket.
     */
    public static final class_9139<class_9129, UnlockResponsePacket> CODEC = class_9139.method_56436(
            class_9135.method_56364(16),
            UnlockResponsePacket::unlockType,
            class_9135.field_48547,
            UnlockResponsePacket::success,
            class_9135.method_56364(128),
            UnlockResponsePacket::unlockStates,
            UnlockResponsePacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

/*
 * Client-to-server request naming the title rank to unlock, as one string capped at 16 characters.
 * ServerPacketHandler lower-cases it and matches it against its known rank names.
 */
package trep.factions.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record UnlockRequestPacket(String unlockType) implements class_8710 {
    public static final class_8710.class_9154<UnlockRequestPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("me-factions", "unlock_request"));

    /**
     * The 16-character cap fits every rank name the server accepts, the longest being "captain".
     */
    public static final class_9139<class_9129, UnlockRequestPacket> CODEC = class_9139.method_56434(
            class_9135.method_56364(16),
            UnlockRequestPacket::unlockType,
            UnlockRequestPacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

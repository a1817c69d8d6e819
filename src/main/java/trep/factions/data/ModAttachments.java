/*
 * Declares three Fabric attachment types under the me-factions namespace: a display flag, the
 * title UnlockState, and a flag marking that legacy unlocks were migrated. Each type is saved with
 * its codec and copied on death, so its value survives respawn.
 */
package trep.factions.data;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2960;

public final class ModAttachments {
    public static final AttachmentType<Boolean> DISPLAY_ENABLED = AttachmentRegistry.create(
            class_2960.method_60655("me-factions", "display_enabled"),
            builder -> builder.initializer(() -> false).persistent(Codec.BOOL).copyOnDeath()
    );
    public static final AttachmentType<UnlockState> UNLOCKS = AttachmentRegistry.create(
            class_2960.method_60655("me-factions", "unlocks"),
            builder -> builder.initializer(() -> UnlockState.EMPTY).persistent(UnlockState.CODEC).copyOnDeath()
    );
    public static final AttachmentType<Boolean> LEGACY_UNLOCKS_MIGRATED = AttachmentRegistry.create(
            class_2960.method_60655("me-factions", "legacy_unlocks_migrated"),
            builder -> builder.initializer(() -> false).persistent(Codec.BOOL).copyOnDeath()
    );

    private ModAttachments() {
    }

    /**
     * The body is empty. Calling it loads the class, which runs the static initializers that
     * create the three types.
     */
    public static void register() {
    }
}

// Stand-in for Fabric API's AttachmentType: an attachment's id, initializer and, when persistent, codec.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.class_2960;

public record AttachmentType<A>(class_2960 identifier, Supplier<A> initializer, Codec<A> persistenceCodec, boolean copyOnDeath) {
    public boolean isPersistent() {
        return persistenceCodec != null;
    }
}

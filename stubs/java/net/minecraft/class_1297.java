// Stand-in for Minecraft's Entity (class_1297): world, position, uuid and the Fabric attachments an
// entity carries.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    protected class_1937 world;
    /**
     * A new entity starts at height 64 here, whereas Minecraft's constructor places it at the
     * origin.
     */
    private class_243 pos = new class_243(0, 64, 0);
    private final UUID uuid;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    protected boolean removed;
    /** timeUntilRegen: ticks left of the hurt cooldown */
    public int field_6008;

    public class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    /** getWorld */
    public class_1937 method_37908() {
        return world;
    }

    /** getServer */
    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.method_8503() : null;
    }

    /** getPos */
    public class_243 method_19538() {
        return pos;
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getUuidAsString */
    public String method_5845() {
        return uuid.toString();
    }

    /** getName */
    public class_2561 method_5477() {
        // Always the literal name Entity in this stub; Minecraft returns the custom name or the
        // entity type's name.
        return class_2561.method_43470("Entity");
    }

    /** isAlive */
    public boolean method_5805() {
        return !removed;
    }

    /** squaredDistanceTo */
    public double method_5858(class_1297 other) {
        return pos.method_1025(other.pos);
    }

    public void discard() {
        removed = true;
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        return attachments.containsKey(type) ? (A) attachments.get(type) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }

    public Map<AttachmentType<?>, Object> attachments() {
        return attachments;
    }
}

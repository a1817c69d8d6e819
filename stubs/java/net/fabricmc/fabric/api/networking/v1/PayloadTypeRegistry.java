// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, one registry for each
// direction; it turns a payload into bytes and back.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();

    private final Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> codecs = new LinkedHashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    /**
     * Returns nothing in this stub, whereas Fabric API's register returns the payload type it
     * registered.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) {
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered!");
        }
    }

    public Set<class_2960> ids() {
        return codecs.keySet();
    }

    @SuppressWarnings("unchecked")
    public byte[] encode(class_8710 payload) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) codecs.get(payload.method_56479().id());
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + payload.method_56479().id() + " is not registered");
        }
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        byte[] bytes = new byte[buf.unwrap().readableBytes()];
        buf.unwrap().readBytes(bytes);
        return bytes;
    }

    public class_8710 decode(class_2960 id, byte[] bytes) {
        class_9129 buf = new class_9129(Unpooled.wrappedBuffer(bytes));
        class_8710 payload = codecs.get(id).decode(buf);
        if (buf.unwrap().isReadable()) {
            throw new IllegalArgumentException("Packet " + id + " was larger than expected");
        }
        return payload;
    }
}

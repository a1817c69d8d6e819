// Stand-in for Fabric API's ClientPlayNetworking: client receivers by payload id, and payloads sent to
// the server the client is connected to, through their codec as bytes.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static boolean hasReceiver(class_2960 id) {
        return RECEIVERS.containsKey(id);
    }

    /** True only while connected to a server that registered a receiver for the payload. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        return class_310.method_1551().method_1562() != null && ServerPlayNetworking.hasReceiver(type.id());
    }

    public static void send(class_8710 payload) {
        class_634 handler = class_310.method_1551().method_1562();
        if (handler == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        byte[] bytes = PayloadTypeRegistry.playC2S().encode(payload);
        handler.server().execute(() -> ServerPlayNetworking.receive(handler.server(), handler.serverPlayer(), payload.method_56479().id(), bytes));
    }

    /** A payload from the server arrives for the client, if it is still connected as that player. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_2960 id, byte[] bytes) {
        class_310 client = class_310.method_1551();
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null && client.method_1562() != null && client.method_1562().serverPlayer() == player) {
            handler.receive(PayloadTypeRegistry.playS2C().decode(id, bytes), new Context(client));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Context holds only the client here; Fabric API's also gives the player and a response
     * sender.
     */
    public record Context(class_310 client) {
    }
}

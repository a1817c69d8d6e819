// Stand-in for Fabric API's ServerPlayNetworking: server receivers by payload id, and payloads sent to a
// player's client through their codec as bytes.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static boolean hasReceiver(class_2960 id) {
        return RECEIVERS.containsKey(id);
    }

    /** True only when the player has a client that registered a receiver for the payload. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return player.field_13987 != null && player.field_13987.hasClient() && ClientPlayNetworking.hasReceiver(type.id());
    }

    public static void send(class_3222 player, class_8710 payload) {
        byte[] bytes = PayloadTypeRegistry.playS2C().encode(payload);
        if (player.field_13987 != null && player.field_13987.hasClient()) {
            class_310.method_1551().execute(() -> ClientPlayNetworking.receive(player, payload.method_56479().id(), bytes));
        }
    }

    /** A payload from a player's client arrives: decoded and handed to the receiver for its id. */
    @SuppressWarnings("unchecked")
    public static void receive(MinecraftServer server, class_3222 player, class_2960 id, byte[] bytes) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null && server.method_3760().method_14571().contains(player)) {
            handler.receive(PayloadTypeRegistry.playC2S().decode(id, bytes), new Context(server, player));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Context holds only the server and player here; Fabric API's also gives a response sender.
     */
    public record Context(MinecraftServer server, class_3222 player) {
    }
}

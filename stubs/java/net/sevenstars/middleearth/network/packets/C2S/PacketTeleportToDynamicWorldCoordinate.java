// Stand-in for the Middle-earth mod's teleport packet: the client asks to be moved to x and z; the
// server moves the player there at the same height.
package net.sevenstars.middleearth.network.packets.C2S;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PacketTeleportToDynamicWorldCoordinate(double x, double z) implements class_8710 {
    public static final class_9154<PacketTeleportToDynamicWorldCoordinate> ID =
            new class_9154<>(class_2960.method_60655("middle-earth", "teleport_to_dynamic_world_coordinate"));
    public static final class_9139<class_9129, PacketTeleportToDynamicWorldCoordinate> CODEC = class_9139.method_56438(
            (packet, buf) -> {
                buf.method_52940(packet.x);
                buf.method_52940(packet.z);
            },
            buf -> new PacketTeleportToDynamicWorldCoordinate(buf.readDouble(), buf.readDouble()));

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public static void handle(PacketTeleportToDynamicWorldCoordinate packet, ServerPlayNetworking.Context context) {
        class_3222 player = context.player();
        context.server().execute(() -> player.method_5814(packet.x, player.method_19538().field_1351, packet.z));
    }
}

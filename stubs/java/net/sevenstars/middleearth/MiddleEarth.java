// Stand-in for the Middle-earth mod's start-up: its items (coins, the map, the helmets and shields the
// faction menu shows), the attachment that keeps each player's faction, and its teleport packet.
package net.sevenstars.middleearth;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.sevenstars.middleearth.item.items.MiddleEarthMapItem;
import net.sevenstars.middleearth.network.packets.C2S.PacketTeleportToDynamicWorldCoordinate;

public final class MiddleEarth {
    public static final String MOD_ID = "middle-earth";
    private static final String[] ITEMS = {"silver_coin", "gold_coin",
            "straw_hat", "hood", "kettle_hat", "open_face_helmet", "helmet_of_helm_hammerhand",
            "mordor_kettle_hat", "mordor_kettle_hat_with_coif", "uruk_hai_painted_commander_helmet",
            "gundabad_hobgoblin_plate_small_horn_helmet", "mordor_black_numenorean_plate_helmet",
            "gondorian_shield", "rohirric_shield", "dalish_blue_oval_shield", "erebor_shield", "galadhrim_shield",
            "mordor_wooden_shield", "gundabad_wooden_shield", "uruk_hai_shield", "round_shield", "kite_shield"};

    /** A player's faction as "factionId disposition [spawnId]". */
    public static final AttachmentType<String> PLAYER_FACTION = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "player_faction"), builder -> builder.persistent(Codec.STRING));

    private MiddleEarth() {
    }

    public static void initialize() {
        for (String item : ITEMS) {
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, item), new class_1792());
        }
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "map"), new MiddleEarthMapItem());
        PayloadTypeRegistry.playC2S().register(PacketTeleportToDynamicWorldCoordinate.ID, PacketTeleportToDynamicWorldCoordinate.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(PacketTeleportToDynamicWorldCoordinate.ID, PacketTeleportToDynamicWorldCoordinate::handle);
    }
}

// Part of the stand-in game: saves a player to playerdata/<uuid>.json in the world folder and reads it
// back on join: position, health, hunger, level, inventory, attribute modifiers, persistent Fabric
// attachments (through their codecs) and Cardinal Components (through writeToNbt and readFromNbt).
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;

final class PlayerStore {
    private static final class_7225.class_7874 LOOKUP = new class_7225.class_7874() {
    };

    private PlayerStore() {
    }

    private static Path file(Path worldDirectory, class_3222 player) {
        // Minecraft keeps each player in playerdata/<uuid>.dat as compressed NBT, while this stub
        // writes readable JSON as <uuid>.json in the same folder.
        return worldDirectory.resolve("playerdata").resolve(player.method_5845() + ".json");
    }

    @SuppressWarnings("unchecked")
    static void save(Path worldDirectory, class_3222 player) throws IOException {
        // Active status effects are not written, so a player who leaves and joins again loses
        // them, whereas Minecraft saves a player's effects with the player.
        JsonObject data = new JsonObject();
        data.addProperty("name", player.method_7334().getName());
        class_243 pos = player.method_19538();
        data.add("pos", numbers(pos.field_1352, pos.field_1351, pos.field_1350));
        data.addProperty("level", player.field_7520);
        data.addProperty("food", player.method_7344().method_7586());
        JsonArray inventory = new JsonArray();
        class_1661 stacks = player.method_31548();
        for (int slot = 0; slot < stacks.method_5439(); slot++) {
            class_1799 stack = stacks.method_5438(slot);
            if (!stack.method_7960()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("slot", slot);
                entry.addProperty("id", stack.method_41409().method_55840());
                entry.addProperty("count", stack.method_7947());
                inventory.add(entry);
            }
        }
        data.add("inventory", inventory);
        JsonObject modifiers = new JsonObject();
        for (Map.Entry<class_1320, class_1324> attribute : player.attributes().entrySet()) {
            JsonArray list = new JsonArray();
            for (class_1322 modifier : attribute.getValue().modifiers().values()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", modifier.id().toString());
                entry.addProperty("value", modifier.value());
                entry.addProperty("operation", modifier.operation().name());
                list.add(entry);
            }
            modifiers.add(attribute.getKey().id(), list);
        }
        data.add("modifiers", modifiers);
        data.addProperty("health", player.method_6032());
        JsonObject attachments = new JsonObject();
        for (Map.Entry<AttachmentType<?>, Object> attachment : player.attachments().entrySet()) {
            if (attachment.getKey().isPersistent()) {
                Codec<Object> codec = (Codec<Object>) attachment.getKey().persistenceCodec();
                attachments.add(attachment.getKey().identifier().toString(), codec.encode(attachment.getValue()));
            }
        }
        data.add("attachments", attachments);
        JsonObject components = new JsonObject();
        for (ComponentKey<?> key : EntityComponentFactoryRegistry.INSTANCE.playerKeys()) {
            class_2487 nbt = new class_2487();
            key.get(player).writeToNbt(nbt, LOOKUP);
            JsonObject values = new JsonObject();
            nbt.values().forEach(values::addProperty);
            components.add(key.getId().toString(), values);
        }
        data.add("components", components);
        Path file = file(worldDirectory, player);
        Files.createDirectories(file.getParent());
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(data));
    }

    @SuppressWarnings("unchecked")
    static void load(Path worldDirectory, class_3222 player) throws IOException {
        Path file = file(worldDirectory, player);
        if (!Files.isRegularFile(file)) {
            return;
        }
        JsonObject data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        JsonArray pos = data.getAsJsonArray("pos");
        player.method_5814(pos.get(0).getAsDouble(), pos.get(1).getAsDouble(), pos.get(2).getAsDouble());
        player.field_7520 = data.get("level").getAsInt();
        player.method_7344().method_7580(data.get("food").getAsInt());
        for (JsonElement element : data.getAsJsonArray("inventory")) {
            JsonObject entry = element.getAsJsonObject();
            player.method_31548().setStack(entry.get("slot").getAsInt(), new class_1799(
                    class_7923.field_41178.method_63535(class_2960.method_60654(entry.get("id").getAsString())), entry.get("count").getAsInt()));
        }
        for (Map.Entry<class_1320, class_1324> attribute : player.attributes().entrySet()) {
            JsonArray list = data.getAsJsonObject("modifiers").getAsJsonArray(attribute.getKey().id());
            for (JsonElement element : list == null ? new JsonArray() : list) {
                JsonObject entry = element.getAsJsonObject();
                attribute.getValue().method_26835(new class_1322(class_2960.method_60654(entry.get("id").getAsString()),
                        entry.get("value").getAsDouble(), class_1322.class_1323.valueOf(entry.get("operation").getAsString())));
            }
        }
        player.method_6033(data.get("health").getAsFloat());
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("attachments").entrySet()) {
            AttachmentType<Object> type = (AttachmentType<Object>) AttachmentRegistry.get(class_2960.method_60654(entry.getKey()));
            if (type != null && type.isPersistent()) {
                player.setAttached(type, type.persistenceCodec().decode(entry.getValue()));
            }
        }
        for (ComponentKey<?> key : EntityComponentFactoryRegistry.INSTANCE.playerKeys()) {
            JsonObject values = data.getAsJsonObject("components").getAsJsonObject(key.getId().toString());
            if (values != null) {
                class_2487 nbt = new class_2487();
                values.entrySet().forEach(entry -> nbt.method_10582(entry.getKey(), entry.getValue().getAsString()));
                key.get(player).readFromNbt(nbt, LOOKUP);
            }
        }
    }

    private static JsonArray numbers(double... values) {
        JsonArray array = new JsonArray();
        for (double value : values) {
            array.add(value);
        }
        return array;
    }
}

// Stand-in for Minecraft's PersistentStateManager (class_26): loads each state once from
// data/<name>.json in the world folder through its codec, and saves the dirty ones.
package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Console;

public class class_26 {
    private final Path directory;
    private final Map<class_10741<?>, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path directory) {
        this.directory = directory;
    }

    /** getOrCreate */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        T state = (T) loaded.get(type);
        if (state == null) {
            state = read(type);
            loaded.put(type, state);
        }
        return state;
    }

    private <T extends class_18> T read(class_10741<T> type) {
        Path file = directory.resolve(type.id() + ".json");
        if (Files.isRegularFile(file)) {
            try {
                return type.codec().decode(JsonParser.parseString(Files.readString(file)));
            } catch (IOException | RuntimeException exception) {
                Console.println("[Server] error: could not load saved data " + type.id() + ": " + exception.getMessage());
            }
        }
        return type.constructor().get();
    }

    @SuppressWarnings("unchecked")
    public void save() throws IOException {
        for (Map.Entry<class_10741<?>, class_18> entry : loaded.entrySet()) {
            if (entry.getValue().isDirty()) {
                class_10741<class_18> type = (class_10741<class_18>) entry.getKey();
                Files.createDirectories(directory);
                Files.writeString(directory.resolve(type.id() + ".json"),
                        new GsonBuilder().setPrettyPrinting().create().toJson(type.codec().encode(entry.getValue())));
                entry.getValue().setDirty(false);
            }
        }
    }
}

// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path, checks that the mods each
// depends on are present (the stand-in game's built-in mods count), and creates their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public final class FabricLoader {
    /** The mods the stand-in game itself stands in for. */
    private static final List<String> BUILT_IN = List.of("java", "minecraft", "fabricloader", "fabric-api",
            "cardinal-components-base", "cardinal-components-entity", "placeholder-api", "middle-earth");
    private static FabricLoader instance;

    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            Enumeration<URL> files = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            for (URL file : Collections.list(files)) {
                try (InputStreamReader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read fabric.mod.json", exception);
        }
        for (JsonObject mod : mods) {
            if (mod.has("depends")) {
                // Only the dependency ids are checked here; Fabric Loader also checks each value
                // as a version range.
                for (String dependency : mod.getAsJsonObject("depends").keySet()) {
                    if (!isModLoaded(dependency)) {
                        throw new IllegalStateException("Mod " + mod.get("id").getAsString() + " requires " + dependency + ", which is missing");
                    }
                }
            }
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            instance = new FabricLoader();
        }
        return instance;
    }

    public List<String> getModIds() {
        List<String> ids = new ArrayList<>(BUILT_IN);
        mods.forEach(mod -> ids.add(mod.get("id").getAsString()));
        return ids;
    }

    public boolean isModLoaded(String id) {
        return getModIds().contains(id);
    }

    /** Creates one instance of each class the mods name under this entrypoint key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject declared = mod.getAsJsonObject("entrypoints");
            if (declared == null || !declared.has(key)) {
                continue;
            }
            // Each entry must be a plain class name in this stub; Fabric Loader also accepts
            // objects with a value and an adapter, and Class::member references.
            for (JsonElement className : declared.getAsJsonArray(key)) {
                try {
                    entrypoints.add(type.cast(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Could not create entrypoint " + className, exception);
                }
            }
        }
        return entrypoints;
    }
}

// Stand-in for Minecraft's MutableText (class_5250): content, formatting and appended siblings.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_5250 implements class_2561 {
    private static Map<String, String> translations;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_124> formats = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        formats.add(formatting);
        return this;
    }

    /** formatted */
    public class_5250 method_27695(class_124... formattings) {
        formats.addAll(List.of(formattings));
        return this;
    }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public List<class_124> formats() {
        return formats;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private String translate() {
        String pattern = lookup(key);
        if (pattern == null) {
            return key;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        }
        return String.format(pattern.replace("%d", "%s"), shown);
    }

    /**
     * Unlike the game, which reads the chosen language through its resource manager, this loads
     * only each mod's assets/<mod id>/lang/en_us.json, once, on the first lookup. A key found in
     * several files keeps the last value read, and a file that cannot be read throws
     * IllegalStateException.
     */
    private static synchronized String lookup(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            for (String modId : FabricLoader.getInstance().getModIds()) {
                try {
                    Enumeration<URL> files = class_5250.class.getClassLoader().getResources("assets/" + modId + "/lang/en_us.json");
                    while (files.hasMoreElements()) {
                        try (InputStreamReader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            JsonObject lang = JsonParser.parseReader(reader).getAsJsonObject();
                            lang.entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                } catch (java.io.IOException exception) {
                    throw new IllegalStateException("Could not read translations of " + modId, exception);
                }
            }
        }
        return translations.get(key);
    }

    @Override
    public String toString() {
        return getString();
    }
}

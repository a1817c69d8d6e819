// Stand-in for Minecraft's NbtCompound (class_2487): named string values, as components store them.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, String> values = new LinkedHashMap<>();

    /** getString: an absent key reads as "" */
    public String method_10558(String key) {
        return values.getOrDefault(key, "");
    }

    /** putString */
    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public Map<String, String> values() {
        return values;
    }
}

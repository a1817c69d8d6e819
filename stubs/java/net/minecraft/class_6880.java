// Stand-in for Minecraft's RegistryEntry (class_6880): a registered value and its id.
package net.minecraft;

public record class_6880<T>(T value, class_2960 id) {
    /** getIdAsString */
    public String method_55840() {
        return String.valueOf(id);
    }
}

// Stand-in for Minecraft's RegistryKey (class_5321): the identifier a world is known by.
package net.minecraft;

/**
 * Only the value is kept here; the game's key also names its registry.
 */
public record class_5321<T>(class_2960 value) {
    /** getValue */
    public class_2960 method_29177() {
        return value;
    }
}

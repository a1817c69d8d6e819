// Stand-in for Minecraft's EntityAttributeModifier (class_1322): id, amount and how it applies.
package net.minecraft;

public record class_1322(class_2960 id, double value, class_1322.class_1323 operation) {
    /** Operation: add to the base value, or multiply the total. */
    public enum class_1323 {
        /** ADD_VALUE */
        field_6328,
        /** ADD_MULTIPLIED_TOTAL */
        field_6331
    }
}

// Stand-in for Minecraft's Hand (class_1268).
package net.minecraft;

/**
 * Only the main hand exists here; Minecraft also has the off hand.
 */
public enum class_1268 {
    /** MAIN_HAND */
    field_5808
}

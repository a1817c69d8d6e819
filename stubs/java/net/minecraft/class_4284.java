// Stand-in for Minecraft's DataFixTypes (class_4284).
package net.minecraft;

public enum class_4284 {
    /** SAVED_DATA_COMMAND_STORAGE and kin: saved world data */
    field_19212
}

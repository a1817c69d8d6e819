// Stand-in for Minecraft's RegistryWrapper (class_7225) and its WrapperLookup, handed to components.
package net.minecraft;

public interface class_7225 {
    /** WrapperLookup */
    interface class_7874 {
    }
}

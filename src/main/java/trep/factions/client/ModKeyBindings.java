package trep.factions.client;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

import trep.factions.MEFactions;

/**
 * Centralized key binding registration for the faction system
 */
public class ModKeyBindings {
    
    // Key binding categories
    public static final String CATEGORY = "key.category.me-additions";
    
    // Faction-related key bindings
    public static final class_304 OPEN_TITLE_MENU = KeyBindingHelper.registerKeyBinding(new class_304(
        "key.me-factions.open_title_menu",
        class_3675.class_307.field_1668,
        GLFW.GLFW_KEY_O,
        CATEGORY
    ));
    
    /**
     * Register all key bindings
     */
    public static void register() {
        MEFactions.LOGGER.info("Registered key bindings");
    }
}

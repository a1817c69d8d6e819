/*
 * Holds the single screen handler type for TitleMenuScreenHandler and registers it under
 * me-factions:title_menu.
 */
package trep.factions.screen;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

import trep.factions.MEFactions;

public class ModScreenHandlers {
    // Define the screen handler type
    public static final class_3917<TitleMenuScreenHandler> TITLE_MENU =
            new class_3917<>(TitleMenuScreenHandler::new, null);

    public static void register() {
        // register must run before TITLE_MENU is used, so that the type is in the registry.
        class_2378.method_10230(class_7923.field_41187,
                class_2960.method_60655("me-factions", "title_menu"),
                TITLE_MENU);
        MEFactions.LOGGER.info("Registered screen handlers");
    }
}

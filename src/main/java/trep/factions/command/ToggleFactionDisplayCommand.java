/*
 * Registers togglefaction, open to any source, which flips the calling player's faction-display
 * flag in PlaceholderManager. Enabling it resolves the mefaction placeholder: a name leads to a
 * message with a preview of the formatted name, and null or empty leads to a warning. Disabling it
 * prints a notice.
 */
package trep.factions.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import trep.factions.placeholder.PlaceholderManager;

public class ToggleFactionDisplayCommand {

    private ToggleFactionDisplayCommand() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // There is no permission requirement. Non-players are turned away inside execute instead.
        dispatcher.register(
            class_2170.method_9247("togglefaction")
                .executes(ToggleFactionDisplayCommand::execute)
        );
    }

    private static int execute(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3222 player = source.method_44023();

        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("This command can only be used by players!").method_27692(class_124.field_1061), false);
            return 0;
        }

        boolean currentState = PlaceholderManager.isPlaceholderEnabled(player);
        boolean newState = !currentState;

        // The new state is stored before any message is built. When enabling, a player with no
        // faction still ends up enabled, with only a warning.
        PlaceholderManager.setPlaceholderEnabled(player, newState);

        if (newState) {
            String factionName = PlaceholderManager.resolvePlaceholder(player, "mefaction");
            // Null and empty strings are both treated as having no faction.
            if (factionName != null && !factionName.isEmpty()) {
                source.method_9226(() -> class_2561.method_43470("Faction display enabled! Your faction ")
                    .method_27692(class_124.field_1060)
                    .method_10852(class_2561.method_43470("[" + factionName + "]").method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470(" will now appear before your name.").method_27692(class_124.field_1060)), false);

                // Read after the flag is set, so the preview already reflects the enabled state.
                class_2561 formattedName = PlaceholderManager.getFormattedPlayerName(player);
                source.method_9226(() -> class_2561.method_43470("Your name will display as: ")
                    .method_27692(class_124.field_1080)
                    .method_10852(formattedName), false);
            } else {
                source.method_9226(() -> class_2561.method_43470("Faction display enabled, but you don't have a faction set yet!")
                    .method_27692(class_124.field_1054), false);
            }
        } else {
            source.method_9226(() -> class_2561.method_43470("Faction display disabled. Your faction will no longer appear before your name.")
                .method_27692(class_124.field_1061), false);
        }

        return 1;
    }
}

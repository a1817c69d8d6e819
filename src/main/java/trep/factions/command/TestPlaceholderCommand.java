/*
 * Registers testfactionplaceholder, a level-2 diagnostic command. It prints what
 * PlaceholderManager returns for the calling player: both placeholder keys, whether display is
 * enabled, and the formatted name. It then prints fixed usage hints. Non-player sources get an
 * error and result 0, and every player run returns 1.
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

public class TestPlaceholderCommand {

    private TestPlaceholderCommand() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("testfactionplaceholder")
                .requires(source -> source.method_9259(2)) // OP level 2
                .executes(TestPlaceholderCommand::execute)
        );
    }

    private static int execute(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // Null when the source is not a player, for example the console. The placeholder lookups
        // below all need a player.
        class_3222 player = source.method_44023();

        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("This command can only be used by players!").method_27692(class_124.field_1061), false);
            return 0;
        }

        source.method_9226(() -> class_2561.method_43470("=== Faction Placeholder Test ===").method_27695(class_124.field_1065, class_124.field_1067), false);

        // A null result is shown as the literal text "null", so the output can tell a missing
        // value apart from an empty string.
        String factionPlaceholder = PlaceholderManager.resolvePlaceholder(player, "mefaction");
        source.method_9226(() -> class_2561.method_43470("mefaction: ")
            .method_27692(class_124.field_1075)
            .method_10852(class_2561.method_43470(factionPlaceholder != null ? factionPlaceholder : "null")
                .method_27692(class_124.field_1068)), false);

        String fullFactionPlaceholder = PlaceholderManager.resolvePlaceholder(player, "mefaction_full");
        source.method_9226(() -> class_2561.method_43470("mefaction_full: ")
            .method_27692(class_124.field_1075)
            .method_10852(class_2561.method_43470(fullFactionPlaceholder != null ? fullFactionPlaceholder : "null")
                .method_27692(class_124.field_1068)), false);

        // Both values are read before any message is built, so each lambda only captures values
        // that are already known.
        class_2561 formattedName = PlaceholderManager.getFormattedPlayerName(player);
        boolean isEnabled = PlaceholderManager.isPlaceholderEnabled(player);

        source.method_9226(() -> class_2561.method_43470("Display enabled: ")
            .method_27692(class_124.field_1075)
            .method_10852(class_2561.method_43470(String.valueOf(isEnabled))
                .method_27692(isEnabled ? class_124.field_1060 : class_124.field_1061)), false);

        source.method_9226(() -> class_2561.method_43470("Formatted name: ")
            .method_27692(class_124.field_1075)
            .method_10852(formattedName), false);

        // These hint lines are fixed text. Their examples are not taken from the calling player's
        // data.
        source.method_9226(() -> class_2561.method_43470("Usage for other mods:").method_27692(class_124.field_1054), false);
        source.method_9226(() -> class_2561.method_43470("  %mefaction% - Returns faction name (e.g., 'Gondor')")
            .method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("  %mefaction_full% - Returns full ID (e.g., 'middle-earth:gondor')")
            .method_27692(class_124.field_1080), false);

        return 1;
    }
}

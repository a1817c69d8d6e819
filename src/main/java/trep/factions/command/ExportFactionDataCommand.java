/*
 * Registers an exportfactiondata command, limited to permission level 2, which asks
 * FactionDataExporter to write data for online players and reports the player count and output
 * path. A failed write is logged and the command reports failure with a result of 0.
 */
package trep.factions.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

import trep.factions.MEFactions;
import trep.factions.data.FactionDataExporter;

public final class ExportFactionDataCommand {
    private ExportFactionDataCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("exportfactiondata")
            .requires(source -> source.method_9259(2))
            .executes(ExportFactionDataCommand::execute));
    }

    private static int execute(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            FactionDataExporter.ExportResult result = FactionDataExporter.exportOnlinePlayers(source.method_9211());
            source.method_9226(() -> class_2561.method_43470("Exported faction data for " + result.playerCount() + " online player(s) to ")
                .method_27692(class_124.field_1060)
                .method_10852(class_2561.method_43470(result.path().toString()).method_27692(class_124.field_1054)), false);
            // At least 1, so an export with zero players still counts as success. For example, 0
            // players returns 1 and 5 players returns 5.
            return Math.max(1, result.playerCount());
        } catch (IOException exception) {
            MEFactions.LOGGER.error("Failed to export faction data", exception);
            source.method_9213(class_2561.method_43470("Could not export faction data; check the server log."));
            return 0;
        }
    }
}

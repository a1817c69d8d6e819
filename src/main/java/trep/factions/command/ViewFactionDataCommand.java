/*
 * Registers viewfactiondata, a level-2 command that lists every online player that
 * MiddleEarthFactionService has faction info for. Players are shown in case-insensitive name
 * order, each with faction, disposition and spawn. Players without info are skipped. The command
 * returns how many were listed, or 0 with a notice when none were.
 */
package trep.factions.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import trep.factions.integration.MiddleEarthFactionService;

public final class ViewFactionDataCommand {
    private ViewFactionDataCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("viewfactiondata")
            .requires(source -> source.method_9259(2))
            .executes(ViewFactionDataCommand::execute));
    }

    private static int execute(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // Sorting ignores case, so "alice" comes before "Bob".
        List<class_3222> players = source.method_9211()
            .method_3760()
            .method_14571()
            .stream()
            .sorted(Comparator.comparing(player -> player.method_7334().getName(), String.CASE_INSENSITIVE_ORDER))
            .toList();

        source.method_9226(() -> class_2561.method_43470("=== Online Faction Data ===").method_27695(class_124.field_1065, class_124.field_1067), false);
        // A one-element array is used because the ifPresent lambda cannot assign to a plain local
        // variable.
        final int[] factionCount = {0};

        for (class_3222 player : players) {
            MiddleEarthFactionService.getFactionInfo(player).ifPresent(info -> {
                factionCount[0]++;
                // A missing spawn is shown as "none" rather than "null".
                String spawn = info.spawnId() == null ? "none" : info.spawnId().toString();
                source.method_9226(() -> class_2561.method_43470("Player: " + player.method_7334().getName())
                    .method_27692(class_124.field_1075)
                    .method_10852(class_2561.method_43470(" | Faction: " + info.factionId()).method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470(" | Disposition: " + info.disposition()).method_27692(class_124.field_1054))
                    .method_10852(class_2561.method_43470(" | Spawn: " + spawn).method_27692(class_124.field_1076)), false);
            });
        }

        if (factionCount[0] == 0) {
            source.method_9226(() -> class_2561.method_43470("No online players currently have a faction.").method_27692(class_124.field_1054), false);
            return 0;
        }

        // Copied into an effectively final local so the message lambda can capture it.
        int count = factionCount[0];
        source.method_9226(() -> class_2561.method_43470("Players with factions: " + count).method_27692(class_124.field_1080), false);
        return count;
    }
}

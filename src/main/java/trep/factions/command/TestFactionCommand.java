/*
 * Registers a /testfaction command that either stores three faction strings on the executing
 * player's faction component or prints what is stored there. Brigadier routes the bare command to
 * executeGet and the full three-argument form to execute. Both fetch the component through
 * ModComponents.FACTION and report to the player as chat lines. Any exception becomes an error
 * message on the command source and a result of 0.
 */
package trep.factions.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import trep.factions.MEFactions;
import trep.factions.component.FactionComponent;
import trep.factions.component.ModComponents;

public class TestFactionCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Only the root and the last argument node carry executes. So '/testfaction' reads,
        // '/testfaction a b c' writes, and '/testfaction a b' is rejected as incomplete.
        // StringArgumentType.string() takes one word or a quoted string, so values containing
        // spaces must be quoted.
        dispatcher.register(class_2170.method_9247("testfaction")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("disposition", StringArgumentType.string())
                        .then(class_2170.method_9244("factionId", StringArgumentType.string())
                                .then(class_2170.method_9244("spawnId", StringArgumentType.string())
                                        .executes(TestFactionCommand::execute))))
                .executes(TestFactionCommand::executeGet));
    }

    /**
     * Replaces all three stored values at once, echoes the arguments back to the player and
     * returns 1 on success.
     */
    private static int execute(CommandContext<class_2168> context) {
        try {
            class_3222 player = context.getSource().method_9207();
            String disposition = StringArgumentType.getString(context, "disposition");
            String factionId = StringArgumentType.getString(context, "factionId");
            String spawnId = StringArgumentType.getString(context, "spawnId");

            // FACTION is only assigned once component registration has run, so this lookup depends
            // on that having happened first.
            FactionComponent factionComponent = ModComponents.FACTION.get(player);
            factionComponent.setFactionData(disposition, factionId, spawnId);

            player.method_43496(class_2561.method_43470("§aFaction data set successfully!"));
            player.method_43496(class_2561.method_43470("§7Disposition: " + disposition));
            player.method_43496(class_2561.method_43470("§7Faction: " + factionId));
            player.method_43496(class_2561.method_43470("§7Spawn: " + spawnId));

            MEFactions.LOGGER.info("Test faction command executed for player {}: {}, {}, {}", 
                player.method_7334().getName(), disposition, factionId, spawnId);

            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("§cFailed to set faction data: " + e.getMessage()));
            return 0;
        }
    }

    private static int executeGet(CommandContext<class_2168> context) {
        try {
            class_3222 player = context.getSource().method_9207();
            FactionComponent factionComponent = ModComponents.FACTION.get(player);

            // Data counts as present only when disposition and factionId are both non-empty;
            // spawnId may be empty. For example, stored values ("neutral", "", "x") print the
            // not-found message.
            if (factionComponent.hasFactionData()) {
                player.method_43496(class_2561.method_43470("§aCurrent faction data:"));
                player.method_43496(class_2561.method_43470("§7Disposition: " + factionComponent.getDisposition()));
                player.method_43496(class_2561.method_43470("§7Faction: " + factionComponent.getFactionId()));
                player.method_43496(class_2561.method_43470("§7Spawn: " + factionComponent.getSpawnId()));
            } else {
                player.method_43496(class_2561.method_43470("§cNo faction data found!"));
            }

            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("§cFailed to get faction data: " + e.getMessage()));
            return 0;
        }
    }
}

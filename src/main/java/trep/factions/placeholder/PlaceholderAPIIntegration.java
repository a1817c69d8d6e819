/*
 * Registers placeholders with the Text Placeholder API that resolve a player's faction name,
 * faction id, formatted display name and rank title through PlaceholderManager. Two more entries
 * under the "me-factions" namespace reuse the faction-name and title resolvers. Every handler
 * ignores its argument and returns empty text when the context has no player.
 */
package trep.factions.placeholder;

import eu.pb4.placeholders.api.PlaceholderResult;
import eu.pb4.placeholders.api.Placeholders;

import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import trep.factions.MEFactions;

/**
 * Text Placeholder API integration for third-party chat and utility mods.
 */
public final class PlaceholderAPIIntegration {
    private PlaceholderAPIIntegration() {
    }

    public static void register() {
        Placeholders.register(
                class_2960.method_60654(PlaceholderManager.FACTION),
                (context, argument) -> withPlayer(context.player(), PlaceholderManager::getFactionNameText)
        );

        Placeholders.register(
                class_2960.method_60654(PlaceholderManager.FULL_FACTION),
                (context, argument) -> withString(context.player(), PlaceholderManager.FULL_FACTION)
        );

        // Yields the bracketed faction prefix followed by the player's name, or just the name when
        // display is off or the player has no faction.
        Placeholders.register(
                class_2960.method_60654(PlaceholderManager.FACTION + "_display"),
                (context, argument) -> withPlayer(context.player(), PlaceholderManager::getFormattedPlayerName)
        );

        Placeholders.register(
                class_2960.method_60654(PlaceholderManager.TITLE),
                (context, argument) -> withString(context.player(), PlaceholderManager.TITLE)
        );

        Placeholders.register(
                class_2960.method_60655("me-factions", "faction"),
                (context, argument) -> withPlayer(context.player(), PlaceholderManager::getFactionNameText)
        );

        Placeholders.register(
                class_2960.method_60655("me-factions", "metitle"),
                (context, argument) -> withString(context.player(), PlaceholderManager.TITLE)
        );

        MEFactions.LOGGER.info("Registered Text Placeholder API faction and title placeholders");
    }

    /**
     * Resolves by identifier string through resolvePlaceholder; a null player or an identifier it
     * does not recognise gives empty text rather than a null value.
     */
    private static PlaceholderResult withString(class_3222 player, String identifier) {
        String value = player == null ? null : PlaceholderManager.resolvePlaceholder(player, identifier);
        return PlaceholderResult.value(value == null ? class_2561.method_43473() : class_2561.method_43470(value));
    }

    /**
     * A null player gives empty text without the resolver being called, because the resolvers read
     * player state directly.
     */
    private static PlaceholderResult withPlayer(
            class_3222 player,
            Function<class_3222, class_2561> resolver
    ) {
        return PlaceholderResult.value(player == null ? class_2561.method_43473() : resolver.apply(player));
    }
}

package trep.factions.placeholder;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.sevenstars.middleearth.resources.datas.factions.Faction;

import trep.factions.data.ModAttachments;
import trep.factions.data.UnlockService;
import trep.factions.data.UnlockState;
import trep.factions.integration.MiddleEarthFactionService;

/**
 * Provides placeholder functionality for player display names.
 * Allows tab list mods and other chat mods to access faction and title information.
 * 
 * Placeholders:
 * - mefaction: The player's faction name
 * - mefaction_full: The player's faction ID/registry name
 * - metitle: The player's current rank title
 * - mefaction_display: Formatted display name for tab list/chat
 */
public final class PlaceholderManager {
    // Placeholder identifiers
    public static final String FACTION = "mefaction";
    public static final String FULL_FACTION = "mefaction_full";
    public static final String TITLE = "metitle";
    
    private PlaceholderManager() {}

    /**
     * Resolves a placeholder to its value for a player.
     * @param player The player to resolve placeholders for
     * @param identifier The placeholder identifier
     * @return The resolved placeholder value, or null if not recognized
     */
    public static String resolvePlaceholder(class_3222 player, String identifier) {
        if (player == null || identifier == null) {
            return null;
        }

        // Returns null only for unknown identifiers; a known placeholder with no faction yields an
        // empty string.
        return switch (identifier) {
            case FACTION -> getFactionNameText(player).getString();
            // The registry id of the faction, as opposed to the short display name that FACTION
            // gives.
            case FULL_FACTION -> MiddleEarthFactionService.getFaction(player)
                    .map(faction -> faction.getId().toString())
                    .orElse("");
            case TITLE -> getTitle(player);
            default -> null;
        };
    }

    /**
     * Checks if placeholder display is enabled for this player.
     */
    public static boolean isPlaceholderEnabled(class_3222 player) {
        // Display defaults to off until it has been explicitly enabled for the player.
        return player.getAttachedOrElse(ModAttachments.DISPLAY_ENABLED, false);
    }

    /**
     * Sets whether placeholder display is enabled for this player.
     */
    public static void setPlaceholderEnabled(class_3222 player, boolean enabled) {
        player.setAttached(ModAttachments.DISPLAY_ENABLED, enabled);
    }

    /**
     * Gets a text with the faction name for use in tab list/chat.
     * @param player The player to get the faction for
     * @return Text with the faction name, or empty text if no faction
     */
    public static class_2561 getFactionNameText(class_3222 player) {
        return MiddleEarthFactionService.getFaction(player)
                .map(Faction::tryGetShortName)
                .orElse(class_2561.method_43473());
    }

    /**
     * Gets a formatted text for the player's name with faction.
     * The short faction name is wrapped in grey brackets.
     * 
     * @param player The player whose name to format
     * @return Formatted name text, or just player name if no faction or display is disabled
     */
    public static class_2561 getFormattedPlayerName(class_3222 player) {
        class_2561 factionText = getFactionNameText(player);
        
        // An empty short name counts as having no faction, so no empty brackets are ever shown.
        if (!isPlaceholderEnabled(player) || factionText.getString().isEmpty()) {
            // Display disabled or no faction: plain name
            return player.method_5477();
        }

        // Builds "[" + short name + "] " + player name, with both bracket pieces in grey.
        class_5250 result = class_2561.method_43470("[").method_27692(class_124.field_1068);
        result.method_10852(factionText);
        result.method_10852(class_2561.method_43470("] ").method_27692(class_124.field_1068));
        result.method_10852(player.method_5477());
        return result;
    }

    /**
     * Gets the player's formatted title based on their rank unlocks and faction disposition.
     * @param player The player to get the title for
     * @return The player's title, or empty string if no title
     */
    private static String getTitle(class_3222 player) {
        UnlockState unlocks = UnlockService.get(player);
        // Players with no faction info count as good, so they receive the good-side titles.
        boolean isGood = MiddleEarthFactionService.getFactionInfo(player)
                .map(info -> "good".equalsIgnoreCase(info.disposition()))
                .orElse(true);

        // Return the highest unlocked title
        if (unlocks.lord()) {
            return isGood ? "Lord" : "Overlord";
        } else if (unlocks.baron()) {
            return isGood ? "Baron" : "General";
        } else if (unlocks.captain()) {
            return isGood ? "Captain" : "Chieftain";
        } else if (unlocks.knight()) {
            return isGood ? "Knight" : "Uruk";
        } else if (unlocks.soldier()) {
            return isGood ? "Soldier" : "Warrior";
        }

        return "";
    }
}

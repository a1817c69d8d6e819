/*
 * Static facade over PlaceholderManager for resolving a player's placeholders. The faction helpers
 * ask for the "mefaction" and "mefaction_full" keys and turn a null result into an empty string,
 * so hasPlayerFaction treats both null and empty as having no faction.
 */
package trep.factions.api;

import net.minecraft.class_3222;

import trep.factions.placeholder.PlaceholderManager;

public final class FactionPlaceholderAPI {
	
	private FactionPlaceholderAPI() {}
	
	/**
	 * Unlike the helpers below, this passes a null result straight through to the caller.
	 */
	public static String resolvePlaceholder(class_3222 player, String placeholder) {
		return PlaceholderManager.resolvePlaceholder(player, placeholder);
	}
	
	public static String getPlayerFaction(class_3222 player) {
		String result = PlaceholderManager.resolvePlaceholder(player, "mefaction");
		return result != null ? result : "";
	}
	
	public static String getPlayerFactionFull(class_3222 player) {
		String result = PlaceholderManager.resolvePlaceholder(player, "mefaction_full");
		return result != null ? result : "";
	}
	
	public static boolean hasPlayerFaction(class_3222 player) {
		String faction = getPlayerFaction(player);
		return !faction.isEmpty();
	}
}

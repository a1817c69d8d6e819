/*
 * Static helpers that look up a player's FactionComponent through ModComponents.FACTION and
 * forward to its getters. Each helper repeats the lookup rather than caching the component.
 */
package trep.factions.util;

import net.minecraft.class_1657;

import trep.factions.component.FactionComponent;
import trep.factions.component.ModComponents;

public class FactionUtils {

    public static FactionComponent getFactionComponent(class_1657 player) {
        return ModComponents.FACTION.get(player);
    }

    /**
     * Answers from the component's hasFactionData, independent of what the string getters below
     * return.
     */
    public static boolean hasPlayerSetFaction(class_1657 player) {
        return getFactionComponent(player).hasFactionData();
    }

    public static String getPlayerDisposition(class_1657 player) {
        return getFactionComponent(player).getDisposition();
    }

    public static String getPlayerFactionId(class_1657 player) {
        return getFactionComponent(player).getFactionId();
    }

    public static String getPlayerSpawnId(class_1657 player) {
        return getFactionComponent(player).getSpawnId();
    }
}

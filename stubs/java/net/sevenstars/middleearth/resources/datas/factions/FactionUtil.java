// Stand-in for the Middle-earth mod's FactionUtil: a player joins a faction, with a spawn or none.
package net.sevenstars.middleearth.resources.datas.factions;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.sevenstars.middleearth.MiddleEarth;

public final class FactionUtil {
    private FactionUtil() {
    }

    public static boolean updateFaction(class_3222 player, Faction faction, class_2960 spawnId) {
        player.setAttached(MiddleEarth.PLAYER_FACTION,
                faction.getId() + " " + faction.getDisposition() + (spawnId != null ? " " + spawnId : ""));
        return true;
    }
}

// Stand-in for the Middle-earth mod's PlayerDataService: a player's faction and spawn, or null.
package net.sevenstars.middleearth.resources.persistent_datas;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.sevenstars.middleearth.MiddleEarth;
import net.sevenstars.middleearth.resources.datas.Disposition;
import net.sevenstars.middleearth.resources.datas.factions.Faction;
import net.sevenstars.middleearth.resources.datas.factions.data.SpawnData;

public final class PlayerDataService {
    private PlayerDataService() {
    }

    private static String[] data(class_1657 player) {
        String data = player.getAttachedOrElse(MiddleEarth.PLAYER_FACTION, null);
        return data == null ? null : data.split(" ");
    }

    public static Faction getPlayerFaction(class_1657 player, class_1937 world) {
        String[] data = data(player);
        return data == null ? null : new Faction(class_2960.method_60654(data[0]), Disposition.valueOf(data[1]));
    }

    public static SpawnData getPlayerSpawnData(class_1657 player, class_1937 world) {
        String[] data = data(player);
        return data == null || data.length < 3 ? null : new SpawnData(class_2960.method_60654(data[2]));
    }
}

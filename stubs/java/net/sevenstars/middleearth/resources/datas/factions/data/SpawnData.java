// Stand-in for the Middle-earth mod's SpawnData: the spawn a player chose with a faction.
package net.sevenstars.middleearth.resources.datas.factions.data;

import net.minecraft.class_2960;

public class SpawnData {
    private final class_2960 identifier;

    public SpawnData(class_2960 identifier) {
        this.identifier = identifier;
    }

    public class_2960 getIdentifier() {
        return identifier;
    }
}

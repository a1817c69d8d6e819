// Stand-in for the Middle-earth mod's map settings: the world size the map covers, in blocks.
package net.sevenstars.middleearth.world.map;

public final class MiddleEarthMapConfigs {
    public static final int FULL_MAP_SIZE = 24000;

    private MiddleEarthMapConfigs() {
    }
}

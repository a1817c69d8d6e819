// Stand-in for the Middle-earth mod's Disposition: the side a faction is on.
package net.sevenstars.middleearth.resources.datas;

public enum Disposition {
    GOOD,
    EVIL,
    NEUTRAL
}

// Stand-in for the Middle-earth mod's map item: using it on the client opens the map screen.
package net.sevenstars.middleearth.item.items;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.sevenstars.middleearth.gui.map.MapScreen;

public class MiddleEarthMapItem extends class_1792 {
    @Override
    public class_1269 use(class_1937 world, class_1657 user, class_1268 hand) {
        if (world.field_9236) {
            class_310.method_1551().method_1507(new MapScreen());
        }
        return class_1269.field_5812;
    }
}

// Stand-in for the Middle-earth mod's MapScreen: a 198-pixel map in the middle of the screen, centred
// on the player, through its map widget.
package net.sevenstars.middleearth.gui.map;

import net.minecraft.class_10799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.sevenstars.middleearth.gui.utils.widgets.map.FullscreenToggeableMapWidget;

public class MapScreen extends class_437 {
    private static final class_2960 MAP_TEXTURE = class_2960.method_60655("middle-earth", "textures/gui/map.png");
    protected FullscreenToggeableMapWidget mapWidget;
    protected boolean isFullscreen;

    public MapScreen() {
        super(class_2561.method_43470("Map"));
    }

    @Override
    protected void method_25426() {
        class_243 center = field_22787.field_1724.method_19538();
        mapWidget = new FullscreenToggeableMapWidget(field_22789 / 2 - 99, field_22790 / 2 - 99, 198, center.field_1352, center.field_1350);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25290(class_10799.field_56883, MAP_TEXTURE, field_22789 / 2 - 99, field_22790 / 2 - 99, 0, 0, 198, 198, 198, 198);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}

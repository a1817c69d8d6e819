// Stand-in for the Middle-earth mod's map widget: places world x and z on the screen, two blocks a
// pixel around the map's centre; null for a point off the map.
package net.sevenstars.middleearth.gui.utils.widgets.map;

import org.joml.Vector2d;

public class FullscreenToggeableMapWidget {
    private static final double BLOCKS_PER_PIXEL = 2.0;
    private final int left;
    private final int top;
    private final int size;
    private final double centerX;
    private final double centerZ;

    public FullscreenToggeableMapWidget(int left, int top, int size, double centerX, double centerZ) {
        this.left = left;
        this.top = top;
        this.size = size;
        this.centerX = centerX;
        this.centerZ = centerZ;
    }

    public Vector2d getMapPointFromWorldCoordinate(Vector2d world) {
        double x = left + size / 2.0 + (world.x - centerX) / BLOCKS_PER_PIXEL;
        double y = top + size / 2.0 + (world.y - centerZ) / BLOCKS_PER_PIXEL;
        return x < left || y < top || x > left + size || y > top + size ? null : new Vector2d(x, y);
    }
}

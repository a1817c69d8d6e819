/*
 * Draws waypoint markers on a map widget and shows a tooltip for the one under the mouse.
 * drawWaypoints passes each waypoint to drawWaypointMarker. That method turns the waypoint's
 * stored coordinates into a map point, skips it if it has no point or falls outside the map
 * rectangle, and picks a hovered or normal sprite. A hovered marker then gets a tooltip whose
 * lines depend on whether the client player owns the waypoint or passes the level-2 permission
 * check.
 */
package trep.factions.client.waypoint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.sevenstars.middleearth.gui.utils.widgets.map.FullscreenToggeableMapWidget;

import org.joml.Vector2d;

import trep.factions.waypoint.WaypointData;

public class WaypointRenderer {
    private static final class_2960 MAP_MARKERS = class_2960.method_60655("middle-earth", "textures/gui/widget/map_markers.png");
    
    public static void drawWaypoints(class_332 context, List<WaypointData> waypoints, 
            FullscreenToggeableMapWidget mapWidget, boolean isFullscreen, 
            int mouseX, int mouseY, int mapStartX, int mapStartY, int mapWidth, int mapHeight) {
        
        for (WaypointData waypoint : waypoints) {
            drawWaypointMarker(context, waypoint, mapWidget, isFullscreen, mouseX, mouseY, mapStartX, mapStartY, mapWidth, mapHeight);
        }
    }
    
    private static void drawWaypointMarker(class_332 context, WaypointData waypoint, 
            FullscreenToggeableMapWidget mapWidget, boolean isFullscreen, 
            int mouseX, int mouseY, int mapStartX, int mapStartY, int mapWidth, int mapHeight) {
        
        // These are the same two coordinate components the tooltip prints.
        Vector2d worldCoords = new Vector2d(waypoint.getCoordinates().field_1352, waypoint.getCoordinates().field_1350);
        
        Vector2d screenPos = mapWidget.getMapPointFromWorldCoordinate(worldCoords);
        // A null result means the widget gives no map point for these coordinates, so nothing is
        // drawn.
        if (screenPos == null) {
            return;
        }
        
        // The casts truncate toward zero. The bounds test is inclusive at both ends: with
        // mapStartX 10 and mapWidth 200, x = 210 is drawn and x = 211 is skipped.
        int waypointX = (int) screenPos.x;
        int waypointY = (int) screenPos.y;
        if (waypointX < mapStartX || waypointX > mapStartX + mapWidth || 
            waypointY < mapStartY || waypointY > mapStartY + mapHeight) {
            return; // Waypoint is outside the map bounds
        }
        
        // Uses the unrounded position, which gives a square of 8 pixels each way. For a marker at
        // x 100.7, mouse x 108 is inside (7.3) and 109 is outside (8.3).
        boolean isHovered = Math.abs(mouseX - screenPos.x) <= 8 && Math.abs(mouseY - screenPos.y) <= 8;
        
        // Both sprites are 17 by 17 at v = 7 in the 256 by 256 marker texture. The hovered one
        // starts at u = 20, the normal one at u = 1.
        int uvX = isHovered ? 20 : 1;
        int uvY = 7;
        int width = 17;
        int height = 17;
        
        // The offset of 8 centres the 17-pixel sprite on the waypoint's point.
        context.method_25290(class_10799.field_56883, MAP_MARKERS, waypointX - 8, waypointY - 8, uvX, uvY, width, height, 256, 256);
        
        if (isHovered) {
            drawWaypointTooltip(context, waypoint, mouseX, mouseY);
        }
    }
    
    private static void drawWaypointTooltip(class_332 context, WaypointData waypoint, int mouseX, int mouseY) {
        class_310 client = class_310.method_1551();
        // Both flags are false when the client has no player. In that case only the name,
        // visibility, coordinates and left-click lines are shown.
        boolean isOp = client.field_1724 != null && client.field_1724.method_64475(2);
        boolean isOwner = client.field_1724 != null && waypoint.getOwnerId().equals(client.field_1724.method_5667());
        
        List<class_2561> tooltip = new ArrayList<>();
        tooltip.add(class_2561.method_43470(waypoint.getName()).method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43471(waypoint.isPublic() ? "waypoint.public" : "waypoint.private")
            .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43469("waypoint.coordinates",
            (int) waypoint.getCoordinates().field_1352,
            (int) waypoint.getCoordinates().field_1350)
            .method_27692(class_124.field_1068));
        
        // The owner-info line appears only when a permitted viewer looks at someone else's
        // waypoint.
        if (isOp && !isOwner) {
            tooltip.add(class_2561.method_43471("waypoint.owner_info").method_27692(class_124.field_1054));
        }
        
        tooltip.add(class_2561.method_43471("waypoint.left_click").method_27692(class_124.field_1063));
        // The right-click hint is shown to the owner or a permitted viewer. The left-click hint
        // above is shown to everyone.
        if (isOwner || isOp) {
            tooltip.add(class_2561.method_43471("waypoint.right_click").method_27692(class_124.field_1063));
        }
        
        context.method_51434(client.field_1772, tooltip, mouseX, mouseY);
    }
}

/*
 * Extends the map screen with faction waypoints. Each frame it moves a small create-waypoint
 * button to match the windowed or fullscreen layout, renders the base map, draws the button from
 * the map UI texture and draws the visible waypoints on top. Mouse clicks are checked against
 * waypoint markers first. A left click sends a teleport packet and closes the screen; a right
 * click opens the waypoint menu for the owner or a player passing the method_64475(2) check. The
 * creation button opens WaypointCreationScreen at the player's current position.
 */
package trep.factions.client.screen;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_742;
import net.minecraft.class_7919;
import net.sevenstars.middleearth.gui.map.MapScreen;
import net.sevenstars.middleearth.network.packets.C2S.PacketTeleportToDynamicWorldCoordinate;
import net.sevenstars.middleearth.world.map.MiddleEarthMapConfigs;

import org.joml.Vector2d;

import trep.factions.client.waypoint.ClientWaypointManager;
import trep.factions.client.waypoint.WaypointRenderer;
import trep.factions.waypoint.WaypointData;

@Environment(EnvType.CLIENT)
public class EnhancedMiddleEarthMapScreen extends MapScreen {
    private static final class_2960 MAP_UI_TEXTURE = class_2960.method_60655("middle-earth", "textures/gui/map_ui.png");
    
    private class_4185 createWaypointButton;
    /**
     * Set in method_25426 only when the camera entity is a class_742. While null, waypoint
     * creation and editing are disabled.
     */
    private class_742 player;
    /**
     * Cached from each render call so the hover test in drawCreateWaypointButton can use it
     * without the mouse arguments.
     */
    private int currentMouseX;
    private int currentMouseY;
    
    @Override
    protected void method_25426() {
        super.method_25426();
        
        // Get player reference from the camera entity
        if (this.field_22787.method_1560() instanceof class_742 clientPlayer) {
            this.player = clientPlayer;
        }
        
        // Create waypoint button
        createWaypointButton = class_4185.method_46430(class_2561.method_43473(), button -> openWaypointCreationScreen())
            .method_46434(0, 0, 15, 15)
            .method_46436(class_7919.method_47407(class_2561.method_43471("button.me-factions.create_waypoint.tooltip")))
            .method_46431();
        this.method_37063(createWaypointButton);
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        currentMouseX = mouseX;
        currentMouseY = mouseY;
        
        // Repositioned every frame so the button follows window resizes and fullscreen toggles
        // without rebuilding the screen.
        positionCreateButton();
        
        // Render the map screen
        super.method_25394(context, mouseX, mouseY, delta);
        
        // Render create button manually so it appears on top
        drawCreateWaypointButton(context);
        
        // Render waypoints
        drawWaypointMarkers(context, mouseX, mouseY);
    }
    
    private void drawWaypointMarkers(class_332 context, int mouseX, int mouseY) {
        if (this.mapWidget == null) return;
        
        List<WaypointData> visibleWaypoints = ClientWaypointManager.getInstance().getVisibleWaypoints();
        
        // Calculate map bounds
        int mapLeft = this.isFullscreen ? 5 : this.field_22789 / 2 - 99;
        int mapTop = this.isFullscreen ? 5 : this.field_22790 / 2 - 99;
        int mapWidth = this.isFullscreen ? context.method_51421() - 10 : 198;
        int mapHeight = this.isFullscreen ? context.method_51443() - 10 : 198;
        
        WaypointRenderer.drawWaypoints(context, visibleWaypoints, mapWidget, isFullscreen, mouseX, mouseY, mapLeft, mapTop, mapWidth, mapHeight);
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Waypoint hits are checked first, so a click on a marker is never also passed to the
        // map's own click handling.
        if (handleWaypointClick(mouseX, mouseY, button)) {
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }
    
    private boolean handleWaypointClick(double mouseX, double mouseY, int button) {
        if (this.mapWidget == null) return false;
        
        List<WaypointData> visibleWaypoints = ClientWaypointManager.getInstance().getVisibleWaypoints();
        // The first waypoint in list order within range wins. A right click on a waypoint the
        // player cannot edit keeps checking later waypoints and then falls through to the map.
        for (WaypointData waypoint : visibleWaypoints) {
            Vector2d worldPos = new Vector2d(waypoint.getCoordinates().field_1352, waypoint.getCoordinates().field_1350);
            Vector2d mapPoint = mapWidget.getMapPointFromWorldCoordinate(worldPos);
            if (mapPoint != null) {
                // Hit area is a 17x17 square: up to 8 pixels either side of the marker center on
                // each axis.
                if (Math.abs(mouseX - mapPoint.x) <= 8 && Math.abs(mouseY - mapPoint.y) <= 8) {
                    if (button == 0) {
                        teleportToWaypoint(waypoint);
                        return true;
                    } else if (button == 1 && canPlayerEdit(waypoint)) {
                        this.field_22787.method_1507(new WaypointTooltipMenuScreen(waypoint, this));
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    private void positionCreateButton() {
        if (createWaypointButton == null) return;
        
        // In windowed mode x sits 5 pixels right of the map's right edge (width/2 + 99).
        int x = this.isFullscreen ? 5 : this.field_22789 / 2 + 104;
        int y = this.isFullscreen ? 50 : this.field_22790 / 2 - 54;
        
        createWaypointButton.method_48229(x, y);
    }
    
    private void drawCreateWaypointButton(class_332 context) {
        if (createWaypointButton == null) return;
        
        // Determine texture position based on hover and focus state
        int textureY = 1; // Normal state
        if (isMouseOverCreateButton() || createWaypointButton.method_25370()) {
            textureY = 18; // Hovered or focused state
        }
        // This check runs after the hover check, so a disabled button shows the disabled row even
        // when hovered.
        if (!createWaypointButton.field_22763) {
            textureY = 35; // Disabled state
        }
        
        // Draw the button background using the map UI texture
        context.method_25290(class_10799.field_56883, 
            MAP_UI_TEXTURE, 
            createWaypointButton.method_46426(), 
            createWaypointButton.method_46427(), 
            52.0f, // Texture X offset for create button
            textureY, 
            15, 
            15, 
            256, 
            256);
    }
    
    private boolean isMouseOverCreateButton() {
        // The bounds are half-open, so the pixel at x + width is outside the button.
        return currentMouseX >= createWaypointButton.method_46426() && 
               currentMouseX < createWaypointButton.method_46426() + createWaypointButton.method_25368() &&
               currentMouseY >= createWaypointButton.method_46427() && 
               currentMouseY < createWaypointButton.method_46427() + createWaypointButton.method_25364();
    }
    
    private void openWaypointCreationScreen() {
        if (player == null) return;
        
        class_243 playerPos = player.method_19538();
        // Map coordinates are the player's field_1352 and field_1350 position divided by
        // FULL_MAP_SIZE; a value equal to FULL_MAP_SIZE becomes 1.0.
        Vector2d mapCoords = new Vector2d(
            playerPos.field_1352 / MiddleEarthMapConfigs.FULL_MAP_SIZE,
            playerPos.field_1350 / MiddleEarthMapConfigs.FULL_MAP_SIZE
        );
        this.field_22787.method_1507(new WaypointCreationScreen(playerPos, mapCoords));
    }
    
    private void teleportToWaypoint(WaypointData waypoint) {
        // Sends the same two coordinates used to place the marker, then closes the map screen.
        ClientPlayNetworking.send(new PacketTeleportToDynamicWorldCoordinate(
            waypoint.getCoordinates().field_1352, waypoint.getCoordinates().field_1350));
        this.method_25419();
    }
    
    private boolean canPlayerEdit(WaypointData waypoint) {
        // Editing is allowed when the waypoint's owner id equals the player's method_5667() or
        // method_64475(2) returns true. A null player never passes.
        return player != null && (waypoint.getOwnerId().equals(player.method_5667()) || 
               player.method_64475(2));
    }
}

/*
 * Shows a small centred 64x64 panel for one waypoint, with the waypoint's name above it and Edit
 * and Delete buttons on it. Edit opens WaypointCreationScreen in edit mode for the same waypoint.
 * Delete sends a WaypointDeletePacket when the channel accepts it and then returns to
 * parentScreen. Escape also returns to parentScreen.
 */
package trep.factions.client.screen;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import trep.factions.network.WaypointDeletePacket;
import trep.factions.waypoint.WaypointData;

public class WaypointTooltipMenuScreen extends class_437 {
    private static final class_2960 TOOLTIP_TEXTURE = class_2960.method_60655("me-factions", "textures/gui/tooltip.png");
    private static final int TOOLTIP_WIDTH = 64;
    private static final int TOOLTIP_HEIGHT = 64;

    private final WaypointData waypoint;
    private final class_437 parentScreen;

    private class_4185 editButton;
    private class_4185 deleteButton;

    public WaypointTooltipMenuScreen(WaypointData waypoint, class_437 parentScreen) {
        super(class_2561.method_43471("screen.me-factions.waypoint_tooltip"));
        this.waypoint = waypoint;
        this.parentScreen = parentScreen;
    }

    @Override
    protected void method_25426() {
        // Both buttons sit inside the 64 px panel: the Delete button ends at y + 55.
        int x = (this.field_22789 - TOOLTIP_WIDTH) / 2;
        int y = (this.field_22790 - TOOLTIP_HEIGHT) / 2;

        // Create Edit button
        editButton = class_4185.method_46430(
                class_2561.method_43471("button.me-factions.waypoint.edit"),
                button -> editWaypoint()
        ).method_46434(x + 5, y + 10, 54, 20).method_46431();
        this.method_37063(editButton);

        // Create Delete button
        deleteButton = class_4185.method_46430(
                class_2561.method_43471("button.me-factions.waypoint.delete"),
                button -> deleteWaypoint()
        ).method_46434(x + 5, y + 35, 54, 20).method_46431();
        this.method_37063(deleteButton);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw tooltip background
        int x = (this.field_22789 - TOOLTIP_WIDTH) / 2;
        int y = (this.field_22790 - TOOLTIP_HEIGHT) / 2;
        context.method_25290(class_10799.field_56883, TOOLTIP_TEXTURE, x, y, 0, 0, TOOLTIP_WIDTH, TOOLTIP_HEIGHT, 64, 64);

        // Draw waypoint name at top
        class_2561 waypointName = class_2561.method_43470(waypoint.getName());
        context.method_27534(this.field_22793, waypointName, this.field_22789 / 2, y - 15, 0xFFFFFFFF);

        // The background and name are drawn before the base rendering, so the buttons appear on
        // top of the panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void editWaypoint() {
        // Open creation screen in edit mode
        this.field_22787.method_1507(new WaypointCreationScreen(waypoint.getCoordinates(), null, waypoint, true));
    }

    private void deleteWaypoint() {
        // Send waypoint delete packet
        WaypointDeletePacket packet = new WaypointDeletePacket(waypoint.getId());

        // Send packet to server
        if (ClientPlayNetworking.canSend(WaypointDeletePacket.ID)) {
            ClientPlayNetworking.send(packet);
        }

        // Close the screen and return to map
        this.field_22787.method_1507(parentScreen);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape goes to parentScreen explicitly, through the same call the Delete path uses.
            this.field_22787.method_1507(parentScreen);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}

/*
 * Shows a waypoint form drawn by hand on a 160x160 region of a texture. Its input becomes a
 * WaypointCreationPacket, or a WaypointEditPacket in edit mode. Rendering and click hit-testing
 * each work out the panel origin from the screen size, so the offsets in the draw helpers and in
 * method_25402 must change together. The two text fields share one focus model, and each keeps its
 * own cursor index that typing, Backspace and the arrow keys move. Enter or the confirm button
 * runs confirmWaypoint, which cleans up the name, splits the member list and sends at most one
 * packet.
 */
package trep.factions.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.joml.Vector2d;
import org.lwjgl.glfw.GLFW;

import trep.factions.network.WaypointCreationPacket;
import trep.factions.network.WaypointEditPacket;
import trep.factions.waypoint.WaypointData;

public class WaypointCreationScreen extends class_437 {
    private static final class_2960 WAYPOINT_TEXTURE = class_2960.method_60655("me-factions", "textures/gui/waypoint.png");
    private static final int GUI_WIDTH = 160;
    private static final int GUI_HEIGHT = 160;
    private static final int TEXTURE_SIZE = 256;
    
    /**
     * Goes unchanged into the creation packet; only two of its components, cast to int, are shown
     * on the panel.
     */
    private final class_243 waypointCoordinates;
    private final Vector2d mapRatio;
    private String waypointName = "";
    private String waypointMembers = "";
    private boolean isPublic = false;
    /**
     * An edit packet needs both isEditMode and a non-null editingWaypoint; if the edit flag is set
     * with a null waypoint, confirmWaypoint falls back to a creation packet.
     */
    private final boolean isEditMode;
    private final WaypointData editingWaypoint;
    private boolean editLoaded = false;
    /**
     * Starts true so typing goes straight into the name field; clicks on a field set exactly one
     * of the two flags, and clicks elsewhere leave them as they are.
     */
    private boolean inputFocused = true;
    private boolean memberInputFocused = false;
    /**
     * Indexes of the gaps between characters, from 0 to the text length; every edit keeps them in
     * that range so the substring calls in the handlers do not throw.
     */
    private int cursorPos = 0;
    private int memberCursorPos = 0;
    private long lastCursorToggle = 0;
    
    // Button positions
    private static final int TOGGLE_BUTTON_X = 5;
    private static final int TOGGLE_BUTTON_Y = 50;
    private static final int TOGGLE_BUTTON_WIDTH = 55;
    private static final int TOGGLE_BUTTON_HEIGHT = 15;
    
    private static final int CONFIRM_BUTTON_X = 132;
    private static final int CONFIRM_BUTTON_Y = 50;
    private static final int CONFIRM_BUTTON_WIDTH = 23;
    private static final int CONFIRM_BUTTON_HEIGHT = 15;
    
    public WaypointCreationScreen(class_243 coordinates, Vector2d mapRatio) {
        super(class_2561.method_43471("screen.me-factions.waypoint_creation"));
        this.waypointCoordinates = coordinates;
        this.mapRatio = mapRatio;
        this.editingWaypoint = null;
        this.isEditMode = false;
    }
    
    /**
     * With isEdit false and a non-null waypoint, only the public flag is copied; the name and
     * members are loaded only in edit mode.
     */
    public WaypointCreationScreen(class_243 coordinates, Vector2d mapRatio, WaypointData waypointToEdit, boolean isEdit) {
        super(class_2561.method_43471(isEdit ? "screen.me-factions.waypoint_edit" : "screen.me-factions.waypoint_creation"));
        this.waypointCoordinates = coordinates;
        this.mapRatio = mapRatio;
        this.editingWaypoint = waypointToEdit;
        this.isEditMode = isEdit;
        this.isPublic = waypointToEdit != null && waypointToEdit.isPublic();
    }
    
    @Override
    protected void method_25426() {
        // Example: a 400x300 window gives centerX 200 and centerY 180, so guiX is 120 and guiY is
        // 100; render and the click handler repeat this formula.
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2 + 30;
        int guiX = centerX - GUI_WIDTH / 2;
        int guiY = centerY - GUI_HEIGHT / 2;
        
        // Initialize with existing waypoint data if editing, once, so a re-init after a resize
        // keeps what the user typed
        if (isEditMode && editingWaypoint != null && !editLoaded) {
            editLoaded = true;
            waypointName = editingWaypoint.getName();
            cursorPos = waypointName.length();
            List<String> loadedMembers = editingWaypoint.getMembers();
            // A list of Alice and Bob becomes "Alice, Bob", which confirmWaypoint splits and trims
            // back into the same two names.
            waypointMembers = (loadedMembers != null && !loadedMembers.isEmpty()) ? String.join(", ", loadedMembers) : "";
            memberCursorPos = waypointMembers.length();
        }
        
        
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTicks) {
        // The base rendering runs first, so the panel, fields and buttons are painted after it.
        super.method_25394(context, mouseX, mouseY, partialTicks);
        
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2 + 30;
        int guiX = centerX - GUI_WIDTH / 2;
        int guiY = centerY - GUI_HEIGHT / 2;
        
        // Draw background
        context.method_25290(class_10799.field_56883, WAYPOINT_TEXTURE, guiX, guiY, 0, 0, GUI_WIDTH, GUI_HEIGHT, TEXTURE_SIZE, TEXTURE_SIZE);
        
        // Draw title
        class_2561 title = class_2561.method_43471(isEditMode ? "screen.me-factions.waypoint_edit" : "screen.me-factions.waypoint_creation.title");
        context.method_27534(this.field_22793, title, centerX, guiY - 20, 0xFFFFFFFF);
        
        // Draw coordinates
        class_2561 coordText = class_2561.method_43469("screen.me-factions.waypoint_creation.coordinates", 
                (int) waypointCoordinates.field_1352, (int) waypointCoordinates.field_1350);
        context.method_27535(this.field_22793, coordText, guiX + 5, guiY + 70, 0xFFCCCCCC);
        
        // Draw custom editable input boxes
        drawNameInputBox(context, guiX, guiY);
        drawMembersInputBox(context, guiX, guiY);
        
        // Draw toggle button
        drawToggleButton(context, guiX, guiY, mouseX, mouseY);
        
        // Draw confirm button
        drawConfirmButton(context, guiX, guiY, mouseX, mouseY);
    }
    

    
    private void drawNameInputBox(class_332 context, int guiX, int guiY) {
        // Draw input box background
        int inputX = guiX + 5;
        int inputY = guiY + 30;
        int inputWidth = 149;
        int inputHeight = 15;
        
        // Simple white background
        context.method_25294(inputX, inputY, inputX + inputWidth, inputY + inputHeight, 0xFF000000); // Black border
        context.method_25294(inputX + 1, inputY + 1, inputX + inputWidth - 1, inputY + inputHeight - 1, 0xFFFFFFFF); // White fill
        
        // Draw text or placeholder
        String displayText = waypointName.isEmpty() ? "Enter name..." : waypointName;
        int textColor = waypointName.isEmpty() ? 0xFF808080 : 0xFF000000; // Gray placeholder, black text
        
        // Truncate text if too long
        String trimmedText = displayText;
        // Characters are dropped from the end until the text fits within 143 px (149 minus 6 of
        // padding), so a long name shows its start.
        while (this.field_22793.method_1727(trimmedText) > inputWidth - 6 && !trimmedText.isEmpty()) {
            trimmedText = trimmedText.substring(0, trimmedText.length() - 1);
        }
        
        context.method_51433(this.field_22793, trimmedText, inputX + 3, inputY + 3, textColor, false);
        
        // Draw cursor if focused
        if (inputFocused && System.currentTimeMillis() % 1000 < 500) {
            // Measured on the real text, never on the placeholder, so an empty name puts the
            // cursor at the left edge; Math.min keeps substring inside the string.
            int cursorX = inputX + 3 + this.field_22793.method_1727(waypointName.substring(0, Math.min(cursorPos, waypointName.length())));
            context.method_25294(cursorX, inputY + 2, cursorX + 1, inputY + inputHeight - 2, 0xFF000000); // Black cursor
        }
    }
    
    private void drawMembersInputBox(class_332 context, int guiX, int guiY) {
        // Draw members input box background
        int inputX = guiX + 5;
        int inputY = guiY + 90;
        int inputWidth = 149;
        int inputHeight = 15;
        
        // Simple white background
        context.method_25294(inputX, inputY, inputX + inputWidth, inputY + inputHeight, 0xFF000000); // Black border
        context.method_25294(inputX + 1, inputY + 1, inputX + inputWidth - 1, inputY + inputHeight - 1, 0xFFFFFFFF); // White fill
        
        // Draw text or placeholder
        String displayText = waypointMembers.isEmpty() ? "Add Player members ex: Player1, Player2" : waypointMembers;
        int textColor = waypointMembers.isEmpty() ? 0xFF808080 : 0xFF000000; // Gray placeholder, black text
        
        // Truncate text if too long
        String trimmedText = displayText;
        while (this.field_22793.method_1727(trimmedText) > inputWidth - 6 && !trimmedText.isEmpty()) {
            trimmedText = trimmedText.substring(0, trimmedText.length() - 1);
        }
        
        context.method_51433(this.field_22793, trimmedText, inputX + 3, inputY + 3, textColor, false);
        
        // Draw cursor if focused
        if (memberInputFocused && System.currentTimeMillis() % 1000 < 500) {
            // Same cursor measurement as the name field, here using memberCursorPos and the
            // members text.
            int cursorX = inputX + 3 + this.field_22793.method_1727(waypointMembers.substring(0, Math.min(memberCursorPos, waypointMembers.length())));
            context.method_25294(cursorX, inputY + 2, cursorX + 1, inputY + inputHeight - 2, 0xFF000000); // Black cursor
        }
    }
    
    private void drawToggleButton(class_332 context, int guiX, int guiY, int mouseX, int mouseY) {
        int buttonX = guiX + TOGGLE_BUTTON_X;
        int buttonY = guiY + TOGGLE_BUTTON_Y;
        
        // The bounds are inclusive on both ends, so the hover area is one pixel wider and taller
        // than the sprite; method_25402 uses the same test, so hover and click agree.
        boolean isHovered = mouseX >= buttonX && mouseX <= buttonX + TOGGLE_BUTTON_WIDTH &&
                           mouseY >= buttonY && mouseY <= buttonY + TOGGLE_BUTTON_HEIGHT;
        
        int textureX = 165;
        // Hovered state uses a lower texture row
        // Normal sprite row starts at v=24, hovered at v=56, 32 pixels lower.
        int textureY = isHovered ? 56 : 24;
        
        // Draw button background
        context.method_25290(class_10799.field_56883, WAYPOINT_TEXTURE, buttonX, buttonY, textureX, textureY, TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT, TEXTURE_SIZE, TEXTURE_SIZE);
        
        // Draw button text
        class_2561 buttonText = class_2561.method_43471(isPublic ? "button.me-factions.waypoint.public" : "button.me-factions.waypoint.private");
        // Centres the label: a label 35 px wide gives (55 - 35) / 2 = 10 px of left offset.
        int textX = buttonX + (TOGGLE_BUTTON_WIDTH - this.field_22793.method_27525(buttonText)) / 2;
        int textY = buttonY + (TOGGLE_BUTTON_HEIGHT - this.field_22793.field_2000) / 2;
        
        context.method_27535(this.field_22793, buttonText, textX, textY, 0xFFFFFFFF);
    }
    
    private void drawConfirmButton(class_332 context, int guiX, int guiY, int mouseX, int mouseY) {
        int buttonX = guiX + CONFIRM_BUTTON_X;
        int buttonY = guiY + CONFIRM_BUTTON_Y;
        
        boolean isHovered = mouseX >= buttonX && mouseX <= buttonX + CONFIRM_BUTTON_WIDTH &&
                           mouseY >= buttonY && mouseY <= buttonY + CONFIRM_BUTTON_HEIGHT;
        
        // The sprite spans u 229 to 252, which still fits inside the 256-wide sheet.
        int textureX = 229;
        // Hovered state uses a lower texture row
        int textureY = isHovered ? 56 : 24;
        
        // Draw button background
        context.method_25290(class_10799.field_56883, WAYPOINT_TEXTURE, buttonX, buttonY, textureX, textureY, CONFIRM_BUTTON_WIDTH, CONFIRM_BUTTON_HEIGHT, TEXTURE_SIZE, TEXTURE_SIZE);
        
        // Draw button text
        if (!isEditMode) {
            class_2561 costText = class_2561.method_43470("64");
            int textX = buttonX + (CONFIRM_BUTTON_WIDTH - this.field_22793.method_27525(costText)) / 2;
            int textY = buttonY + (CONFIRM_BUTTON_HEIGHT - this.field_22793.field_2000) / 2;
            context.method_27535(this.field_22793, costText, textX, textY, 0xFFC0C0C0); // Gray color
        } else {
            // Draw checkmark for edit mode
            class_2561 checkmarkText = class_2561.method_43470("\u2713");
            int textX = buttonX + (CONFIRM_BUTTON_WIDTH - this.field_22793.method_27525(checkmarkText)) / 2;
            int textY = buttonY + (CONFIRM_BUTTON_HEIGHT - this.field_22793.field_2000) / 2;
            context.method_27535(this.field_22793, checkmarkText, textX, textY, 0xFF00FF00);
        }

        
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2 + 30;
        int guiX = centerX - GUI_WIDTH / 2;
        int guiY = centerY - GUI_HEIGHT / 2;
        
        // Check toggle button click
        int toggleButtonX = guiX + TOGGLE_BUTTON_X;
        int toggleButtonY = guiY + TOGGLE_BUTTON_Y;
        if (mouseX >= toggleButtonX && mouseX <= toggleButtonX + TOGGLE_BUTTON_WIDTH &&
            mouseY >= toggleButtonY && mouseY <= toggleButtonY + TOGGLE_BUTTON_HEIGHT) {
            // Only the local flag flips; nothing is sent until the waypoint is confirmed.
            isPublic = !isPublic;
            return true;
        }
        
        // Check confirm button click
        int confirmButtonX = guiX + CONFIRM_BUTTON_X;
        int confirmButtonY = guiY + CONFIRM_BUTTON_Y;
        if (mouseX >= confirmButtonX && mouseX <= confirmButtonX + CONFIRM_BUTTON_WIDTH &&
            mouseY >= confirmButtonY && mouseY <= confirmButtonY + CONFIRM_BUTTON_HEIGHT) {
            confirmWaypoint();
            return true;
        }
        
        // Check name input box click
        int nameInputX = guiX + 5;
        int nameInputY = guiY + 30;
        int inputWidth = 149;
        int inputHeight = 15;
        if (mouseX >= nameInputX && mouseX <= nameInputX + inputWidth &&
            mouseY >= nameInputY && mouseY <= nameInputY + inputHeight) {
            inputFocused = true;
            memberInputFocused = false;
            return true;
        }
        
        // Check members input box click
        int membersInputX = guiX + 5;
        int membersInputY = guiY + 90;
        if (mouseX >= membersInputX && mouseX <= membersInputX + inputWidth &&
            mouseY >= membersInputY && mouseY <= membersInputY + inputHeight) {
            inputFocused = false;
            memberInputFocused = true;
            return true;
        }
        
        return super.method_25402(mouseX, mouseY, button);
    }
    
    private void confirmWaypoint() {
        // Example: "  my base " becomes "my_base". Only spaces are replaced, after the outer
        // whitespace has been trimmed.
        String name = waypointName.trim().replace(" ", "_");
        // A blank name returns before any packet is built, so the form stays open for correction.
        if (name.isEmpty()) return;
        
        // Example: "Alice, ,Bob," splits into "Alice", " ", "Bob", and the empty pieces are
        // dropped, leaving [Alice, Bob]; an empty field gives an empty list.
        String[] memberArray = waypointMembers.trim().split(",");
        List<String> memberList = new ArrayList<>();
        for (String member : memberArray) {
            String trimmed = member.trim();
            if (!trimmed.isEmpty()) {
                memberList.add(trimmed);
            }
        }
        
        // Edit packets carry the existing waypoint id and no coordinates; creation packets carry
        // the stored coordinates.
        if (isEditMode && editingWaypoint != null) {
            // Send waypoint edit packet
            WaypointEditPacket packet = new WaypointEditPacket(
                    editingWaypoint.getId(),
                    name,
                    isPublic,
                    memberList
            );
            
            // Send packet to server
            if (ClientPlayNetworking.canSend(WaypointEditPacket.ID)) {
                ClientPlayNetworking.send(packet);
            }
        } else {
            // Send waypoint creation packet
            WaypointCreationPacket packet = new WaypointCreationPacket(
                    name,
                    waypointCoordinates,
                    isPublic,
                    memberList
            );
            
            // Send packet to server
            if (ClientPlayNetworking.canSend(WaypointCreationPacket.ID)) {
                ClientPlayNetworking.send(packet);
            }
        }
        
        // Reached whether or not a packet was sent, because a failed canSend check skips the send
        // without stopping here.
        this.method_25419();
    }
    
    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Inserts at the cursor and advances it. Once the name reaches 15 characters, or the
        // members text 100, further characters go to the base handler.
        if (inputFocused && waypointName.length() < 15) { // Limit name length
            waypointName = waypointName.substring(0, cursorPos) + chr + waypointName.substring(cursorPos);
            cursorPos++;
            return true;
        } else if (memberInputFocused && waypointMembers.length() < 100) { // Limit members length
            waypointMembers = waypointMembers.substring(0, memberCursorPos) + chr + waypointMembers.substring(memberCursorPos);
            memberCursorPos++;
            return true;
        }
        return super.method_25400(chr, modifiers);
    }
    
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape and Enter are checked before field editing, so they work whichever field has
        // focus.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.method_25419();
            return true;
        }
        
        // Enter submits from either field.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            confirmWaypoint();
            return true;
        }
        
        if (inputFocused) {
            switch (keyCode) {
                case GLFW.GLFW_KEY_BACKSPACE:
                    // Removes the character before the cursor: "abc" with the cursor at 2 becomes
                    // "ac" with the cursor at 1.
                    if (cursorPos > 0 && !waypointName.isEmpty()) {
                        waypointName = waypointName.substring(0, cursorPos - 1) + waypointName.substring(cursorPos);
                        cursorPos--;
                    }
                    return true;
                case GLFW.GLFW_KEY_RIGHT:
                    if (cursorPos < waypointName.length()) {
                        cursorPos++;
                    }
                    return true;
                case GLFW.GLFW_KEY_LEFT:
                    if (cursorPos > 0) {
                        cursorPos--;
                    }
                    return true;
                case GLFW.GLFW_KEY_HOME:
                    cursorPos = 0;
                    return true;
                case GLFW.GLFW_KEY_END:
                    cursorPos = waypointName.length();
                    return true;
            }
        } else if (memberInputFocused) {
            switch (keyCode) {
                case GLFW.GLFW_KEY_BACKSPACE:
                    if (memberCursorPos > 0 && !waypointMembers.isEmpty()) {
                        waypointMembers = waypointMembers.substring(0, memberCursorPos - 1) + waypointMembers.substring(memberCursorPos);
                        memberCursorPos--;
                    }
                    return true;
                case GLFW.GLFW_KEY_RIGHT:
                    if (memberCursorPos < waypointMembers.length()) {
                        memberCursorPos++;
                    }
                    return true;
                case GLFW.GLFW_KEY_LEFT:
                    if (memberCursorPos > 0) {
                        memberCursorPos--;
                    }
                    return true;
                case GLFW.GLFW_KEY_HOME:
                    memberCursorPos = 0;
                    return true;
                case GLFW.GLFW_KEY_END:
                    memberCursorPos = waypointMembers.length();
                    return true;
            }
        }
        
        // Keys not matched above, and all keys while neither field is focused, go to the base
        // handler.
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    
    @Override
    public boolean method_25421() {
        return false;
    }
}

package trep.factions.screen;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * One of the six nodes drawn on the title menu: the faction button, which has no requirement, or a
 * rank button with its unlock requirement and whether it is unlocked. Drawn from the panel texture
 * at (u, v) with its title centred below it; a locked rank is shaded.
 */
public class FactionButton {
    private final int x, y, width, height;
    private final int u, v;
    private final String title;
    private final class_2960 texture;
    private final UnlockRequirement requirement;
    private final boolean unlocked;

    /**
     * This form has a null requirement, which makes it the faction button, and it is always
     * unlocked.
     */
    public FactionButton(int x, int y, int width, int height, int u, int v, String title, class_2960 texture) {
        this(x, y, width, height, u, v, title, texture, null, true);
    }

    public FactionButton(int x, int y, int width, int height, int u, int v, String title, class_2960 texture,
                         UnlockRequirement requirement, boolean unlocked) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.u = u;
        this.v = v;
        this.title = title;
        this.texture = texture;
        this.requirement = requirement;
        this.unlocked = unlocked;
    }

    public void render(class_332 context, int mouseX, int mouseY) {
        context.method_25290(class_10799.field_56883, texture, x, y, u, v, width, height, 256, 256);
        // The shade is drawn after the panel so it lies over it, and it covers exactly the node's
        // box.
        if (!unlocked) {
            context.method_25294(x, y, x + width, y + height, 0x80000000);
        }
        class_310 client = class_310.method_1551();
        // This centres the title on the node's width. A title wider than the node gets a negative
        // offset and overhangs both sides evenly.
        int titleX = x + (width - client.field_1772.method_1727(title)) / 2;
        context.method_51433(client.field_1772, title, titleX, y + height + 1, 0xFF404040, false);
    }

    public boolean isHovered(int mouseX, int mouseY) {
        // The box is half-open, so the pixel at x + width is outside it. Two nodes placed side by
        // side therefore never both report a hover.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public boolean isFactionButton() {
        return requirement == null;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public UnlockRequirement getRequirement() {
        return requirement;
    }

    public String getTitle() {
        return title;
    }
}

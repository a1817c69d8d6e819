// Stand-in for Minecraft's ButtonWidget (class_4185): a button with a message, a tooltip and an action.
package net.minecraft;

import java.util.List;

public class class_4185 {
    private final class_2561 message;
    private final class_4241 onPress;
    private final class_7919 tooltip;
    private int x;
    private int y;
    private final int width;
    private final int height;
    /** active */
    public boolean field_22763 = true;
    private boolean focused;

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7919 tooltip) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
        this.tooltip = tooltip;
    }

    /** builder */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** setPosition */
    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** getX */
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    /** getWidth */
    public int method_25368() {
        return width;
    }

    /** getHeight */
    public int method_25364() {
        return height;
    }

    /** isFocused */
    public boolean method_25370() {
        return focused;
    }

    private boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void render(class_332 context, int mouseX, int mouseY) {
        context.print("button " + class_332.describe(message) + " at " + x + "," + y + " size " + width + "x" + height);
        if (tooltip != null && isMouseOver(mouseX, mouseY)) {
            context.method_51434(class_310.method_1551().field_1772, List.of(tooltip.text()), mouseX, mouseY);
        }
    }

    /**
     * Unlike the game's button, a click here plays no sound and there is no visibility check: a
     * left click (button 0) inside an active button sets it focused and runs its action at once,
     * and the stub never clears that focus.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!field_22763 || button != 0 || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        focused = true;
        onPress.onPress(this);
        return true;
    }

    /** PressAction */
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Builder */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private class_7919 tooltip;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** tooltip */
        public class_7840 method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress, tooltip);
        }
    }
}

// Stand-in for Minecraft's ScreenHandler (class_1703): a menu's server side.
package net.minecraft;

public abstract class class_1703 {
    protected class_1703(class_3917<?> type, int syncId) {
    }

    /** canUse */
    public abstract boolean method_7597(class_1657 player);

    /** quickMove */
    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** onClosed */
    public void method_7595(class_1657 player) {
    }
}

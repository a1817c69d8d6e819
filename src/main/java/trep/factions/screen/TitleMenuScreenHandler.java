/*
 * A screen handler of type TITLE_MENU that adds no slots. It returns true from method_7597 for
 * every player, returns null from method_7601 for any slot, and passes method_7595 straight to the
 * superclass.
 */
package trep.factions.screen;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;

public class TitleMenuScreenHandler extends class_1703 {
    public TitleMenuScreenHandler(int syncId, class_1661 playerInventory) {
        super(ModScreenHandlers.TITLE_MENU, syncId);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return null;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
    }
}

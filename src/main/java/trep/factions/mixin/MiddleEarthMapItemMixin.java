/*
 * Takes over the map item's use action on the client. When the item is used in a client-side world
 * with no screen open, it opens EnhancedMiddleEarthMapScreen and ends the original method early by
 * returning class_1269.field_5812.
 */
package trep.factions.mixin;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.sevenstars.middleearth.item.items.MiddleEarthMapItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import trep.factions.client.screen.EnhancedMiddleEarthMapScreen;

@Mixin(MiddleEarthMapItem.class)
public class MiddleEarthMapItemMixin {

    /**
     * Injecting at HEAD with cancellable set means setReturnValue skips the whole original body.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void useEnhancedMapScreen(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_310 mc = class_310.method_1551();
        // On the server side, or while another screen is showing, nothing is set and the original
        // use method runs unchanged.
        if(world.field_9236 && mc.field_1755 == null) {
            mc.method_1507(new EnhancedMiddleEarthMapScreen());
            cir.setReturnValue(class_1269.field_5812);
        }
    }
}

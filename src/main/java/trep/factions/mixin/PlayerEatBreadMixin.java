package trep.factions.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import trep.factions.perk.PerkAccess;

@Mixin(class_1799.class)
public class PlayerEatBreadMixin {

    // Players with the knight perk get one extra hunger point from eating bread
    @Inject(method = "finishUsing", at = @At("HEAD"))
    private void mef$onFinishUsing(class_1937 world, class_1309 user, CallbackInfoReturnable<class_1799> cir) {
        // Server-side only; the null check covers callers that pass no world.
        if (world == null || world.method_8608()) return;

        if (!(user instanceof class_3222 sp)) return;
        if (!PerkAccess.hasKnight(sp)) return;

        class_1799 self = (class_1799) (Object) this;
        // Runs at HEAD, before the stack is consumed, so the last bread of a stack is still bread
        // here.
        if (self.method_31574(class_1802.field_8229)) {
            // Adds one hunger point with zero saturation on top of the normal food value.
            sp.method_7344().method_7585(1, 0.0f);
        }
    }
}

package trep.factions.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import trep.factions.perk.PerkAccess;

@Mixin(class_1665.class)
public class ArrowBonusDamageMixin {

    // Projectiles shot by a player with the captain perk deal extra damage to living targets
    @Inject(method = "onEntityHit", at = @At("TAIL"))
    private void mef$afterEntityHit(class_3966 entityHitResult, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        class_1937 world = self.method_37908();
        // Runs only on the logical server, so the bonus is applied once and never on the client
        // copy of the arrow.
        if (world.method_8608()) return;

        class_1297 owner = ((class_1665) (Object) this).method_24921();
        // Only projectiles whose owner is a server player qualify; ownerless or mob-fired ones are
        // skipped.
        if (!(owner instanceof class_3222 sp)) return;

        if (!PerkAccess.hasCaptain(sp)) return;

        class_1297 target = entityHitResult.method_17782();
        // Dead or non-living targets are skipped, so a killing hit does not get a second damage
        // call.
        if (target instanceof class_1309 living && living.method_5805()) {
            // The bonus is attributed to the shooting player, not the projectile, and is a flat
            // half point added after the normal hit. That hit has just started the target's hurt
            // cooldown, which would swallow so small an amount, so the cooldown is cleared first.
            living.field_6008 = 0;
            class_1282 source = world.method_48963().method_48802(sp);
            living.method_64397(
                    (class_3218) world,
                    source,
                    0.5f
            );
        }
    }
}

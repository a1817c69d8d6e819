/*
 * Injects at the start of FactionUtil.updateFaction and copies the player's new faction into the
 * world's FactionDataStorage before the original method runs. The injection never cancels, so
 * updateFaction always continues with its usual work. Any failure is logged and swallowed, so a
 * storage problem cannot block the faction change itself.
 */
package trep.factions.mixin;

import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.sevenstars.middleearth.resources.datas.factions.Faction;
import net.sevenstars.middleearth.resources.datas.factions.FactionUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import trep.factions.MEFactions;
import trep.factions.data.FactionDataManager;
import trep.factions.data.FactionDataStorage;

@Mixin(FactionUtil.class)
public class FactionUtilMixin {

    @Inject(
            method = "updateFaction",
            at = @At("HEAD")
    )
    private static void interceptFactionUpdate(class_3222 player, Faction faction, class_2960 spawnId, CallbackInfoReturnable<Boolean> cir) {
        try {
            // The world is cast to class_3218 because FactionDataManager.getStorage takes that
            // type.
            class_3218 world = (class_3218) player.method_37908();
            FactionDataStorage storage = FactionDataManager.getStorage(world);

            // The disposition is stored as the enum constant's name in lower case, not as the enum
            // itself.
            String disposition = faction.getDisposition().name().toLowerCase();
            String factionIdStr = faction.getId().toString();
            // A missing spawn id is stored as an empty string rather than null.
            String spawnIdStr = spawnId != null ? spawnId.toString() : "";

            storage.updatePlayerFaction(
                    player.method_5667(),
                    player.method_7334().getName(),
                    disposition,
                    factionIdStr,
                    spawnIdStr
            );

            MEFactions.LOGGER.info("Intercepted faction update for player {}: faction={}, spawn={}",
                    player.method_7334().getName(), factionIdStr, spawnIdStr);

        } catch (Exception e) {
            // Only the exception message is logged, without the stack trace.
            MEFactions.LOGGER.error("Failed to intercept faction update for player {}: {}",
                    player.method_7334().getName(), e.getMessage());
        }
    }
}

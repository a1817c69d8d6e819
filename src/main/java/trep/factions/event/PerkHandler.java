package trep.factions.event;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import trep.factions.MEFactions;
import trep.factions.data.UnlockService;
import trep.factions.data.UnlockState;

/**
 * Server-side passive perks driven by title unlocks, executed once every 20 ticks:
 * <ul>
 *     <li><b>Soldier</b>: movement speed modifier</li>
 *     <li><b>Baron</b>: +2 max health</li>
 *     <li><b>Lord</b>: aura — other players within 10 blocks in the same world get a short status effect</li>
 * </ul>
 * Speed/health use attribute modifiers with fixed ids; they are added when unlocked and
 * removed when lost, so nothing is applied to players who haven't unlocked the title.
 */
public class PerkHandler {

    private static final class_2960 SOLDIER_SPEED_ID = class_2960.method_60655("me-factions", "soldier_speed");
    private static final class_2960 BARON_HEALTH_ID = class_2960.method_60655("me-factions", "baron_health");

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(PerkHandler::onWorldTick);
        MEFactions.LOGGER.info("PerkHandler registered (server tick perks active)");
    }

    private static void onWorldTick(class_3218 world) {
        // Each world runs perks only when its tick counter is a multiple of 20, once per 20 ticks.
        if (world.method_8510() % 20L != 0L) return;
        List<class_3222> players = world.method_18456();
        for (class_3222 player : players) {
            // This also starts the one-time legacy migration for each player seen here.
            UnlockState unlocks = UnlockService.get(player);
            applySoldierSpeed(player, unlocks.soldier());
            applyBaronHealth(player, unlocks.baron());
            applyLordAura(players, player, unlocks.lord());
        }
    }

    private static void applySoldierSpeed(class_3222 player, boolean unlocked) {
        class_1324 inst = player.method_5996(class_5134.field_23719);
        if (inst == null) return;
        // The fixed id lets the presence check below stop the modifier being stacked on later
        // passes.
        class_1322 modifier = new class_1322(SOLDIER_SPEED_ID, 0.1D, class_1322.class_1323.field_6331);
        boolean has = inst.method_6199(SOLDIER_SPEED_ID) != null;
        if (unlocked) {
            if (!has) inst.method_26835(modifier);
        } else if (has) {
            inst.method_6200(SOLDIER_SPEED_ID);
        }
    }

    private static void applyBaronHealth(class_3222 player, boolean unlocked) {
        class_1324 inst = player.method_5996(class_5134.field_23716);
        if (inst == null) return;
        class_1322 modifier = new class_1322(BARON_HEALTH_ID, 2.0D, class_1322.class_1323.field_6328);
        boolean has = inst.method_6199(BARON_HEALTH_ID) != null;
        if (unlocked) {
            if (!has) {
                // This runs only on the pass that adds the modifier, so health is given once and
                // not every 20 ticks.
                inst.method_26835(modifier);
                // Fill the added capacity right away, capped at the new maximum.
                player.method_6033(Math.min(player.method_6032() + 2.0F, player.method_6063()));
            }
        } else if (has) {
            inst.method_6200(BARON_HEALTH_ID);
            // When max health drops back, current health is clamped so it never stays above the
            // new maximum.
            if (player.method_6032() > player.method_6063()) {
                player.method_6033(player.method_6063());
            }
        }
    }

    private static void applyLordAura(List<class_3222> players, class_3222 lord, boolean unlocked) {
        if (!unlocked) return;
        // Only other players are affected, not the lord.
        class_1293 effect = new class_1293(
                class_1294.field_5907,
                60,
                0,
                true,
                false,
                true
        );
        // Only players in this world are in the list. A 60-tick effect refreshed every 20 ticks
        // stays on continuously while a target is in range.
        for (class_3222 target : players) {
            if (target == lord) continue;
            if (!target.method_5805()) continue;
            // Squared distance <= 100 means within 10 blocks
            if (target.method_5858(lord) <= 100.0D) {
                target.method_37222(effect, lord);
            }
        }
    }
}

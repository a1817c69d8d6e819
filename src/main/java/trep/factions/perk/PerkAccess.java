package trep.factions.perk;

import net.minecraft.class_3222;

import trep.factions.data.UnlockService;

/**
 * Convenience wrapper for feature code that only needs to ask whether a player
 * currently qualifies for a perk. The rank state itself is read from
 * {@link UnlockService}.
 */
public final class PerkAccess {
    private PerkAccess() {
    }

    /**
     * Each check reads the current rank state on every call, so the result follows changes in
     * UnlockService immediately.
     */
    public static boolean hasSoldier(class_3222 player) {
        return UnlockService.get(player).soldier();
    }

    public static boolean hasKnight(class_3222 player) {
        return UnlockService.get(player).knight();
    }

    public static boolean hasCaptain(class_3222 player) {
        return UnlockService.get(player).captain();
    }

    public static boolean hasBaron(class_3222 player) {
        return UnlockService.get(player).baron();
    }

    public static boolean hasLord(class_3222 player) {
        return UnlockService.get(player).lord();
    }
}

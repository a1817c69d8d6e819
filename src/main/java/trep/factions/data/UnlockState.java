/*
 * Holds five title flags in a fixed chain: soldier, knight, captain, baron, lord. Lookups take a
 * title name lower-cased with Locale.ROOT, and unknown or null names fall to the default branch.
 * unlock returns a new record and leaves this one unchanged. CODEC persists the flags under the
 * same five keys.
 */
package trep.factions.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

/** Immutable persisted unlock state stored as an Attachment Type value. */
public record UnlockState(
        boolean soldier,
        boolean knight,
        boolean captain,
        boolean baron,
        boolean lord
) {
    public static final UnlockState EMPTY = new UnlockState(false, false, false, false, false);
    /**
     * Each field is optional with a default of false, so stored data missing a key decodes with
     * that title locked.
     */
    public static final Codec<UnlockState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("soldier", false).forGetter(UnlockState::soldier),
            Codec.BOOL.optionalFieldOf("knight", false).forGetter(UnlockState::knight),
            Codec.BOOL.optionalFieldOf("captain", false).forGetter(UnlockState::captain),
            Codec.BOOL.optionalFieldOf("baron", false).forGetter(UnlockState::baron),
            Codec.BOOL.optionalFieldOf("lord", false).forGetter(UnlockState::lord)
    ).apply(instance, UnlockState::new));

    public boolean isUnlocked(String unlockType) {
        return switch (normalize(unlockType)) {
            case "soldier" -> soldier;
            case "knight" -> knight;
            case "captain" -> captain;
            case "baron" -> baron;
            case "lord" -> lord;
            default -> false;
        };
    }

    /**
     * Only the title directly below is checked. For example, with soldier true and knight false,
     * hasPrerequisite("KNIGHT") is true and hasPrerequisite("captain") is false.
     */
    public boolean hasPrerequisite(String unlockType) {
        return switch (normalize(unlockType)) {
            case "soldier" -> true;
            case "knight" -> soldier;
            case "captain" -> knight;
            case "baron" -> captain;
            case "lord" -> baron;
            default -> false;
        };
    }

    /**
     * An unknown name returns this instance. An already unlocked title yields an equal copy.
     */
    public UnlockState unlock(String unlockType) {
        return switch (normalize(unlockType)) {
            case "soldier" -> new UnlockState(true, knight, captain, baron, lord);
            case "knight" -> new UnlockState(soldier, true, captain, baron, lord);
            case "captain" -> new UnlockState(soldier, knight, true, baron, lord);
            case "baron" -> new UnlockState(soldier, knight, captain, true, lord);
            case "lord" -> new UnlockState(soldier, knight, captain, baron, true);
            default -> this;
        };
    }

    /**
     * For EMPTY this gives soldier:false,knight:false,captain:false,baron:false,lord:false.
     */
    public String toNetworkString() {
        return "soldier:" + soldier + ",knight:" + knight + ",captain:" + captain + ",baron:" + baron + ",lord:" + lord;
    }

    private static String normalize(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}

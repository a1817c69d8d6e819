/*
 * Holds the limits and validation helpers that WaypointManager applies to names, member lists and
 * positions; each normalizer returns null to signal rejection rather than throwing.
 */
package trep.factions.waypoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_243;
import net.minecraft.class_3222;

public final class WaypointRules {
    public static final int MAX_WAYPOINTS_PER_PLAYER = 10;
    public static final int MAX_NAME_LENGTH = 32;
    public static final int MAX_MEMBERS = 16;
    public static final int MAX_MEMBER_NAME_LENGTH = 16;
    public static final int MAX_SYNC_WAYPOINTS = 4096;
    private static final double MAX_CREATION_DISTANCE_SQUARED = 16.0 * 16.0;
    private static final double MAX_WORLD_COORDINATE = 30_000_000.0 - 16.0;

    private WaypointRules() {
    }

    public static String normalizeName(String value) {
        if (value == null) {
            return null;
        }

        // Runs of whitespace, tabs and newlines included, collapse to one space before the
        // control-character test, so "  My\tBase " becomes "My Base"; other control characters,
        // commas and results over 32 characters are rejected.
        String normalized = value.trim().replaceAll("\\s+", " ");
        if (normalized.isEmpty() || normalized.length() > MAX_NAME_LENGTH
                || normalized.indexOf(',') >= 0 || normalized.chars().anyMatch(Character::isISOControl)) {
            return null;
        }

        return normalized;
    }

    public static List<String> normalizeMembers(List<String> values) {
        // The size limit is checked before duplicates are removed, so 17 entries are refused even
        // if some repeat.
        if (values == null || values.size() > MAX_MEMBERS) {
            return null;
        }

        List<String> normalized = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String value : values) {
            // A null entry becomes an empty string, which fails the pattern and rejects the whole
            // list.
            String member = value == null ? "" : value.trim();
            if (!member.matches("[A-Za-z0-9_]{1," + MAX_MEMBER_NAME_LENGTH + "}")) {
                return null;
            }

            // Duplicates are found ignoring case and the first spelling is kept, so [Steve, steve,
            // Alex] becomes [Steve, Alex].
            if (seen.add(member.toLowerCase(Locale.ROOT))) {
                normalized.add(member);
            }
        }

        return List.copyOf(normalized);
    }

    public static boolean isValidCreationPosition(class_3222 player, class_243 position) {
        // Requires finite coordinates, x and z within 29,999,984 of zero (y only has to be
        // finite), and a method_1025 result against the player's method_19538 position of at most
        // 256, the square of 16.
        return position != null
                && Double.isFinite(position.field_1352)
                && Double.isFinite(position.field_1351)
                && Double.isFinite(position.field_1350)
                && Math.abs(position.field_1352) <= MAX_WORLD_COORDINATE
                && Math.abs(position.field_1350) <= MAX_WORLD_COORDINATE
                && position.method_1025(player.method_19538()) <= MAX_CREATION_DISTANCE_SQUARED;
    }
}

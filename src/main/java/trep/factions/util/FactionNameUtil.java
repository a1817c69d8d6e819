package trep.factions.util;

/**
 * Display names for faction ids that the faction menu does not name itself.
 */
public final class FactionNameUtil {
    private FactionNameUtil() {
    }

    /**
     * Uses the id's last part, after the namespace and any parent faction, with each word
     * capitalised: "middle-earth:misty_mountains_orcs" gives "Misty Mountains Orcs" and
     * "middle-earth:longbeards.ironfoots" gives "Ironfoots".
     */
    public static String formatDisplayName(String factionId) {
        // With no ':' indexOf gives -1, so the whole id is kept. The same holds for lastIndexOf
        // with '.'.
        String name = factionId.substring(factionId.indexOf(':') + 1);
        name = name.substring(name.lastIndexOf('.') + 1);
        StringBuilder result = new StringBuilder();
        for (String word : name.split("_")) {
            // Doubled, leading or trailing underscores leave empty pieces. Skipping them keeps the
            // spacing to single spaces, and an id of only underscores gives an empty name.
            if (word.isEmpty()) continue;
            if (result.length() > 0) result.append(' ');
            result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase());
        }
        return result.toString();
    }
}

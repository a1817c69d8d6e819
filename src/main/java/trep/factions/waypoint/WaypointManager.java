/*
 * Keeps every waypoint in memory keyed by id and persists the whole set as one saved-state entry
 * under DATA_NAME. Callers get the shared instance from getServerState, then create, edit, delete
 * or query waypoints. Each mutating method checks ownership or operator rights and the
 * WaypointRules name rules, and calls method_80 only after a change has been applied. A rejection
 * shows up as a false return, not an exception.
 */
package trep.factions.waypoint;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_243;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4284;
import net.minecraft.server.MinecraftServer;

import trep.factions.MEFactions;

public class WaypointManager extends class_18 {
    private static final String DATA_NAME = "me_factions_waypoints";
    
    /**
     * The saved form is only the list of values, so map order is not kept.
     */
    private final Map<UUID, WaypointData> waypoints = new HashMap<>();

    private static final Codec<WaypointManager> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            WaypointData.CODEC.listOf().optionalFieldOf("waypoints", List.of()).forGetter(m -> List.copyOf(m.waypoints.values()))
    ).apply(instance, WaypointManager::new));

    private static final class_10741<WaypointManager> TYPE = new class_10741<>(
            DATA_NAME,
            WaypointManager::new,
            CODEC,
            class_4284.field_19212
    );

    public WaypointManager() {
    }

    /**
     * Rebuilds the map from decoded data; if two entries share an id, the later one in the list
     * wins.
     */
    private WaypointManager(List<WaypointData> savedWaypoints) {
        savedWaypoints.forEach(waypoint -> waypoints.put(waypoint.getId(), waypoint));
    }

    /**
     * Always resolves through the overworld's state storage, so every caller reaches the same TYPE
     * entry; a null server or null overworld throws NullPointerException with a message naming
     * which one.
     */
    public static WaypointManager getServerState(MinecraftServer server) {
        Objects.requireNonNull(server, "server");
        class_3218 overworld = Objects.requireNonNull(server.method_30002(), "server overworld");
        class_26 persistentStateManager = overworld.method_17983();
        return persistentStateManager.method_17924(TYPE);
    }

    public boolean createWaypoint(class_3222 player, String name, class_243 coordinates, boolean isPublic) {
        return createWaypoint(player, name, coordinates, isPublic, new ArrayList<>());
    }

    public boolean createWaypoint(class_3222 player, String name, class_243 coordinates, boolean isPublic, List<String> members) {
        try {
            MEFactions.LOGGER.info("Creating waypoint for player {} with name '{}' at {} (public: {}, members: {})", 
                player.method_5477().getString(), name, coordinates, isPublic, members);
            
            // The limit counts every waypoint the player owns, before any validation: with a limit
            // of 10, a player holding 9 can add one more, and a player holding 10 is refused.
            long playerWaypointCount = waypoints.values().stream()
                    .filter(wp -> wp.getOwnerId().equals(player.method_5667()))
                    .count();

            if (playerWaypointCount >= WaypointRules.MAX_WAYPOINTS_PER_PLAYER) {
                MEFactions.LOGGER.warn("Player {} has reached max waypoint limit: {}", player.method_5477().getString(), playerWaypointCount);
                return false;
            }

            String normalizedName = WaypointRules.normalizeName(name);
            List<String> normalizedMembers = WaypointRules.normalizeMembers(members);
            if (normalizedName == null || normalizedMembers == null) {
                return false;
            }

            // Names are unique per owner only and compared ignoring case on the normalized form,
            // so " base " collides with an existing "Base".
            boolean nameExists = waypoints.values().stream()
                    .anyMatch(wp -> wp.getOwnerId().equals(player.method_5667()) &&
                                   wp.getName().equalsIgnoreCase(normalizedName));

            if (nameExists) {
                MEFactions.LOGGER.warn("Player {} already has a waypoint named '{}'", player.method_5477().getString(), name);
                return false;
            }

            WaypointData waypoint = new WaypointData(player.method_5667(), normalizedName, coordinates, isPublic);
            waypoint.setMembers(normalizedMembers);
            waypoints.put(waypoint.getId(), waypoint);
            method_80();
            MEFactions.LOGGER.info("Successfully created waypoint '{}' with ID {} for player {}", name, waypoint.getId(), player.method_5477().getString());
            return true;
        } catch (Exception e) {
            MEFactions.LOGGER.error("Exception while creating waypoint for player {}: {}", player.method_5477().getString(), e.getMessage(), e);
            return false;
        }
    }

    public boolean deleteWaypoint(UUID waypointId, UUID playerId, boolean isOp) {
        WaypointData waypoint = waypoints.get(waypointId);
        // Operators may delete any waypoint; others only their own. An unknown id returns false
        // without touching saved state.
        if (waypoint != null && (isOp || waypoint.getOwnerId().equals(playerId))) {
            waypoints.remove(waypointId);
            method_80();
            return true;
        }
        return false;
    }

    public boolean editWaypoint(UUID waypointId, UUID playerId, boolean isOp, String name, boolean isPublic, List<String> members) {
        WaypointData waypoint = waypoints.get(waypointId);
        String normalizedName = WaypointRules.normalizeName(name);
        List<String> normalizedMembers = WaypointRules.normalizeMembers(members);
        if (waypoint != null && normalizedName != null && normalizedMembers != null &&
            (isOp || waypoint.getOwnerId().equals(playerId))) {
            // Skips the waypoint being edited, so changing only the letter case of its name
            // succeeds. The check is scoped to the waypoint's owner, not the editor, which matters
            // when an operator edits someone else's waypoint.
            boolean duplicateName = waypoints.values().stream()
                    .anyMatch(candidate -> !candidate.getId().equals(waypointId)
                            && candidate.getOwnerId().equals(waypoint.getOwnerId())
                            && candidate.getName().equalsIgnoreCase(normalizedName));
            if (duplicateName) {
                return false;
            }

            // Only name, visibility and members change here; id, owner, coordinates and creation
            // time stay fixed.
            waypoint.setName(normalizedName);
            waypoint.setPublic(isPublic);
            waypoint.setMembers(normalizedMembers);
            method_80();
            return true;
        }
        return false;
    }

    public List<WaypointData> getVisibleWaypoints(UUID playerId, boolean isOp, String playerName) {
        return waypoints.values().stream()
                .filter(wp -> isOp || wp.isPublic() || wp.getOwnerId().equals(playerId) || wp.isMember(playerName))
                .collect(Collectors.toList());
    }

    /**
     * Returns null when no waypoint has that id.
     */
    public WaypointData getWaypoint(UUID waypointId) {
        return waypoints.get(waypointId);
    }
}

/*
 * Holds the client's copy of waypoints in one shared instance, keyed by waypoint id in a
 * concurrent map. updateWaypoints replaces the whole set. Both getters return new lists sorted
 * newest-first by creation time, and getPlayerWaypoints also keeps only entries owned by the
 * current client player.
 */
package trep.factions.client.waypoint;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_310;

import trep.factions.waypoint.WaypointData;

public class ClientWaypointManager {
    private static final ClientWaypointManager INSTANCE = new ClientWaypointManager();
    /**
     * Concurrent map, so it can be read while it is being updated, though a reader can see the set
     * half-rebuilt.
     */
    private final Map<UUID, WaypointData> waypoints = new ConcurrentHashMap<>();
    
    private ClientWaypointManager() {
    }
    
    public static ClientWaypointManager getInstance() {
        return INSTANCE;
    }
    
    /**
     * Clears first, so any waypoint missing from newWaypoints is dropped. If two entries share an
     * id, the later one in the list wins.
     */
    public void updateWaypoints(List<WaypointData> newWaypoints) {
        waypoints.clear();
        for (WaypointData waypoint : newWaypoints) {
            waypoints.put(waypoint.getId(), waypoint);
        }
    }
    
    public List<WaypointData> getVisibleWaypoints() {
        return waypoints.values().stream()
            .sorted((a, b) -> Long.compare(b.getCreationTime(), a.getCreationTime()))
            .toList();
    }
    
    public List<WaypointData> getPlayerWaypoints() {
        class_310 client = class_310.method_1551();
        // With no player in field_1724 there is no owner UUID to compare against, so no waypoints
        // are returned.
        if (client.field_1724 == null) {
            return Collections.emptyList();
        }
        
        UUID playerId = client.field_1724.method_5667();
        return waypoints.values().stream()
            .filter(wp -> wp.getOwnerId().equals(playerId)) // Only show waypoints owned by this player
            .sorted((a, b) -> Long.compare(b.getCreationTime(), a.getCreationTime()))
            .toList();
    }
    
    public void clear() {
        waypoints.clear();
    }
}

/*
 * Holds one waypoint record: a fixed id, owner and creation time, plus a name, visibility flag and
 * member name list that can change, and defines the codec that turns it to and from saved data.
 * Decoding goes through the seven-argument constructor, which copies the member list. Encoding
 * reads each field back through the getters, with the coordinates split into x, y and z doubles.
 * Member lists are copied on the way in and on the way out, so the stored list only changes
 * through setMembers.
 */
package trep.factions.waypoint;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_243;

import org.joml.Vector2d;

public class WaypointData {
    /**
     * UUIDs are stored in their canonical string form and parsed back with UUID.fromString.
     */
    private static final Codec<UUID> UUID_CODEC = Codec.STRING.xmap(
            UUID::fromString,
            UUID::toString
    );

    // Reads either a list or a legacy comma-separated string; always writes a list.
    private static final Codec<List<String>> MEMBERS_CODEC = Codec.either(Codec.STRING.listOf(), Codec.STRING).xmap(
            value -> value.map(List::copyOf, WaypointData::parseLegacyMembers),
            members -> Either.left(List.copyOf(members))
    );

    /**
     * The members field is optional and decodes to an empty list when absent; every other field is
     * required, and x, y and z come from field_1352, field_1351 and field_1350 of the coordinates.
     */
    public static final Codec<WaypointData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUID_CODEC.fieldOf("id").forGetter(WaypointData::getId),
            UUID_CODEC.fieldOf("ownerId").forGetter(WaypointData::getOwnerId),
            Codec.STRING.fieldOf("name").forGetter(WaypointData::getName),
            Codec.DOUBLE.fieldOf("x").forGetter(d -> d.coordinates.field_1352),
            Codec.DOUBLE.fieldOf("y").forGetter(d -> d.coordinates.field_1351),
            Codec.DOUBLE.fieldOf("z").forGetter(d -> d.coordinates.field_1350),
            Codec.BOOL.fieldOf("isPublic").forGetter(WaypointData::isPublic),
            MEMBERS_CODEC.optionalFieldOf("members", List.of()).forGetter(WaypointData::getMembers),
            Codec.LONG.fieldOf("creationTime").forGetter(WaypointData::getCreationTime)
    ).apply(instance, (id, ownerId, name, x, y, z, isPublic, memberList, creationTime) ->
            new WaypointData(id, ownerId, name, new class_243(x, y, z), isPublic, memberList, creationTime)));

    private final UUID id;
    private final UUID ownerId;
    private String name;
    private class_243 coordinates;
    private boolean isPublic;
    /**
     * Always a private mutable copy; isMember reads it directly while getMembers hands out copies.
     */
    private List<String> members;
    private final long creationTime;

    /**
     * Used for brand-new waypoints: generates a random id, stamps the current wall-clock
     * milliseconds and starts with no members.
     */
    public WaypointData(UUID ownerId, String name, class_243 coordinates, boolean isPublic) {
        this.id = UUID.randomUUID();
        this.ownerId = ownerId;
        this.name = name;
        this.coordinates = coordinates;
        this.isPublic = isPublic;
        this.members = new ArrayList<>();
        this.creationTime = System.currentTimeMillis();
    }

    public WaypointData(UUID id, UUID ownerId, String name, class_243 coordinates, boolean isPublic, long creationTime) {
        this.id = id;
        this.ownerId = ownerId;
        this.name = name;
        this.coordinates = coordinates;
        this.isPublic = isPublic;
        this.members = new ArrayList<>();
        this.creationTime = creationTime;
    }

    public WaypointData(UUID id, UUID ownerId, String name, class_243 coordinates, boolean isPublic, List<String> members, long creationTime) {
        this.id = id;
        this.ownerId = ownerId;
        this.name = name;
        this.coordinates = coordinates;
        this.isPublic = isPublic;
        this.members = new ArrayList<>(members);
        this.creationTime = creationTime;
    }

    /**
     * Splits on commas, trims each piece and drops empty ones, so " Alice, ,Bob " yields [Alice,
     * Bob]; null or blank input gives an empty immutable list.
     */
    private static List<String> parseLegacyMembers(String members) {
        if (members == null || members.isBlank()) {
            return List.of();
        }

        return Arrays.stream(members.split(","))
                .map(String::trim)
                .filter(value -> !value.isEmpty())
                .toList();
    }

    /**
     * Projects onto the horizontal plane by pairing field_1352 (x) with field_1350 (z) and
     * dropping y.
     */
    public Vector2d getMapCoordinates() {
        return new Vector2d(coordinates.field_1352, coordinates.field_1350);
    }

    public UUID getId() {
        return id;
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    public String getName() {
        return name;
    }

    public class_243 getCoordinates() {
        return coordinates;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setMembers(List<String> members) {
        this.members = new ArrayList<>(members);
    }

    /**
     * Matches names ignoring case, so a stored "Steve" matches "steve".
     */
    public boolean isMember(String playerName) {
        return members.stream().anyMatch(member -> member.equalsIgnoreCase(playerName));
    }
}

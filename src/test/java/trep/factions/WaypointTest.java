/*
 * Exercises waypoints end to end: creating them from the map screen for a fee in silver coins,
 * showing them as map markers, opening the owner's edit and delete menus, and keeping them across
 * restarts. It also calls the name and member rules, the server manager and the packet and save
 * codecs directly. Most server replies come back as chat lines that the tests match, while coin
 * counts and stored waypoints are read straight from the game.
 */
package trep.factions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static trep.factions.GameSession.assertLacks;
import static trep.factions.GameSession.assertShows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import trep.factions.client.waypoint.ClientWaypointManager;
import trep.factions.network.WaypointCreationPacket;
import trep.factions.network.WaypointDeletePacket;
import trep.factions.network.WaypointEditPacket;
import trep.factions.waypoint.WaypointData;
import trep.factions.waypoint.WaypointManager;
import trep.factions.waypoint.WaypointRules;

class WaypointTest {
    /**
     * Manager calls and packets in these tests all use this point, because the rules or codecs
     * under test do not depend on it.
     */
    private static final class_243 ORIGIN = new class_243(0, 64, 0);

    /**
     * Builds the console lines for one creation on the map screen: open the map, start a new
     * waypoint, and type the name. The public toggle click is added only when isPublic is set, and
     * the member field is filled only when members is non-null. The last key press submits the
     * form.
     */
    private static String[] create(String name, boolean isPublic, String members) {
        List<String> lines = new ArrayList<>(List.of("use middle-earth:map", "click 344 81", "type " + name));
        if (isPublic) {
            lines.add("click 170 140");
        }
        if (members != null) {
            lines.addAll(List.of("click 200 180", "type " + members));
        }
        lines.add("press 257");
        return lines.toArray(String[]::new);
    }

    /**
     * Sends a packet as the connected client, runs one zero tick so the server handles it, and
     * returns the printed replies.
     */
    private static String send(GameSession session, class_8710 payload) {
        ClientPlayNetworking.send(payload);
        return session.run("tick 0");
    }

    /**
     * Names of the waypoints the client has received, sorted, so the checks do not depend on send
     * order.
     */
    private static List<String> clientWaypointNames() {
        return ClientWaypointManager.getInstance().getVisibleWaypoints().stream().map(WaypointData::getName).sorted().toList();
    }

    @Test
    void playerCreatesPublicAndSharedWaypointsOnTheMap() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice", "join Bob", "join Carol", "give Alice middle-earth:silver_coin 200");

            // A waypoint costs 64 silver coins, so 200 drops to 136.
            assertShows(session.run(create("camp", true, null)), "[Alice] chat: Waypoint camp created for 64 silver coins");
            assertEquals(136, session.count("Alice", "silver_coin"));
            // The marker for camp at the origin is 17 pixels square, drawn from 232,127, 8 pixels
            // up and left of the point where it is hovered.
            assertShows(session.run("use middle-earth:map", "render 240 135", "press 256"),
                    "map_markers.png at 232,127 size 17x17", "\"camp\" gold", "\"Public\" gray", "\"X: 0, Z: 0\" white");

            // "Camp" clashes with the owner's "camp" even though the case differs, and the refusal
            // costs nothing.
            assertShows(session.run(create("Camp", false, null)), "[Alice] chat: Could not create the waypoint");
            assertEquals(136, session.count("Alice", "silver_coin"));

            session.run("tp Alice 40 64 0");
            assertShows(session.run(create("den", false, "Bob")), "[Alice] chat: Waypoint den created");
            assertEquals(72, session.count("Alice", "silver_coin"));

            // Bob is a member of den, so he sees its marker, but his click with 1 on it opens no
            // edit menu because he is not the owner.
            String bob = session.run("connect Bob", "use middle-earth:map", "render 260 135", "click 260 135 1", "render");
            assertShows(bob, "\"den\" gold", "\"Private\" gray", "\"X: 40, Z: 0\" white");
            assertLacks(bob, "Right click to edit or delete", "screen \"Waypoint\"");

            String carol = session.run("press 256", "connect Carol", "use middle-earth:map", "render 260 135", "render 240 135");
            // Carol is not a member, so den is hidden from her while the public camp still shows.
            assertLacks(carol, "\"den\"");
            assertShows(carol, "\"camp\" gold");
        }
    }

    @Test
    void ownerTeleportsRenamesAndDeletesAndTheyOutliveARestart() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice", "join Bob", "give Alice middle-earth:silver_coin 128");
            session.run(create("camp", true, null));
            session.run("tp Alice 40 64 0");
            session.run(create("den", false, "Bob"));
            session.run("restart");

            // From (150, 100), the click lands 75 and 50 pixels left and up of 240,135 and moves
            // Alice to camp at x 0, z 0. That fits a map centred on the player with two blocks per
            // pixel.
            session.run("tp Alice 150 64 100", "use middle-earth:map", "click 165 85");
            assertEquals(0.0, session.player("Alice").method_19538().field_1352);
            assertEquals(0.0, session.player("Alice").method_19538().field_1350);

            String menu = session.run("use middle-earth:map", "click 240 135 1", "render");
            // The owner's click with 1 opens a menu with Edit and Delete buttons, and the click at
            // 220,120 falls inside Edit.
            assertShows(menu, "screen \"Waypoint\"", "text \"camp\"", "button \"Edit\" at 213,113", "button \"Delete\" at 213,138");
            assertShows(session.run("click 220 120", "render"), "screen \"Edit Waypoint\"", "text \"camp\" at 168,118");
            assertShows(session.run("press 259", "press 259", "press 259", "press 259", "type base", "press 257"),
                    "[Alice] chat: Waypoint base updated");
            // The map marker shows the new name as soon as the edit is saved.
            assertShows(session.run("use middle-earth:map", "render 240 135"), "\"base\" gold");

            session.run("restart");
            assertShows(session.run("use middle-earth:map", "render 240 135"), "\"base\" gold");
            // Den's menu is opened and the click at 220,145 falls inside Delete; afterwards the
            // map screen stays open without den.
            assertShows(session.run("click 260 135 1", "click 220 145"), "[Alice] chat: Waypoint deleted");
            String afterDelete = session.run("render 260 135");
            assertShows(afterDelete, "screen \"Map\"");
            assertLacks(afterDelete, "\"den\"");

            session.run("restart");
            String map = session.run("connect Alice", "use middle-earth:map", "render 240 135", "render 260 135");
            assertShows(map, "\"base\" gold", "\"Public\" gray");
            // After another restart only the renamed and deleted changes are in force: base stays
            // public, and neither den nor the old name camp comes back.
            assertLacks(map, "\"den\"", "\"camp\"");
        }
    }

    @Test
    void rulesNormalizeNamesMembersAndPositions() throws Exception {
        // Runs of spaces and tabs collapse to one space, and the ends are trimmed.
        assertEquals("my base", WaypointRules.normalizeName("  my \t  base "));
        // A comma, or a name that is blank after trimming, makes the name invalid and gives null.
        assertNull(WaypointRules.normalizeName("a,b"));
        assertNull(WaypointRules.normalizeName("   "));
        assertEquals(32, WaypointRules.normalizeName("x".repeat(32)).length());
        // 32 characters is the longest accepted name.
        assertNull(WaypointRules.normalizeName("x".repeat(33)));

        // Members are trimmed and deduplicated without regard to case, keeping the first spelling
        // and the original order.
        assertEquals(List.of("Alex", "Bob_2"), WaypointRules.normalizeMembers(List.of(" Alex", "alex", "Bob_2", "ALEX")));
        // A name with a character outside letters, digits and the underscore, or one over 16
        // characters, rejects the whole list.
        assertNull(WaypointRules.normalizeMembers(List.of("Bob!")));
        assertNull(WaypointRules.normalizeMembers(List.of("a".repeat(17))));
        // The 17-entry limit applies before duplicates are removed, so seventeen copies of one
        // name are refused while sixteen distinct names pass.
        assertNull(WaypointRules.normalizeMembers(Collections.nCopies(17, "Bob")));
        assertEquals(16, WaypointRules.normalizeMembers(IntStream.range(0, 16).mapToObj(i -> "p" + i).toList()).size());

        try (GameSession session = new GameSession()) {
            session.run("join Alice", "tp Alice 100 64 100");
            class_3222 alice = session.player("Alice");
            // A waypoint 16 blocks from the player is allowed and one 17 blocks away is not.
            assertTrue(WaypointRules.isValidCreationPosition(alice, new class_243(116, 64, 100)));
            assertFalse(WaypointRules.isValidCreationPosition(alice, new class_243(117, 64, 100)));
        }
    }

    @Test
    void creationRefusalsReachThePlayerAndCostNothing() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice", "join Bob", "give Alice middle-earth:silver_coin 63");
            // With 63 coins, one short of the fee, creation is refused and nothing is taken.
            assertShows(session.run(create("camp", false, null)), "[Alice] chat: A waypoint costs 64 silver coins");
            assertEquals(63, session.count("Alice", "silver_coin"));

            // The 577 extra coins bring the total to 640. The form is started at the origin and
            // the player moves 17 blocks before submitting.
            session.run("give Alice middle-earth:silver_coin 577", "use middle-earth:map", "click 344 81", "type far", "tp Alice 17 64 0");
            // The creation is refused as invalid and no coins are taken.
            assertShows(session.run("press 257"), "[Alice] chat: Invalid waypoint");
            assertEquals(640, session.count("Alice", "silver_coin"));

            // Ten creations spend all 640 coins, 64 each.
            for (int i = 0; i < 10; i++) {
                assertShows(session.run(create("w" + i, false, null)), "Waypoint w" + i + " created");
            }
            session.run("give Alice middle-earth:silver_coin 64");
            // An eleventh waypoint is refused even with the fee in hand, and the 64 coins stay.
            assertShows(session.run(create("w10", false, null)), "[Alice] chat: Could not create the waypoint");
            assertEquals(64, session.count("Alice", "silver_coin"));

            session.run("connect Bob", "give Bob middle-earth:silver_coin 64");
            // Names clash only within one owner's waypoints, so Bob can use W3 even though Alice
            // already has w3.
            assertShows(session.run(create("W3", false, null)), "[Bob] chat: Waypoint W3 created");
        }
    }

    @Test
    void onlyTheOwnerOrAnOperatorMayEditOrDelete() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("join Alice");
            WaypointManager manager = WaypointManager.getServerState(session.game.server());
            manager.createWaypoint(session.player("Alice"), "camp", ORIGIN, false);
            manager.createWaypoint(session.player("Alice"), "den", ORIGIN, false);
            UUID camp = manager.getVisibleWaypoints(session.player("Alice").method_5667(), false, "Alice").stream()
                    .filter(waypoint -> waypoint.getName().equals("camp")).findFirst().orElseThrow().getId();

            session.run("connect Bob");
            // A player who is neither owner nor operator can neither edit nor delete.
            assertShows(send(session, new WaypointEditPacket(camp, "mine", true, List.of())), "[Bob] chat: Could not edit that waypoint");
            assertShows(send(session, new WaypointDeletePacket(camp)), "[Bob] chat: Could not delete that waypoint");
            session.run("connect Alice");
            // Renaming camp to "DEN" clashes with the owner's own den without regard to case, so
            // nothing changes, not even the public flag sent in the same edit.
            assertShows(send(session, new WaypointEditPacket(camp, "DEN", true, List.of())), "[Alice] chat: Could not edit that waypoint");
            assertEquals("camp", manager.getWaypoint(camp).getName());
            assertFalse(manager.getWaypoint(camp).isPublic());
            // A change of case only, on the same waypoint, is not a clash.
            assertShows(send(session, new WaypointEditPacket(camp, "CAMP", false, List.of())), "[Alice] chat: Waypoint CAMP updated");

            session.run("connect Carol op");
            // An operator may edit someone else's waypoint. The double space is normalised before
            // saving, and the member list is replaced.
            assertShows(send(session, new WaypointEditPacket(camp, "ops  camp", true, List.of("Bob"))), "[Carol] chat: Waypoint ops");
            assertEquals("ops camp", manager.getWaypoint(camp).getName());
            assertEquals(List.of("Bob"), manager.getWaypoint(camp).getMembers());
            assertShows(send(session, new WaypointDeletePacket(camp)), "[Carol] chat: Waypoint deleted");
            assertNull(manager.getWaypoint(camp));
        }
    }

    @Test
    void eachPlayerIsSentTheWaypointsTheyMaySee() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("join Alice");
            WaypointManager manager = WaypointManager.getServerState(session.game.server());
            class_3222 alice = session.player("Alice");
            manager.createWaypoint(alice, "pub", ORIGIN, true);
            manager.createWaypoint(alice, "own", ORIGIN, false);
            // The member is stored in lower case, so matching Bob has to ignore case.
            manager.createWaypoint(alice, "shared", ORIGIN, false, List.of("bob"));

            session.run("connect Alice");
            // Connecting sends each player only what they may see. The owner sees all three
            // waypoints.
            assertEquals(List.of("own", "pub", "shared"), clientWaypointNames());
            session.run("connect Bob");
            // Bob sees the public waypoint and the one shared with him, not the private one.
            assertEquals(List.of("pub", "shared"), clientWaypointNames());
            session.run("connect Carol");
            assertEquals(List.of("pub"), clientWaypointNames());
            session.run("connect Dave op");
            // An operator is sent every waypoint.
            assertEquals(List.of("own", "pub", "shared"), clientWaypointNames());
        }
    }

    @Test
    void packetCodecsBoundNamesAndMemberCounts() {
        List<String> seventeen = Collections.nCopies(17, "Bob");
        class_9129 creation = new class_9129(Unpooled.buffer());
        // Encoding puts seventeen members on the wire without complaint, but decoding them throws.
        WaypointCreationPacket.CODEC.encode(creation, new WaypointCreationPacket("camp", ORIGIN, false, seventeen));
        assertThrows(IllegalArgumentException.class, () -> WaypointCreationPacket.CODEC.decode(creation));
        // A 33-character name is refused while encoding.
        assertThrows(IllegalArgumentException.class, () -> WaypointCreationPacket.CODEC.encode(
                new class_9129(Unpooled.buffer()), new WaypointCreationPacket("x".repeat(33), ORIGIN, false, List.of())));

        class_9129 edit = new class_9129(Unpooled.buffer());
        WaypointEditPacket.CODEC.encode(edit, new WaypointEditPacket(UUID.randomUUID(), "camp", false, seventeen));
        assertThrows(IllegalArgumentException.class, () -> WaypointEditPacket.CODEC.decode(edit));
        assertThrows(IllegalArgumentException.class, () -> WaypointEditPacket.CODEC.encode(
                new class_9129(Unpooled.buffer()), new WaypointEditPacket(UUID.randomUUID(), "x".repeat(33), false, List.of())));

        class_9129 ok = new class_9129(Unpooled.buffer());
        WaypointEditPacket.CODEC.encode(ok, new WaypointEditPacket(UUID.randomUUID(), "x".repeat(32), true, Collections.nCopies(16, "Bob")));
        // The upper limits themselves, 32 characters and 16 members, encode and decode intact.
        assertEquals(16, WaypointEditPacket.CODEC.decode(ok).members().size());
    }

    @Test
    void savedLegacyMembersStringIsSplitOnCommas() {
        // A saved record whose members field is one comma-separated string instead of a list.
        WaypointData waypoint = WaypointData.CODEC.decode(JsonParser.parseString("""
                {"id": "00000000-0000-0000-0000-000000000001", "ownerId": "00000000-0000-0000-0000-000000000002",
                 "name": "den", "x": 1.5, "y": 64, "z": -3, "isPublic": false, "members": " Bob, ,carol ,,", "creationTime": 7}"""));
        // Parts are trimmed and empty ones dropped, so the string gives two members.
        assertEquals(List.of("Bob", "carol"), waypoint.getMembers());
        // Membership checks ignore case.
        assertTrue(waypoint.isMember("CAROL"));
        // When saved again, the members are written as a JSON array.
        assertEquals("[\"Bob\",\"carol\"]", WaypointData.CODEC.encode(waypoint).getAsJsonObject().get("members").toString());
    }
}

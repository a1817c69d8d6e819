/*
 * Drives the rank menu through key presses, clicks and renders, then checks the drawn text and
 * items, the coins and levels charged, the unlock state on both server and client, and what
 * survives a restart. Server-side refusals are checked by sending unlock requests straight from
 * the client handler and letting one tick pass. A final test feeds raw packets to the client and
 * shows that disconnecting clears every cached value.
 */
package trep.factions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static trep.factions.GameSession.assertLacks;
import static trep.factions.GameSession.assertShows;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import trep.factions.client.ClientNetworkHandler;
import trep.factions.client.waypoint.ClientWaypointManager;
import trep.factions.data.UnlockService;
import trep.factions.network.FactionDataResponsePacket;
import trep.factions.network.WaypointSyncPacket;
import trep.factions.waypoint.WaypointData;

/** The faction menu, rank unlocks and what the client keeps (jobs 2, 3 and 15). */
class RankMenuTest {
    /**
     * Screen points of three rank nodes, used both to hover a node for its tooltip and to click
     * it. Hovering SOLDIER reports its tooltip at that same point, 190,70.
     */
    private static final String SOLDIER = "190 70";
    private static final String KNIGHT = "190 120";
    private static final String CAPTAIN = "240 120";

    @Test
    void menuShowsTheFactionItsRanksAndTheirCosts() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice op");
            // With no faction the menu is headed "No Faction" but still draws the rank nodes.
            assertShows(session.run("key o", "render"), "text \"No Faction\"", "text \"Soldier\"");

            // Soldier costs 16 silver coins, 8 gold coins and 5 levels, and each line is red while
            // the player lacks it.
            String menu = session.run("press 256", "faction Alice middle-earth:gondor GOOD", "key o", "render " + SOLDIER);
            assertShows(menu, "text \"Gondor\"", "item middle-earth:gondorian_shield", "text \"Soldier\"", "text \"Knight\"",
                    "text \"Captain\"", "text \"Baron\"", "text \"Lord\"", "item middle-earth:straw_hat",
                    "item middle-earth:helmet_of_helm_hammerhand", "tooltip at 190,70", "\"Silver Coin: 16\" red",
                    "\"Gold Coin: 8\" red", "\"EXP: 5 Levels\" red", "\"10% Speed Boost\" gray italic");
            // The perk shows only in the tooltip, in gray italic, until the rank is unlocked; it
            // is drawn as node text after that.
            assertLacks(menu, "text \"10% Speed Boost\"");
            // Giving exactly 16 silver turns only that line green, and the gold line stays red.
            assertShows(session.run("give Alice middle-earth:silver_coin 16", "render"), "\"Silver Coin: 16\" green", "\"Gold Coin: 8\" red");
            // Knight's tooltip hides its details until the rank before it is unlocked.
            assertShows(session.run("render " + KNIGHT), "\"Unlock Soldier to preview node in tooltip\"");

            // An evil faction swaps every rank title and the icon items.
            String evil = session.run("press 256", "faction Alice middle-earth:mordor EVIL", "key o", "render");
            assertShows(evil, "text \"Mordor\"", "text \"Warrior\"", "text \"Uruk\"", "text \"Chieftain\"", "text \"General\"",
                    "text \"Overlord\"", "item middle-earth:mordor_kettle_hat", "item middle-earth:mordor_wooden_shield");
        }
    }

    @Test
    void factionsTheMenuDoesNotNameGetAReadableName() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice op");
            // A faction the menu does not name gets its readable name from the id's last part,
            // plus its own shield item.
            assertShows(session.run("faction Alice middle-earth:misty_mountains_orcs EVIL", "key o", "render"),
                    "text \"Misty Mountains Orcs\"", "item middle-earth:gundabad_wooden_shield");
            // Everything before the dot, the parent faction, is dropped from the name.
            assertShows(session.run("press 256", "faction Alice middle-earth:longbeards.ironfoots GOOD", "key o", "render"),
                    "text \"Ironfoots\"");
        }
    }

    @Test
    void clickingARankUnlocksItChargesAndIsKept() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice op", "faction Alice middle-earth:gondor GOOD", "give Alice middle-earth:gold_coin 9", "xp Alice 6");
            class_3222 alice = session.player("Alice");
            class_1661 inventory = alice.method_31548();
            // Silver is split over two separated slots, so charging has to take from more than one
            // stack.
            inventory.setStack(3, new class_1799(item("silver_coin"), 10));
            inventory.setStack(7, new class_1799(item("silver_coin"), 10));

            String unlocked = session.run("key o", "click " + SOLDIER, "render");
            assertShows(unlocked, "Player Alice unlocked title rank soldier", "text \"10% Speed Boost\"");
            // The 16 silver come first from slot 3 (10) and then from slot 7 (6), which leaves 4.
            // Levels go from 6 to 1, and gold from 9 to 1.
            assertEquals(0, inventory.method_5438(3).method_7947());
            assertEquals(4, inventory.method_5438(7).method_7947());
            assertEquals(1, alice.field_7520);
            // The unlock also reaches the client cache that the menu reads.
            assertTrue(ClientNetworkHandler.isSoldierUnlocked());

            // Skipping a rank is refused before any cost check.
            assertShows(session.run("click " + CAPTAIN), "[Alice] action bar: Unlock Knight first");
            // The refusal lists the full knight cost: 32 silver, 16 gold and 15 levels.
            assertShows(session.run("click " + KNIGHT), "[Alice] action bar: Insufficient resources! Need: 32 Silver Coins, 16 Gold Coins, 15 Levels");
            assertFalse(UnlockService.get(alice).knight());

            session.run("restart");
            // The soldier unlock is read back after the restart, so it was saved.
            assertTrue(UnlockService.get(session.player("Alice")).soldier());
        }
    }

    @Test
    void serverRefusesUnlocksAndChargesOnlyOnce() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice op", "give Alice middle-earth:silver_coin 40", "give Alice middle-earth:gold_coin 20", "xp Alice 4");
            class_3222 alice = session.player("Alice");

            // Each request goes from the client handler and gets one tick to be handled. Without a
            // faction, the server refuses any rank.
            assertShows(request(session, "soldier"), "[Alice] action bar: You need a faction to unlock this rank");
            session.run("faction Alice middle-earth:gondor GOOD");
            // Asking for knight before soldier is refused even though the coins would cover it.
            assertShows(request(session, "knight"), "[Alice] action bar: Unlock the previous rank first");
            // Four levels are short of the five needed, and the refusal comes before any coin is
            // taken, so all 40 silver stay.
            assertShows(request(session, "soldier"), "[Alice] action bar: Not enough coins or levels for this rank");
            assertEquals(40, session.count("Alice", "silver_coin"));

            // The single charge below and the final level of 0 show this sets the level to 5
            // rather than adding 5.
            session.run("xp Alice 5");
            // The rank name is matched without regard to case.
            assertShows(request(session, "Soldier"), "Successfully unlocked: soldier");
            // A repeat request for an unlocked rank still reports success but charges nothing:
            // 40-16=24 silver, 20-8=12 gold, 5-5=0 levels.
            assertShows(request(session, "soldier"), "Successfully unlocked: soldier");
            assertEquals(24, session.count("Alice", "silver_coin"));
            assertEquals(12, session.count("Alice", "gold_coin"));
            assertEquals(0, alice.field_7520);
        }
    }

    @Test
    void clientReadsUnlockStatesAndForgetsEverythingOnDisconnect() throws Exception {
        try (GameSession session = new GameSession()) {
            session.run("connect Alice");
            class_3222 alice = session.player("Alice");
            // In the unlock list only soldier and baron count: a bare name, "yes", or a second
            // colon, as in "lord:true:true", all read as locked.
            ServerPlayNetworking.send(alice, new FactionDataResponsePacket("middle-earth:rohan", "GOOD",
                    "Soldier:TRUE,knight,captain:yes,lord:true:true,baron:true"));
            ServerPlayNetworking.send(alice, new WaypointSyncPacket(List.of(new WaypointData(UUID.randomUUID(), alice.method_5667(),
                    "camp", new class_243(1, 2, 3), true, 0L))));
            // Lets the client handle both queued packets before the caches are read.
            session.settle();
            assertEquals("middle-earth:rohan", ClientNetworkHandler.getClientFactionId());
            assertTrue(ClientNetworkHandler.isSoldierUnlocked() && ClientNetworkHandler.isBaronUnlocked());
            assertFalse(ClientNetworkHandler.isKnightUnlocked() || ClientNetworkHandler.isCaptainUnlocked() || ClientNetworkHandler.isLordUnlocked());
            assertEquals(1, ClientWaypointManager.getInstance().getVisibleWaypoints().size());

            // Disconnecting resets the faction, the disposition (back to "neutral"), the unlock
            // flags and the waypoints cached on the client.
            session.run("leave Alice");
            assertFalse(ClientNetworkHandler.hasClientFactionData());
            assertEquals("neutral", ClientNetworkHandler.getClientDisposition());
            assertFalse(ClientNetworkHandler.isSoldierUnlocked() || ClientNetworkHandler.isBaronUnlocked());
            assertTrue(ClientWaypointManager.getInstance().getVisibleWaypoints().isEmpty());
        }
    }

    /**
     * Sends the unlock request the way the client does, then runs a zero tick and returns what the
     * server printed while handling it.
     */
    private static String request(GameSession session, String rank) {
        ClientNetworkHandler.requestUnlock(rank);
        return session.run("tick 0");
    }

    /**
     * Looks up an item by its path in the "middle-earth" namespace of the item registry.
     */
    private static net.minecraft.class_1792 item(String path) {
        return class_7923.field_41178.method_63535(class_2960.method_60655("middle-earth", path));
    }
}

/*
 * Keeps the client's copy of faction state in static fields, fed by three packet receivers and
 * cleared on disconnect. Faction data and unlock responses both overwrite the faction id,
 * disposition or unlock flags and then refresh an open TitleMenuScreen. Waypoint syncs are handed
 * to ClientWaypointManager. The request methods send packets only when the channel can be sent on
 * and log any exception instead of throwing. All state is static, so there is one copy per client,
 * which the getters read.
 */
package trep.factions.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

import trep.factions.MEFactions;
import trep.factions.client.waypoint.ClientWaypointManager;
import trep.factions.network.FactionDataResponsePacket;
import trep.factions.network.RequestFactionDataPacket;
import trep.factions.network.UnlockRequestPacket;
import trep.factions.network.UnlockResponsePacket;
import trep.factions.network.WaypointSyncPacket;
import trep.factions.screen.TitleMenuScreen;

/**
 * Client-side network handler for faction data exchanged with the server
 */
public final class ClientNetworkHandler {
    /**
     * Empty means no faction data yet; hasClientFactionData relies on this, and clearClientState
     * restores it.
     */
    private static String clientFactionId = "";
    private static String clientDisposition = "neutral";
    /**
     * Five unlock flags, one per rank name accepted by updateUnlockState; all start locked and
     * return to locked on reset or disconnect.
     */
    private static boolean soldierUnlocked = false;
    private static boolean knightUnlocked = false;
    private static boolean captainUnlocked = false;
    private static boolean baronUnlocked = false;
    private static boolean lordUnlocked = false;

    /**
     * Registers client-side network packet handlers
     */
    public static void register() {
        // Each handler defers its work through context.client().execute so the static fields and
        // the screen are only touched on the client thread.
        ClientPlayNetworking.registerGlobalReceiver(FactionDataResponsePacket.ID, (payload, context) ->
                context.client().execute(() -> {
                    clientFactionId = payload.factionId();
                    clientDisposition = payload.disposition();
                    parseUnlockStates(payload.unlockStates());
                    MEFactions.LOGGER.debug("Received faction data from server: faction={}, disposition={}",
                        clientFactionId, clientDisposition);
                    refreshFactionMenuIfOpen();
                }));

        ClientPlayNetworking.registerGlobalReceiver(UnlockResponsePacket.ID, (payload, context) ->
                context.client().execute(() -> {
                    if (payload.success()) {
                        updateUnlockState(payload.unlockType(), true);
                        MEFactions.LOGGER.info("Successfully unlocked: {}", payload.unlockType());
                    } else {
                        MEFactions.LOGGER.info("Failed to unlock: {}", payload.unlockType());
                    }
                    // The full state string is applied after the single update and resets every
                    // flag first, so it has the final say. A successful "knight" reply with an
                    // empty state string leaves knight locked again.
                    parseUnlockStates(payload.unlockStates());
                    refreshFactionMenuIfOpen();
                }));

        ClientPlayNetworking.registerGlobalReceiver(WaypointSyncPacket.ID, (payload, context) ->
                context.client().execute(() -> {
                    ClientWaypointManager.getInstance().updateWaypoints(payload.waypoints());
                    MEFactions.LOGGER.debug("Received waypoint data from server: {} waypoints", payload.waypoints().size());
                }));

        // Clearing on disconnect keeps one server's faction, unlocks and waypoints from showing on
        // the next server joined.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) ->
                clearClientState());

        MEFactions.LOGGER.info("Registered client network handlers");
    }

    /**
     * Sends a packet requesting faction data from the server
     */
    public static void requestFactionData() {
        try {
            if (ClientPlayNetworking.canSend(RequestFactionDataPacket.ID)) {
                ClientPlayNetworking.send(new RequestFactionDataPacket());
            }
            MEFactions.LOGGER.debug("Requested faction data from server");
        } catch (Exception e) {
            MEFactions.LOGGER.warn("Failed to request faction data: {}", e.getMessage());
        }
    }

    /**
     * Gets the client-side faction ID
     */
    public static String getClientFactionId() {
        return clientFactionId;
    }

    /**
     * Gets the client-side disposition
     */
    public static String getClientDisposition() {
        return clientDisposition;
    }

    /**
     * Checks if a faction ID has been received from the server
     */
    public static boolean hasClientFactionData() {
        // A null id also counts as missing, since the response packet's factionId() is stored
        // as-is.
        return clientFactionId != null && !clientFactionId.isEmpty();
    }

    /**
     * Sends an unlock request to the server
     */
    public static void requestUnlock(String unlockType) {
        try {
            if (ClientPlayNetworking.canSend(UnlockRequestPacket.ID)) {
                ClientPlayNetworking.send(new UnlockRequestPacket(unlockType));
            }
            MEFactions.LOGGER.debug("Requested unlock for: {}", unlockType);
        } catch (Exception e) {
            MEFactions.LOGGER.warn("Failed to request unlock: {}", e.getMessage());
        }
    }

    /**
     * Updates a specific unlock state
     */
    private static void updateUnlockState(String unlockType, boolean unlocked) {
        if (unlockType == null) {
            return;
        }

        // Matching is case-insensitive, so "Soldier" and "SOLDIER" both set soldierUnlocked;
        // unknown names are silently ignored.
        switch (unlockType.toLowerCase()) {
            case "soldier" -> soldierUnlocked = unlocked;
            case "knight" -> knightUnlocked = unlocked;
            case "captain" -> captainUnlocked = unlocked;
            case "baron" -> baronUnlocked = unlocked;
            case "lord" -> lordUnlocked = unlocked;
            default -> {
            }
        }
    }

    /**
     * Parses and applies unlock states from server response
     */
    private static void parseUnlockStates(String unlockStates) {
        // Reset all locks before applying server state
        resetUnlockStates();
        
        if (unlockStates == null || unlockStates.isEmpty()) {
            return;
        }
        
        // Expected format is comma-separated "type:bool" pairs. For example
        // "soldier:true,knight:false" unlocks soldier and locks knight. An entry like "lord" or
        // "a:b:c" does not split into exactly two parts and is skipped. parseBoolean gives true
        // only for "true" in any case, so a value like "yes" counts as locked.
        String[] states = unlockStates.split(",");
        for (String state : states) {
            String[] parts = state.split(":");
            if (parts.length == 2) {
                String unlockType = parts[0];
                boolean unlocked = Boolean.parseBoolean(parts[1]);
                updateUnlockState(unlockType, unlocked);
            }
        }
    }

    /**
     * Resets all unlock states to locked
     */
    private static void resetUnlockStates() {
        soldierUnlocked = false;
        knightUnlocked = false;
        captainUnlocked = false;
        baronUnlocked = false;
        lordUnlocked = false;
    }

    /**
     * Clears all client-side state when disconnecting
     */
    private static void clearClientState() {
        clientFactionId = "";
        clientDisposition = "neutral";
        resetUnlockStates();
        // Waypoints live in ClientWaypointManager, so they must be cleared there as well as the
        // local fields.
        ClientWaypointManager.getInstance().clear();
    }

    // Unlock state getters
    public static boolean isSoldierUnlocked() {
        return soldierUnlocked;
    }

    public static boolean isKnightUnlocked() {
        return knightUnlocked;
    }

    public static boolean isCaptainUnlocked() {
        return captainUnlocked;
    }

    public static boolean isBaronUnlocked() {
        return baronUnlocked;
    }

    public static boolean isLordUnlocked() {
        return lordUnlocked;
    }

    /**
     * Refresh the faction menu if it's currently open
     */
    private static void refreshFactionMenuIfOpen() {
        try {
            class_310 client = class_310.method_1551();
            // The refresh only runs when the current field_1755 screen is a TitleMenuScreen; any
            // other screen, or none, is left untouched.
            if (client.field_1755 instanceof TitleMenuScreen factionScreen) {
                factionScreen.refreshFactionData();
                MEFactions.LOGGER.debug("Refreshed faction menu after unlock update");
            }
        } catch (Exception e) {
            MEFactions.LOGGER.warn("Failed to refresh faction menu: {}", e.getMessage());
        }
    }
}

/*
 * Server-side receivers for the mod's client requests: faction data, title-rank unlocks, waypoint
 * create, edit and delete, and faction affiliation. The faction-data, unlock and affiliation
 * handlers move onto the server thread with server.execute before touching player state. Waypoint
 * packets go straight to each packet's own handle method. An unlock request is checked in a fixed
 * order: known rank and existing faction, then already unlocked, then prerequisite, then
 * resources. Every outcome answers with an UnlockResponsePacket carrying the player's full unlock
 * state, so the client can resync whether the request worked or not.
 */
package trep.factions.network;

import java.util.Locale;
import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import trep.factions.MEFactions;
import trep.factions.component.ModComponents;
import trep.factions.data.UnlockService;
import trep.factions.data.UnlockState;
import trep.factions.integration.MiddleEarthFactionService;
import trep.factions.screen.UnlockRequirement;

public final class ServerPacketHandler {
    /**
     * Coin items are looked up in the item registry by these ids on each unlock attempt.
     */
    private static final class_2960 SILVER_COIN_ID = class_2960.method_60655("middle-earth", "silver_coin");
    private static final class_2960 GOLD_COIN_ID = class_2960.method_60655("middle-earth", "gold_coin");

    private ServerPacketHandler() {
    }

    public static void register() {
        // Receivers are called off the server thread, so any work that reads or changes player
        // data is queued with execute.
        ServerPlayNetworking.registerGlobalReceiver(
                RequestFactionDataPacket.ID,
                (packet, context) -> context.server().execute(() -> sendFactionData(context.player()))
        );

        ServerPlayNetworking.registerGlobalReceiver(
                UnlockRequestPacket.ID,
                (packet, context) -> context.server().execute(() -> handleUnlockRequest(context.player(), packet.unlockType()))
        );

        // No execute here: the shown waypoint handle methods schedule their own work on the server
        // thread.
        ServerPlayNetworking.registerGlobalReceiver(
                WaypointCreationPacket.ID,
                (packet, context) -> WaypointCreationPacket.handle(packet, context.player())
        );
        ServerPlayNetworking.registerGlobalReceiver(
                WaypointEditPacket.ID,
                (packet, context) -> WaypointEditPacket.handle(packet, context.player())
        );
        ServerPlayNetworking.registerGlobalReceiver(
                WaypointDeletePacket.ID,
                (packet, context) -> WaypointDeletePacket.handle(packet, context.player())
        );
        // Copies the client-sent disposition, faction id and spawn id into the player's FACTION
        // component on the server thread.
        ServerPlayNetworking.registerGlobalReceiver(
                FactionAffiliationPacket.ID,
                (packet, context) -> context.server().execute(() -> ModComponents.FACTION.get(context.player())
                        .setFactionData(packet.disposition(), packet.factionId(), packet.spawnId()))
        );
    }

    private static void sendFactionData(class_3222 player) {
        Optional<MiddleEarthFactionService.FactionInfo> faction = MiddleEarthFactionService.getFactionInfo(player);
        // Without a faction, the response carries an empty faction id and the disposition
        // "neutral". Unlock states are sent in either case.
        String factionId = faction.map(info -> info.factionId().toString()).orElse("");
        String disposition = faction.map(MiddleEarthFactionService.FactionInfo::disposition).orElse("neutral");
        String unlocks = UnlockService.get(player).toNetworkString();
        ServerPlayNetworking.send(player, new FactionDataResponsePacket(factionId, disposition, unlocks));
    }

    private static void handleUnlockRequest(class_3222 player, String requestedType) {
        // Lower-casing with Locale.ROOT keeps matching against the rank names independent of the
        // server's locale. A null type becomes "", which matches no rank and is rejected as
        // invalid.
        String unlockType = requestedType == null ? "" : requestedType.toLowerCase(Locale.ROOT);
        UnlockRequirement requirement = getUnlockRequirement(unlockType);
        UnlockState current = UnlockService.get(player);
        // Unknown rank names and players without a faction both get the same invalid message.
        if (requirement == null || MiddleEarthFactionService.getFaction(player).isEmpty()) {
            rejectUnlock(player, unlockType, current, "message.me-factions.unlock.invalid");
            return;
        }

        // An already-unlocked rank is answered as a success and costs nothing. Because this comes
        // before the resource check, a repeated request never charges twice.
        if (current.isUnlocked(unlockType)) {
            ServerPlayNetworking.send(player, new UnlockResponsePacket(unlockType, true, current.toNetworkString()));
            return;
        }

        // The prerequisite is checked before resources, so nothing is taken from a player who
        // cannot unlock this rank yet.
        if (!current.hasPrerequisite(unlockType)) {
            rejectUnlock(player, unlockType, current, "message.me-factions.unlock.prerequisite");
            return;
        }

        if (!checkAndConsumeResources(player, requirement)) {
            rejectUnlock(player, unlockType, current, "message.me-factions.unlock.insufficient_resources");
            return;
        }

        // The state returned by unlock is the one stored through UnlockService.set and sent back
        // to the client.
        UnlockState updated = current.unlock(unlockType);
        UnlockService.set(player, updated);
        ServerPlayNetworking.send(player, new UnlockResponsePacket(unlockType, true, updated.toNetworkString()));
        MEFactions.LOGGER.info("Player {} unlocked title rank {}", player.method_5477().getString(), unlockType);
    }

    private static void rejectUnlock(class_3222 player, String unlockType, UnlockState state, String messageKey) {
        // Shows the translated rejection to the player, then sends an UnlockResponsePacket with
        // success false and the unchanged state.
        player.method_7353(class_2561.method_43471(messageKey), true);
        ServerPlayNetworking.send(player, new UnlockResponsePacket(unlockType, false, state.toNetworkString()));
    }

    /**
     * Maps the five rank names to their requirements; any other name, including "", gives null.
     * From rank to rank the first two arguments double, e.g. 16 and 8 for "soldier" up to 256 and
     * 128 for "lord".
     */
    private static UnlockRequirement getUnlockRequirement(String unlockType) {
        return switch (unlockType) {
            case "soldier" -> new UnlockRequirement(16, 8, 5, "soldier");
            case "knight" -> new UnlockRequirement(32, 16, 15, "knight");
            case "captain" -> new UnlockRequirement(64, 32, 25, "captain");
            case "baron" -> new UnlockRequirement(128, 64, 30, "baron");
            case "lord" -> new UnlockRequirement(256, 128, 50, "lord");
            default -> null;
        };
    }

    /**
     * All three requirements are checked before anything is taken, so a failed check leaves coins
     * and levels untouched. Coins are counted across all slots, e.g. stacks of 10 and 6 silver
     * meet a 16-silver requirement. Levels are compared through field_7520 and then lowered by
     * passing the negated amount to method_7316.
     */
    private static boolean checkAndConsumeResources(class_3222 player, UnlockRequirement requirement) {
        class_1792 silverCoin = class_7923.field_41178.method_63535(SILVER_COIN_ID);
        class_1792 goldCoin = class_7923.field_41178.method_63535(GOLD_COIN_ID);
        class_1661 inventory = player.method_31548();
        if (countItem(inventory, silverCoin) < requirement.silverRequired
                || countItem(inventory, goldCoin) < requirement.goldRequired
                || player.field_7520 < requirement.levelsRequired) {
            return false;
        }

        removeItems(inventory, silverCoin, requirement.silverRequired);
        removeItems(inventory, goldCoin, requirement.goldRequired);
        player.method_7316(-requirement.levelsRequired);
        return true;
    }

    /**
     * Sums the sizes of every stack matching item over all method_5439 slots of the inventory.
     */
    private static int countItem(class_1661 inventory, class_1792 item) {
        int count = 0;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (inventory.method_5438(slot).method_31574(item)) {
                count += inventory.method_5438(slot).method_7947();
            }
        }
        return count;
    }

    /**
     * Takes from matching stacks in slot order, each by at most its own size, until amount is
     * gone. For example, removing 16 from stacks of 10 and 12 leaves 0 and 6. Callers count first,
     * so remaining reaches zero.
     */
    private static void removeItems(class_1661 inventory, class_1792 item, int amount) {
        int remaining = amount;
        for (int slot = 0; slot < inventory.method_5439() && remaining > 0; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_31574(item)) {
                int removed = Math.min(stack.method_7947(), remaining);
                stack.method_7934(removed);
                remaining -= removed;
            }
        }
    }
}

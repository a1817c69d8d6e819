/*
 * Reads a player's faction and spawn point through PlayerDataService and packs them into a small
 * record for the rest of the mod. Both lookups pass the world returned by the player's
 * method_51469. A missing faction gives an empty Optional instead of null.
 */
package trep.factions.integration;

import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.sevenstars.middleearth.resources.datas.factions.Faction;
import net.sevenstars.middleearth.resources.datas.factions.data.SpawnData;
import net.sevenstars.middleearth.resources.persistent_datas.PlayerDataService;

public final class MiddleEarthFactionService {
    private MiddleEarthFactionService() {
    }

    public static Optional<Faction> getFaction(class_3222 player) {
        return Optional.ofNullable(PlayerDataService.getPlayerFaction(player, player.method_51469()));
    }

    public static Optional<FactionInfo> getFactionInfo(class_3222 player) {
        return getFaction(player).map(faction -> {
            SpawnData spawnData = PlayerDataService.getPlayerSpawnData(player, player.method_51469());
            // A faction with no spawn data still produces a FactionInfo, but its spawnId is null,
            // so callers must handle that case.
            class_2960 spawnId = spawnData == null ? null : spawnData.getIdentifier();
            return new FactionInfo(
                    faction.getDisposition().toString(),
                    faction.getId(),
                    spawnId,
                    faction.tryGetShortName()
            );
        });
    }

    public record FactionInfo(String disposition, class_2960 factionId, class_2960 spawnId, class_2561 displayName) {
    }
}

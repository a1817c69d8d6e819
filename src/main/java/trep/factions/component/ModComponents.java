/*
 * Cardinal Components entrypoint that creates the faction component key and attaches a new, empty
 * FactionComponent to every player, copying it across respawns.
 */
package trep.factions.component;

import net.minecraft.class_2960;

import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;

import trep.factions.MEFactions;

public class ModComponents implements EntityComponentInitializer {
    /**
     * Null until registerEntityComponentFactories runs; the test command reads it afterwards.
     */
    public static ComponentKey<FactionComponent> FACTION;

    @Override
    public void registerEntityComponentFactories(EntityComponentFactoryRegistry registry) {
        FACTION = ComponentRegistry.getOrCreate(class_2960.method_60655("me-factions", "faction"), FactionComponent.class);
        
        // ALWAYS_COPY carries the stored faction values over to the respawned player entity in
        // every case, including death.
        registry.registerForPlayers(FACTION, player -> new FactionComponent(), 
            RespawnCopyStrategy.ALWAYS_COPY);
        
        MEFactions.LOGGER.info("Registered faction component");
    }
}

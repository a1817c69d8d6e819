/*
 * Client entry point that registers the packet receivers and the key binding, then polls that key
 * at the end of every client tick. Each press opens the faction menu, which first asks the server
 * for fresh faction data. The reply arrives later and ClientNetworkHandler refreshes the menu if
 * it is still open.
 */
package trep.factions.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import trep.factions.MEFactions;
import trep.factions.screen.TitleMenuScreen;

public class MEFactionsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        MEFactions.LOGGER.info("Initializing Middle Earth Factions client...");
        
        // Register client network handler
        ClientNetworkHandler.register();
        
        // Register key bindings
        ModKeyBindings.register();
        
        // Register client tick handler
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued press of OPEN_TITLE_MENU; openFactionMenu does nothing
            // when a screen is already showing.
            while (ModKeyBindings.OPEN_TITLE_MENU.method_1436()) {
                openFactionMenu();
            }
        });
        
        MEFactions.LOGGER.info("Middle Earth Factions client initialized successfully!");
    }
    
    private void openFactionMenu() {
        class_310 client = class_310.method_1551();
        
        // Only open if player is in game and no screen is open
        if (client.field_1724 != null && client.field_1687 != null && client.field_1755 == null) {
            // The request goes out before the screen opens, so the menu starts with the cached
            // data and is refreshed when the server's reply arrives.
            ClientNetworkHandler.requestFactionData();
            client.method_1507(new TitleMenuScreen(class_2561.method_43471("screen.me-factions.faction_menu")));
            MEFactions.LOGGER.debug("Opened faction menu for player: {}", client.field_1724.method_7334().getName());
        }
    }
}

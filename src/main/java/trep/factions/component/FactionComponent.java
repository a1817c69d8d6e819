/*
 * Holds a player's three faction strings and persists them under three NBT keys. Missing values
 * passed to the setter are normalized to empty strings. As an auto-synced Cardinal Components
 * component, ModComponents attaches one to each player.
 */
package trep.factions.component;

import net.minecraft.class_2487;
import net.minecraft.class_7225;

import org.ladysnake.cca.api.v3.component.ComponentV3;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;

public class FactionComponent implements ComponentV3, AutoSyncedComponent {
    /**
     * An empty string marks a value as unset; hasFactionData relies on this.
     */
    private String disposition = "";
    private String factionId = "";
    private String spawnId = "";

    /**
     * Null arguments become "", so the getters return no null after this call.
     */
    public void setFactionData(String disposition, String factionId, String spawnId) {
        this.disposition = disposition != null ? disposition : "";
        this.factionId = factionId != null ? factionId : "";
        this.spawnId = spawnId != null ? spawnId : "";
    }

    public String getDisposition() {
        return disposition;
    }

    public String getFactionId() {
        return factionId;
    }

    public String getSpawnId() {
        return spawnId;
    }

    /**
     * spawnId is not checked, so ("a", "b", "") still counts as set.
     */
    public boolean hasFactionData() {
        return !disposition.isEmpty() && !factionId.isEmpty();
    }

    @Override
    public void readFromNbt(class_2487 nbtCompound, class_7225.class_7874 wrapperLookup) {
        // Reads the same three keys that writeToNbt stores; renaming a key on only one side would
        // lose the saved value on load.
        this.disposition = nbtCompound.method_10558("disposition");
        this.factionId = nbtCompound.method_10558("factionId");
        this.spawnId = nbtCompound.method_10558("spawnId");
    }

    @Override
    public void writeToNbt(class_2487 nbtCompound, class_7225.class_7874 wrapperLookup) {
        nbtCompound.method_10582("disposition", this.disposition);
        nbtCompound.method_10582("factionId", this.factionId);
        nbtCompound.method_10582("spawnId", this.spawnId);
    }
}

// Stand-in for the Middle-earth mod's Faction: its id, disposition and short name (the id's last part,
// words capitalised: middle-earth:gondor is "Gondor").
package net.sevenstars.middleearth.resources.datas.factions;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.sevenstars.middleearth.resources.datas.Disposition;

public class Faction {
    private final class_2960 id;
    private final Disposition disposition;

    public Faction(class_2960 id, Disposition disposition) {
        this.id = id;
        this.disposition = disposition;
    }

    public class_2960 getId() {
        return id;
    }

    public Disposition getDisposition() {
        return disposition;
    }

    public class_2561 tryGetShortName() {
        String path = id.method_12832().substring(id.method_12832().lastIndexOf('.') + 1);
        return class_2561.method_43470(Arrays.stream(path.split("_"))
                .map(word -> word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
    }
}

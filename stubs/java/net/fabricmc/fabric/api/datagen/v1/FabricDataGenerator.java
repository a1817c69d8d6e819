// Stand-in for Fabric API's FabricDataGenerator, handed to the datagen entrypoint.
package net.fabricmc.fabric.api.datagen.v1;

/**
 * Empty in this stub; Fabric API's class creates the data packs.
 */
public class FabricDataGenerator {
}

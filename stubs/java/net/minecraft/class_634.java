// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's connection to the
// stand-in server, as the server player it plays.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public record class_634(MinecraftServer server, class_3222 serverPlayer) {
}

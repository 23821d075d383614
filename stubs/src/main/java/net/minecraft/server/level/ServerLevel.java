// Stand-in for Minecraft: the server's level.
package net.minecraft.server.level;

import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's ServerLevel, this is built from only a server and a Random.
 */
public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server, Random random) {
        super(server, random);
    }
}

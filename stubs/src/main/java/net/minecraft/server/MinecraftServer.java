// Stand-in for Minecraft: the server: one level with one survival player, and the server tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final ServerLevel level;
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public MinecraftServer(long seed) {
        level = new ServerLevel(this, new Random(seed));
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        playerList.players.add(player);
    }

    public ServerLevel overworld() {
        return level;
    }

    public int getTickCount() {
        return tickCount;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void tickServer() {
        tickCount++;
        for (Entity entity : List.copyOf(level.getAllEntities())) {
            if (!entity.isRemoved()) {
                entity.tickCount++;
                entity.tick();
            }
        }
        // Player tick events follow the ticks of all entities; in NeoForge they fire within each
        // player's own tick.
        for (Player player : List.copyOf(level.players())) {
            ModLoader.GAME_BUS.post(new PlayerTickEvent.Post(player));
        }
        ModLoader.GAME_BUS.post(new ServerTickEvent.Post(this));
    }

    public static class PlayerList {
        private final List<ServerPlayer> players = new ArrayList<>();

        public List<ServerPlayer> getPlayers() {
            return players;
        }
    }
}

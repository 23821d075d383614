// Stand-in for Minecraft: the client's player, which mirrors the server player each client tick.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level) {
        super(level);
    }

    public void mirror(Player player) {
        setPos(player.getX(), player.getY(), player.getZ());
        setYRot(player.getYRot());
        setXRot(player.getXRot());
        setGameMode(player.getGameMode());
        for (int i = 0; i < getInventory().getContainerSize(); i++) {
            getInventory().setItem(i, player.getInventory().getItem(i));
        }
    }
}

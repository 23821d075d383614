// Stand-in for Minecraft: a player: game mode, inventory and a player's size.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private GameMode gameMode = GameMode.SURVIVAL;

    protected Player(Level level) {
        // A null type skips the attribute lookup, so health stays at 20 from LivingEntity, while
        // Minecraft passes EntityType.PLAYER.
        super(null, level);
        width = 0.6F;
        height = 1.8F;
        eyeHeight = 1.62F;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isCreative() {
        return gameMode == GameMode.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameMode.SPECTATOR;
    }

    @Override
    protected SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    @Override
    public String toString() {
        return super.toString() + String.format(" mode %s alive %s health %.1f inventory %s",
                gameMode.name().toLowerCase(), isAlive(), getHealth(), inventory);
    }

    public enum GameMode {
        SURVIVAL,
        CREATIVE,
        SPECTATOR
    }
}

// Stand-in for Minecraft: the sound categories the mod and the stand-in play on.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER,
    HOSTILE,
    NEUTRAL,
    PLAYERS
}

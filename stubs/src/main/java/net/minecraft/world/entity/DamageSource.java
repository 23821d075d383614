// Stand-in for Minecraft: what hurt an entity (the attacker, or null).
package net.minecraft.world.entity;

public record DamageSource(Entity attacker) {
}

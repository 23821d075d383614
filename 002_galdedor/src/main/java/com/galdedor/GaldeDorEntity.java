/*
 * A stationary zombie-based mob that is kept from despawning, has no AI goals, never lands melee
 * damage and uses enderman sounds. On the server each tick, it finds the closest non-spectator
 * player within 64 blocks. On even ticks it turns its body, head and pitch toward that player's
 * eyes. It then zeroes its velocity so it stays where it stands.
 */
package com.galdedor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class GaldeDorEntity extends Zombie {
    public GaldeDorEntity(EntityType<?> type, Level level) {
        super((EntityType<? extends Zombie>) type, level);
        this.setPersistenceRequired();
        this.setNoAi(true);
    }

    @Override
    protected void registerGoals() {
        // Intentionally empty: no AI goals.
    }

    @Override
    public boolean doHurtTarget(ServerLevel serverLevel, Entity target) {
        // Skipping the zombie's attack logic and returning false means this mob's melee never
        // applies damage to a target.
        return false;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.ENDERMAN_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.ENDERMAN_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.ENDERMAN_DEATH;
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide()) {
            Player target = this.findNearestPlayer();
            if (target != null && this.tickCount % 2 == 0) {
                this.faceTarget(target);
            }
            // Velocity is cleared after the zombie tick on every server tick, so pushes or
            // knockback from that tick cannot slide it away.
            this.setDeltaMovement(Vec3.ZERO);
        }
    }

    private Player findNearestPlayer() {
        Player nearest = null;
        // The starting best distance of 64 squared (4096) limits the search to players closer than
        // 64 blocks, and comparing squared distances avoids square roots.
        double nearestDistance = 64.0D * 64.0D;
        for (Player player : this.level().players()) {
            if (player.isSpectator()) {
                continue;
            }
            double distance = this.distanceToSqr(player);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = player;
            }
        }
        return nearest;
    }

    private void faceTarget(Player player) {
        double dx = player.getX() - this.getX();
        double dy = player.getEyeY() - this.getEyeY();
        double dz = player.getZ() - this.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // atan2 measures from the +X axis while yaw 0 faces +Z, hence the 90 degree shift; a
        // player due +Z (dx 0, dz 5) gives 90 - 90 = 0.
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        // Negated because positive pitch looks down: a player whose eyes are higher (dy > 0)
        // yields a negative, upward pitch.
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        this.setYRot(yaw);
        // Previous-tick rotations are set to the same values so old and new angles match.
        this.yRotO = yaw;
        this.setXRot(pitch);
        this.xRotO = pitch;
        this.yHeadRot = yaw;
        this.yBodyRot = yaw;
    }
}

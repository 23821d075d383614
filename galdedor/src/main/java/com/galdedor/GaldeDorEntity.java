/*
 * Provides a stationary, AI-less zombie that turns toward the nearest non-spectator player within
 * 64 blocks and, in haunt mode, moves itself toward that player. Haunt mode applies when
 * beginGordonChase has run or the entity carries the bp_gordon tag. tick does work only on the
 * server: findNearestPlayer picks the target, faceTarget snaps every rotation field toward it, and
 * chasePlayer steps the position and plays Enderman sounds. The goal list is empty and
 * doHurtTarget returns false, so the mob never attacks through the vanilla melee path.
 */
package com.galdedor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class GaldeDorEntity extends Zombie {
    /**
     * Set only by beginGordonChase; isGordonHaunt also accepts the bp_gordon tag, so either source
     * enables the chase.
     */
    private boolean gordonChase;

    public GaldeDorEntity(EntityType<?> type, Level level) {
        super((EntityType) type, level);
        // Persistence keeps the mob from despawning, and disabling AI stops vanilla movement, so
        // tick is the only thing that moves or turns it.
        this.setPersistenceRequired();
        this.setNoAi(true);
    }

    public void beginGordonChase() {
        this.gordonChase = true;
        this.setNoAi(true);
    }

    public boolean isGordonHaunt() {
        return this.gordonChase || this.entityTags().contains("bp_gordon");
    }

    protected void registerGoals() {
    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return false;
    }

    protected SoundEvent getAmbientSound() {
        return this.isGordonHaunt() ? SoundEvents.ENDERMAN_SCREAM : SoundEvents.ENDERMAN_AMBIENT;
    }

    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.ENDERMAN_HURT;
    }

    protected SoundEvent getDeathSound() {
        return SoundEvents.ENDERMAN_DEATH;
    }

    public void tick() {
        super.tick();
        if (this.level().isClientSide()) {
            return;
        }

        boolean gordonHaunt = this.isGordonHaunt();
        Player target = findNearestPlayer();

        // Non-haunt watchers only turn on even ticks, while a haunting mob turns every tick.
        if (target != null && (gordonHaunt || this.tickCount % 2 == 0)) {
            faceTarget(target);
        }

        if (gordonHaunt && target != null) {
            chasePlayer(target);
        } else {
            // Zeroing velocity when not chasing keeps the watcher pinned in place.
            this.setDeltaMovement(Vec3.ZERO);
        }
    }

    private void chasePlayer(Player target) {
        double dx = target.getX() - this.getX();
        double dy = target.getY() - this.getY();
        double dz = target.getZ() - this.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);

        double speed = 0.42D;
        double nx = this.getX();
        double nz = this.getZ();

        // Below 0.05 blocks of horizontal gap the step is skipped, which also avoids dividing by a
        // near-zero length.
        if (horizontal > 0.05D) {
            // Steps 0.42 blocks along the unit direction; for example dx=3 and dz=4 give a length
            // of 5, so x moves 0.252 and z moves 0.336.
            nx += dx / horizontal * speed;
            nz += dz / horizontal * speed;
        }

        double ny = this.getY();
        if (Math.abs(dy) > 0.05D) {
            // Vertical movement is capped at 0.32 per tick: dy=-1 moves -0.32, while dy=0.2 moves
            // the full 0.2.
            ny += Math.copySign(Math.min(0.32D, Math.abs(dy)), dy);
        }

        // The position is set directly instead of going through the velocity step, and velocity is
        // then cleared so physics adds no extra drift.
        this.setPos(nx, ny, nz);
        this.setDeltaMovement(Vec3.ZERO);

        // Every 7 ticks the pitch cycles through 0.35, 0.39 and 0.43, following tickCount % 3.
        if (this.tickCount % 7 == 0) {
            this.level().playSound(
                    null,
                    this.getX(),
                    this.getY(),
                    this.getZ(),
                    SoundEvents.ENDERMAN_HURT,
                    SoundSource.HOSTILE,
                    1.15F,
                    0.35F + (this.tickCount % 3) * 0.04F
            );
        }
        if (this.tickCount % 18 == 0) {
            this.level().playSound(
                    null,
                    this.getX(),
                    this.getY(),
                    this.getZ(),
                    SoundEvents.ENDERMAN_SCREAM,
                    SoundSource.HOSTILE,
                    0.85F,
                    0.22F
            );
        }
    }

    private Player findNearestPlayer() {
        Player nearest = null;
        // 4096 is 64 squared, so only players within 64 blocks qualify, and the strict < keeps the
        // first of equally distant players.
        double best = 4096.0D;
        for (Player player : this.level().players()) {
            if (player.isSpectator()) {
                continue;
            }
            double dist = this.distanceToSqr(player);
            if (dist < best) {
                best = dist;
                nearest = player;
            }
        }
        return nearest;
    }

    private void faceTarget(Player target) {
        double dx = target.getX() - this.getX();
        double dy = target.getEyeY() - this.getEyeY();
        double dz = target.getZ() - this.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Subtracting 90 degrees from atan2 gives Minecraft's yaw, where 0 faces +Z; for dx=0 and
        // dz=1, atan2 gives 90 and the yaw is 0.
        float yaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        // The angle is negated because a positive Minecraft pitch looks down.
        float pitch = (float) -(Math.atan2(dy, horizontal) * (180.0D / Math.PI));
        this.setYRot(yaw);
        // Copying each angle into the previous-tick fields as well makes the turn snap instead of
        // interpolating from the old angle.
        this.yRotO = yaw;
        this.setXRot(pitch);
        this.xRotO = pitch;
        this.yHeadRot = yaw;
        this.yBodyRot = yaw;
    }
}

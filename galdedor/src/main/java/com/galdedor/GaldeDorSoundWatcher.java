/*
 * Every 60 server ticks, for each non-spectator player, plays the Enderman stare sound at the
 * position of every GaldeDorEntity within 32 blocks that the player is looking toward and can see.
 * Haunt-mode mobs are not filtered out. Each sound is played with a null source player at the
 * entity's position.
 */
package com.galdedor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "galdedor")
public final class GaldeDorSoundWatcher {
    private GaldeDorSoundWatcher() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // 60 ticks is three seconds at 20 ticks per second.
        if (event.getServer().getTickCount() % 60 != 0) {
            return;
        }

        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            if (player.isSpectator()) {
                continue;
            }
            ServerLevel level = (ServerLevel) player.level();
            AABB area = new AABB(
                    player.getX() - 32.0D,
                    player.getY() - 32.0D,
                    player.getZ() - 32.0D,
                    player.getX() + 32.0D,
                    player.getY() + 32.0D,
                    player.getZ() + 32.0D
            );
            for (GaldeDorEntity entity : level.getEntitiesOfClass(GaldeDorEntity.class, area)) {
                // 1024 is 32 squared, which trims the cubic search box to a sphere.
                if (player.distanceToSqr(entity) > 1024.0D) {
                    continue;
                }
                // The cheap dot-product test runs before the line-of-sight raycast.
                if (!isLookingAt(player, entity) || !player.hasLineOfSight(entity)) {
                    continue;
                }
                level.playSound(
                        null,
                        entity.getX(),
                        entity.getY(),
                        entity.getZ(),
                        SoundEvents.ENDERMAN_STARE,
                        SoundSource.HOSTILE,
                        1.0F,
                        0.65F
                );
            }
        }
    }

    private static boolean isLookingAt(ServerPlayer player, GaldeDorEntity entity) {
        Vec3 lookDir = player.getLookAngle().normalize();
        Vec3 toMob = new Vec3(
                entity.getX() - player.getX(),
                entity.getY() + 1.0D - player.getY(),
                entity.getZ() - player.getZ()
        ).normalize();
        // A dot product above 0.9 means the mob is within about 26 degrees of the look direction.
        return lookDir.dot(toMob) > 0.9D;
    }
}

/*
 * Client-side jumpscare driven by two event handlers sharing static state. Each client tick checks
 * whether the crosshair entity, or the view direction within a narrow cone, hits a GaldeDorEntity
 * within 48 blocks. On the first tick of such a look it starts a 22-tick countdown and plays four
 * layered, pitched-down enderman sounds. While the countdown is positive, the GUI pass covers the
 * screen in black and draws a shaking, aspect-fitted image. The firedThisLook flag stops one look
 * from retriggering and clears only when the player is not looking and the countdown has ended.
 */
package com.galdedor;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = GaldeDorMod.MOD_ID, value = Dist.CLIENT)
public final class GaldeDorScreamer {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(GaldeDorMod.MOD_ID,
            "textures/gui/screamer.png");

    /**
     * Pixel size of the screamer image, used for its aspect ratio and as the full region and
     * texture size passed to blit.
     */
    private static final int TEX_W = 1168;
    private static final int TEX_H = 880;

    private static final int DURATION_TICKS = 22;
    private static final double LOOK_RANGE = 48.0D;
    /**
     * Cosine threshold for the view cone: 0.985 allows roughly 10 degrees between the look vector
     * and the direction to the mob.
     */
    private static final double LOOK_DOT = 0.985D;

    private static int remainingTicks = 0;
    /**
     * Armed state for one continuous look; true means a trigger already happened and must not
     * repeat until reset.
     */
    private static boolean firedThisLook = false;

    private GaldeDorScreamer() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        try {
            tickInternal();
        } catch (Throwable ignored) {
            // Never let overlay logic crash the game.
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        try {
            if (remainingTicks <= 0) {
                return;
            }
            renderInternal(event.getGuiGraphics());
        } catch (Throwable ignored) {
            // Never let overlay rendering crash the game.
        }
    }

    private static void tickInternal() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) {
            remainingTicks = 0;
            firedThisLook = false;
            return;
        }

        // The decrement runs before the look test, so a new trigger sets 22 and the next ticks
        // count 21, 20 and so on, reaching 0 after 22 ticks.
        if (remainingTicks > 0) {
            remainingTicks--;
        }

        LocalPlayer player = minecraft.player;
        if (player == null || player.isSpectator()) {
            // Re-arming waits for the countdown to end so an overlay in progress is not restarted.
            if (remainingTicks <= 0) {
                firedThisLook = false;
            }
            return;
        }

        boolean lookingAtWatcher = isCrosshairOnWatcher(minecraft, player);
        if (lookingAtWatcher) {
            if (!firedThisLook) {
                firedThisLook = true;
                remainingTicks = DURATION_TICKS;

                try {
                    // Volumes above 1 and pitches falling from 0.42 to 0.18 stack four deep,
                    // slowed enderman sounds on the local player.
                    player.playSound(SoundEvents.ENDERMAN_DEATH, 14.0F, 0.42F);
                    player.playSound(SoundEvents.ENDERMAN_HURT, 12.0F, 0.32F);
                    player.playSound(SoundEvents.ENDERMAN_DEATH, 10.0F, 0.22F);
                    player.playSound(SoundEvents.ENDERMAN_HURT, 11.0F, 0.18F);
                } catch (Throwable ignored) {
                    // Sound failure should not affect gameplay.
                }
            }
        } else if (remainingTicks <= 0) {
            // Re-arms only after both looking away and the overlay ending, so looking away and
            // back during the 22 ticks does not restart it.
            firedThisLook = false;
        }
    }

    private static boolean isCrosshairOnWatcher(Minecraft minecraft, LocalPlayer player) {
        // The crosshair pick is the direct match; the cone fallback below has no occlusion test,
        // so it also matches a watcher with blocks between.
        Entity hovered = minecraft.crosshairPickEntity;
        if (isWatcher(hovered)) {
            return true;
        }

        Level level = player.level();
        if (level == null) {
            return false;
        }

        // A cube of half-size 48 serves as the coarse query, and the squared-distance check below
        // trims it to a sphere.
        AABB area = new AABB(
                player.getX() - LOOK_RANGE, player.getY() - LOOK_RANGE, player.getZ() - LOOK_RANGE,
                player.getX() + LOOK_RANGE, player.getY() + LOOK_RANGE, player.getZ() + LOOK_RANGE);

        List<GaldeDorEntity> candidates;
        try {
            candidates = level.getEntitiesOfClass(GaldeDorEntity.class, area);
        } catch (Throwable ignored) {
            return false;
        }
        if (candidates == null || candidates.isEmpty()) {
            return false;
        }

        // Both vectors are normalized so each dot product equals the cosine of the angle between
        // them.
        Vec3 look = player.getLookAngle().normalize();
        double maxDistanceSq = LOOK_RANGE * LOOK_RANGE;
        for (GaldeDorEntity candidate : candidates) {
            if (candidate == null) {
                continue;
            }

            if (player.distanceToSqr(candidate) > maxDistanceSq) {
                continue;
            }

            // Three aim points, all from the player's eyes: the mob's eye height, 0.95 above its
            // feet, and its feet, so aiming at the upper, middle or lower body triggers.
            Vec3 eyeToWatcher = new Vec3(
                    candidate.getX() - player.getX(),
                    candidate.getEyeY() - player.getEyeY(),
                    candidate.getZ() - player.getZ()).normalize();

            Vec3 headToWatcher = new Vec3(
                    candidate.getX() - player.getX(),
                    candidate.getY() + 0.95D - player.getEyeY(),
                    candidate.getZ() - player.getZ()).normalize();

            Vec3 feetToWatcher = new Vec3(
                    candidate.getX() - player.getX(),
                    candidate.getY() - player.getEyeY(),
                    candidate.getZ() - player.getZ()).normalize();

            if (look.dot(eyeToWatcher) > LOOK_DOT || look.dot(headToWatcher) > LOOK_DOT || look.dot(feetToWatcher) > LOOK_DOT) {
                return true;
            }
        }

        return false;
    }

    private static boolean isWatcher(Entity entity) {
        return entity instanceof GaldeDorEntity;
    }

    private static void renderInternal(GuiGraphicsExtractor graphics) {
        int screenW = graphics.guiWidth();
        int screenH = graphics.guiHeight();
        if (screenW <= 0 || screenH <= 0) {
            return;
        }

        // Opaque black hides the game, and while the countdown is 20 or more (the first three
        // ticks) a dark red fill replaces it.
        graphics.fill(0, 0, screenW, screenH, 0xFF000000);
        if (remainingTicks >= DURATION_TICKS - 2) {
            graphics.fill(0, 0, screenW, screenH, 0xFF140208);
        }

        // Fits the image inside the screen keeping its 1168:880 (about 1.327) ratio; a 480x270 GUI
        // is wider (1.78), so drawH = 270 and drawW = round(270 × 1.327) = 358.
        float image = TEX_W / (float) TEX_H;
        int drawW;
        int drawH;
        if ((float) screenW / (float) screenH > image) {
            drawH = screenH;
            drawW = Math.round(drawH * image);
        } else {
            drawW = screenW;
            drawH = Math.round(drawW / image);
        }

        // Horizontal shake flips sign with tick parity: ±4 pixels while the countdown is 9 to 22,
        // then ±1 for 1 to 8.
        int shake = 0;
        if (remainingTicks > 8) {
            shake = (remainingTicks & 1) == 0 ? 4 : -4;
        } else if (remainingTicks > 0) {
            shake = (remainingTicks & 1) == 0 ? 1 : -1;
        }

        // Centers the image and offsets it sideways by the shake; vertical position stays fixed.
        int x = ((screenW - drawW) / 2) + shake;
        int y = (screenH - drawH) / 2;

        // Passing the full texture size as both region and texture dimensions maps the whole image
        // onto the drawW by drawH rectangle.
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                TEXTURE,
                x, y,
                0.0F, 0.0F,
                drawW, drawH,
                TEX_W, TEX_H,
                TEX_W, TEX_H);
    }
}

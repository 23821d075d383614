/*
 * Drives a client-side jumpscare: when the crosshair rests on a non-Gordon GaldeDorEntity, it
 * plays stacked Enderman sounds and covers the screen with an image for 22 ticks. onClientTick
 * updates two static fields, remainingTicks and firedThisLook, and onRenderGui draws only while
 * remainingTicks is positive. A scare fires once per look. It re-arms only after the player has
 * looked away and the countdown has reached zero. Both handlers swallow every Throwable, so a
 * failure here cannot break client ticking or GUI rendering.
 */
package com.galdedor;

import java.util.List;
import java.util.Set;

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

@EventBusSubscriber(modid = "galdedor", value = Dist.CLIENT)
public final class GaldeDorScreamer {
    /**
     * TEX_W and TEX_H give the texture's pixel size, which is used for both the aspect ratio and
     * the full-image UV range in blit.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("galdedor", "textures/gui/screamer.png");
    private static final int TEX_W = 1168;
    private static final int TEX_H = 880;

    private static final int DURATION_TICKS = 22;
    private static final double LOOK_RANGE = 48.0D;
    /**
     * A dot product above 0.985 means the aim point lies within about 9.9 degrees of the look
     * direction.
     */
    private static final double LOOK_DOT = 0.985D;

    /**
     * Counted down in tickInternal and read by the render handler.
     */
    private static int remainingTicks;
    /**
     * Blocks a retrigger while the player keeps looking; it is cleared only once the countdown has
     * finished.
     */
    private static boolean firedThisLook;

    private GaldeDorScreamer() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        try {
            tickInternal();
        } catch (Throwable ignored) {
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
        }
    }

    private static void tickInternal() {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) {
            remainingTicks = 0;
            firedThisLook = false;
            return;
        }

        // The decrement happens before the trigger, so the render right after a trigger sees the
        // full 22.
        if (remainingTicks > 0) {
            remainingTicks--;
        }

        LocalPlayer player = mc.player;
        if (player == null || player.isSpectator()) {
            // Without a usable player, re-arming still waits for the overlay to finish.
            if (remainingTicks <= 0) {
                firedThisLook = false;
            }
            return;
        }

        if (isCrosshairOnWatcher(mc, player)) {
            if (!firedThisLook) {
                firedThisLook = true;
                remainingTicks = DURATION_TICKS;
                try {
                    player.playSound(SoundEvents.ENDERMAN_DEATH, 14.0F, 0.42F);
                    player.playSound(SoundEvents.ENDERMAN_HURT, 12.0F, 0.32F);
                    player.playSound(SoundEvents.ENDERMAN_DEATH, 10.0F, 0.22F);
                    player.playSound(SoundEvents.ENDERMAN_HURT, 11.0F, 0.18F);
                } catch (Throwable ignored) {
                }
            }
        } else if (remainingTicks <= 0) {
            firedThisLook = false;
        }
    }

    private static boolean isCrosshairOnWatcher(Minecraft mc, LocalPlayer player) {
        // The entity under the crosshair is the fast path; the cone test below also catches
        // watchers that the crosshair pick misses.
        Entity hit = mc.crosshairPickEntity;
        if (isWatcher(hit)) {
            return true;
        }

        Level level = player.level();
        if (level == null) {
            return false;
        }
        AABB box = new AABB(
                player.getX() - LOOK_RANGE,
                player.getY() - LOOK_RANGE,
                player.getZ() - LOOK_RANGE,
                player.getX() + LOOK_RANGE,
                player.getY() + LOOK_RANGE,
                player.getZ() + LOOK_RANGE
        );
        List<GaldeDorEntity> candidates;
        try {
            candidates = level.getEntitiesOfClass(GaldeDorEntity.class, box);
        } catch (Throwable ignored) {
            return false;
        }
        if (candidates == null || candidates.isEmpty()) {
            return false;
        }

        Vec3 look = player.getLookAngle().normalize();
        // The box is a cube, so this squared-radius check trims its corners to a 48-block sphere.
        double maxDist = LOOK_RANGE * LOOK_RANGE;

        for (GaldeDorEntity candidate : candidates) {
            // Only plain watchers trigger a scare; Gordon hunters are skipped.
            if (candidate == null || isGordon(candidate)) {
                continue;
            }
            if (player.distanceToSqr(candidate) > maxDist) {
                continue;
            }

            // Aim at the eyes, the middle of the body or the feet counts as looking at it
            Vec3 toEyes = new Vec3(
                    candidate.getX() - player.getX(),
                    candidate.getEyeY() - player.getEyeY(),
                    candidate.getZ() - player.getZ()
            ).normalize();
            // 0.95 blocks above the feet stands in for the body's middle.
            Vec3 toMiddle = new Vec3(
                    candidate.getX() - player.getX(),
                    candidate.getY() + 0.95D - player.getEyeY(),
                    candidate.getZ() - player.getZ()
            ).normalize();
            Vec3 toFeet = new Vec3(
                    candidate.getX() - player.getX(),
                    candidate.getY() - player.getEyeY(),
                    candidate.getZ() - player.getZ()
            ).normalize();

            // Aiming near any of the three points counts, which widens the target vertically.
            if (look.dot(toEyes) > LOOK_DOT
                    || look.dot(toMiddle) > LOOK_DOT
                    || look.dot(toFeet) > LOOK_DOT) {
                return true;
            }
        }
        return false;
    }

    private static boolean isGordon(GaldeDorEntity entity) {
        if (entity.isGordonHaunt()) {
            return true;
        }
        Set<String> tags = entity.entityTags();
        return tags != null && tags.contains("bp_gordon");
    }

    private static boolean isWatcher(Entity entity) {
        return entity instanceof GaldeDorEntity && !isGordon((GaldeDorEntity) entity);
    }

    private static void renderInternal(GuiGraphicsExtractor graphics) {
        int screenW = graphics.guiWidth();
        int screenH = graphics.guiHeight();
        if (screenW <= 0 || screenH <= 0) {
            return;
        }

        // An opaque black backdrop hides the world; while remainingTicks is 22, 21 or 20, a second
        // opaque fill of a different colour is drawn over it.
        graphics.fill(0, 0, screenW, screenH, 0xFF000000);
        if (remainingTicks >= DURATION_TICKS - 2) {
            graphics.fill(0, 0, screenW, screenH, 0xFF140008);
        }

        float aspect = TEX_W / (float) TEX_H;
        int drawW;
        int drawH;
        // Fits the image inside the screen while keeping its aspect ratio; for a 480x270 GUI,
        // 1.778 exceeds 1.327, so drawH is 270 and drawW is round(270 * 1.327) = 358.
        if ((float) screenW / screenH > aspect) {
            drawH = screenH;
            drawW = Math.round(drawH * aspect);
        } else {
            drawW = screenW;
            drawH = Math.round(drawW / aspect);
        }

        int shake = 0;
        // Above 8 remaining ticks the image jitters 4 pixels left and right on alternate ticks,
        // then settles to a 1-pixel jitter.
        if (remainingTicks > DURATION_TICKS - 14) {
            shake = (remainingTicks & 1) == 0 ? 4 : -4;
        } else if (remainingTicks > 0) {
            shake = (remainingTicks & 1) == 0 ? 1 : -1;
        }

        int x = (screenW - drawW) / 2 + shake;
        int y = (screenH - drawH) / 2;
        // Samples the whole texture from UV (0,0) to (TEX_W, TEX_H) and scales it into drawW by
        // drawH.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0f, 0f, drawW, drawH, TEX_W, TEX_H, TEX_W, TEX_H);
    }
}

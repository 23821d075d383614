/*
 * Client-side only: every client tick it searches a cube around the player for a Blue Person that
 * is haunted, tagged, or near a player carrying Gordon's Diamond, and on the first hit starts a
 * 48-tick countdown and plays a burst of sounds. The GUI render hook draws the overlay while that
 * countdown is positive. remainingTicks and firedThisHaunt are shared between the two handlers:
 * the flag latches so one encounter fires once, and clears only after the countdown ends while no
 * trigger is present. Both handlers swallow every Throwable.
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
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Near a Gordon-haunted Blue Person (or any Blue Person while carrying Gordon's Diamond), plays a short
 * full-screen red jumpscare plus a burst of loud sounds.
 *
 * The trigger is the entity's Gordon haunt state or the tag {@code bp_gordon}.
 */
@EventBusSubscriber(modid = "galdedor", value = Dist.CLIENT)
public final class GordonsDiamondScreamer {

    private static final Identifier TEXTURE_RED =
            Identifier.fromNamespaceAndPath("galdedor", "textures/gui/screamer_gordon.png");
    /**
     * The texture dimensions drive both the letterbox aspect ratio and the blit's region and
     * texture size, so they must match the image.
     */
    private static final int TEX_W = 1168;
    private static final int TEX_H = 880;

    /** Jumpscare length in ticks (about 2.4 seconds at 20 TPS). */
    private static final int DURATION_TICKS = 48;

    /**
     * Decremented once per tick and read by the renderer for wash, shake and flicker; zero means
     * no overlay.
     */
    private static int remainingTicks;
    private static boolean firedThisHaunt;

    private GordonsDiamondScreamer() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        try {
            tickInternal();
        } catch (Throwable ignored) {
        }
    }

    /**
     * LOWEST priority runs this listener after the others, so the overlay is drawn over their
     * output.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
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
            firedThisHaunt = false;
            return;
        }
        // Decrementing before any early return keeps the countdown running even when the player is
        // absent or the trigger leaves.
        if (remainingTicks > 0) {
            remainingTicks--;
        }

        LocalPlayer player = mc.player;
        if (player == null || player.isSpectator()) {
            // The latch clears only once the countdown is over, so leaving and re-entering during
            // a scare cannot restart it.
            if (remainingTicks <= 0) {
                firedThisHaunt = false;
            }
            return;
        }

        if (!isGordonWatcherNearby(player)) {
            if (remainingTicks <= 0) {
                firedThisHaunt = false;
            }
            return;
        }

        // Only the first tick of an encounter starts the scare; later ticks with the trigger still
        // present do nothing.
        if (!firedThisHaunt) {
            firedThisHaunt = true;
            remainingTicks = DURATION_TICKS;
            try {
                // Stacked custom jumpscare layers plus vanilla scream sounds.
                if (GordonsDiamondItems.GORDON_JUMPSCARE != null) {
                    player.playSound(GordonsDiamondItems.GORDON_JUMPSCARE, 28.0F, 0.32F);
                    player.playSound(GordonsDiamondItems.GORDON_JUMPSCARE, 24.0F, 0.18F);
                    player.playSound(GordonsDiamondItems.GORDON_JUMPSCARE, 20.0F, 0.11F);
                }
                // The vanilla sounds play even when the custom sound is not registered.
                player.playSound(SoundEvents.ENDERMAN_DEATH, 24.0F, 0.22F);
                player.playSound(SoundEvents.ENDERMAN_SCREAM, 22.0F, 0.18F);
                player.playSound(SoundEvents.ENDERMAN_HURT, 20.0F, 0.1F);
                player.playSound(SoundEvents.WITHER_SPAWN, 16.0F, 0.28F);
                player.playSound(SoundEvents.WARDEN_SONIC_BOOM, 14.0F, 0.3F);
                player.playSound(SoundEvents.ELDER_GUARDIAN_CURSE, 16.0F, 0.26F);
            } catch (Throwable ignored) {
                // Never let audio failures crash the client tick handler.
            }
        }
    }

    private static boolean isGordonWatcherNearby(LocalPlayer player) {
        Level level = player.level();
        if (level == null) {
            return false;
        }
        // The box spans 8 blocks each way on every axis, so its corners reach about 13.9 blocks
        // away (sqrt of 3 × 64).
        AABB box = new AABB(
                player.getX() - 8, player.getY() - 8, player.getZ() - 8,
                player.getX() + 8, player.getY() + 8, player.getZ() + 8);
        List<GaldeDorEntity> blues;
        try {
            blues = level.getEntitiesOfClass(GaldeDorEntity.class, box);
        } catch (Throwable ignored) {
            return false;
        }
        if (blues == null || blues.isEmpty()) {
            return false;
        }
        for (GaldeDorEntity e : blues) {
            if (e == null) {
                continue;
            }
            // Gordon haunt state or tag bp_gordon triggers the screamer.
            if (e.isGordonHaunt()) {
                return true;
            }
            // Tags are checked after the haunt state; a null set is treated as having no tags.
            Set<String> tags = e.entityTags();
            if (tags != null && tags.contains("bp_gordon")) {
                return true;
            }
            // Carrying Gordon's Diamond within 8 blocks.
            if (playerHasGordonItem(player) && player.distanceToSqr(e) <= 64.0) {
                return true;
            }
        }
        return false;
    }

    private static boolean playerHasGordonItem(LocalPlayer player) {
        try {
            Inventory inv = player.getInventory();
            // Every slot index is scanned, and the first match ends the search.
            int size = inv.getContainerSize();
            for (int i = 0; i < size; i++) {
                if (GordonsDiamondItems.isGordonsDiamond(inv.getItem(i))) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static void renderInternal(GuiGraphicsExtractor g) {
        int w = g.guiWidth();
        int h = g.guiHeight();
        // A zero-sized GUI draws nothing.
        if (w <= 0 || h <= 0) {
            return;
        }

        // Opaque dark red base.
        g.fill(0, 0, w, h, 0xFF140000);

        // Red wash, stronger early on.
        int flash = remainingTicks > 20 ? 0xAA3A0000 : 0x66100000;
        // Rendered values run from 48 down to 1, so the stronger wash covers 48 to 21, the first
        // 28 frames' ticks.
        g.fill(0, 0, w, h, flash);

        // Letterbox the art to its aspect ratio, never stretch.
        float aspect = TEX_W / (float) TEX_H;
        // Example: the aspect is 1168/880 ≈ 1.327, and a 640×360 GUI has a ratio of 1.778, which
        // is wider. So drawH = 360, drawW = round(477.8) = 478, and x = (640 − 478) / 2 = 81
        // before shake.
        int drawW;
        int drawH;
        if ((float) w / h > aspect) {
            drawH = h;
            drawW = Math.round(drawH * aspect);
        } else {
            drawW = w;
            drawH = Math.round(drawW / aspect);
        }
        // Horizontal shake, stronger early on, plus a small vertical jitter.
        int shake = 0;
        // Values above 12 alternate +18 and −18 by parity each tick, and 12 down to 1 alternate
        // ±6. Zero never reaches here because rendering stops at zero.
        if (remainingTicks > 12) {
            shake = (remainingTicks & 1) == 0 ? 18 : -18;
        } else if (remainingTicks > 0) {
            shake = (remainingTicks & 1) == 0 ? 6 : -6;
        }
        int x = (w - drawW) / 2 + shake;
        int y = (h - drawH) / 2;
        // Bit 1 flips every two ticks, giving a vertical pattern of +4, +4, −4, −4.
        int dy = (remainingTicks & 2) == 0 ? 4 : -4;
        // The region and texture size both equal the full image, so the whole texture is scaled
        // into drawW × drawH.
        g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE_RED, x, y + dy, 0f, 0f, drawW, drawH, TEX_W, TEX_H, TEX_W, TEX_H);

        // Red overlay, plus a white flicker every fourth tick.
        g.fill(0, 0, w, h, remainingTicks > 10 ? 0x77FF1010 : 0x44080000);
        // The flicker fires when remainingTicks is a multiple of 4, for example 48, 44 and so on
        // down to 4.
        if ((remainingTicks & 3) == 0) {
            g.fill(0, 0, w, h, 0x22FFFFFF);
        }
    }
}

/*
 * Runs the Gordon's Diamond curse on the server. Mining diamond ore outside creative and spectator
 * has a 2% chance to turn one diamond drop into Gordon's Diamond. Keeping it anywhere in the
 * inventory for 1200 consecutive player ticks plays rising cues, then triggerCurse spawns a
 * haunting GaldeDorEntity 18 blocks behind the player. tickChase waits until a hunter is within 3
 * blocks or the chase counter reaches 120, then screams and schedules a kill. Eighteen ticks
 * later, tickPendingKill removes one diamond, kills the player and discards a hunter. Per-player
 * progress is kept in four static maps and sets keyed by UUID.
 */
package com.galdedor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "galdedor")
public final class GordonsDiamondEvents {
    public static final float DROP_CHANCE = 0.02F;
    public static final int CURSE_TICKS = 20 * 60;
    /**
     * Consecutive ticks spent holding the diamond; removed as soon as the player stops holding it
     * or is in creative or spectator.
     */
    private static final Map<UUID, Integer> holdTicks = new HashMap<>();
    /**
     * Marks that the curse already fired during this hold, which stops the counter and lets
     * tickChase run; it clears only when holding stops or in creative or spectator.
     */
    private static final Set<UUID> cursedThisHold = new HashSet<>();
    /**
     * Ticks remaining before the scheduled kill.
     */
    private static final Map<UUID, Integer> pendingKill = new HashMap<>();
    /**
     * Ticks since the hunter spawned, seeded to 1 by triggerCurse.
     */
    private static final Map<UUID, Integer> chaseTicks = new HashMap<>();
    public static final int KILL_DELAY_TICKS = 18;
    public static final int CHASE_TIMEOUT_TICKS = 120;
    public static final String TAG_GORDON = "bp_gordon";

    private GordonsDiamondEvents() {
    }

    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        if (!(event.getBreaker() instanceof ServerPlayer player)) {
            return;
        }
        if (player.isCreative() || player.isSpectator()) {
            return;
        }
        BlockState state = event.getState();
        if (state == null) {
            return;
        }
        if (state.getBlock() != Blocks.DIAMOND_ORE && state.getBlock() != Blocks.DEEPSLATE_DIAMOND_ORE) {
            return;
        }
        if (GordonsDiamondItems.GORDONS_DIAMOND == null) {
            return;
        }
        // nextFloat is in [0, 1), so only values below 0.02 pass, a 2% chance per qualifying
        // break.
        if (player.getRandom().nextFloat() >= DROP_CHANCE) {
            return;
        }
        // Only the first diamond stack is swapped, and the replacement holds a single item even if
        // the original stack held several diamonds.
        for (ItemEntity drop : event.getDrops()) {
            ItemStack stack = drop.getItem();
            if (stack == null || stack.isEmpty()) {
                continue;
            }
            if (stack.getItem() == Items.DIAMOND) {
                drop.setItem(new ItemStack(GordonsDiamondItems.GORDONS_DIAMOND));
                break;
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.level().isClientSide()) {
            return;
        }
        UUID id = player.getUUID();

        // These two calls run before the creative and holding checks, so a scheduled kill keeps
        // counting down even after the diamond leaves the inventory.
        tickPendingKill(player, id);
        tickChase(player, id);

        if (player.isCreative() || player.isSpectator()) {
            holdTicks.remove(id);
            cursedThisHold.remove(id);
            chaseTicks.remove(id);
            player.entityTags().remove("bp_gordon_hold");
            return;
        }

        // Losing the diamond resets the hold counter and the curse flag, so the next tickChase
        // returns early and any chase in progress stops advancing.
        if (!playerHoldsGordonsDiamond(player)) {
            holdTicks.remove(id);
            cursedThisHold.remove(id);
            player.entityTags().remove("bp_gordon_hold");
            return;
        }

        player.addTag("bp_gordon_hold");

        if (cursedThisHold.contains(id)) {
            return;
        }

        // The first held tick counts as 1, so the curse fires on the 1200th consecutive tick.
        int ticks = holdTicks.get(id) == null ? 1 : holdTicks.get(id) + 1;
        holdTicks.put(id, ticks);
        playDread(player, ticks);

        // Once the player is cursed, the early return above freezes the counter, so the curse
        // fires only once per hold.
        if (ticks >= CURSE_TICKS) {
            cursedThisHold.add(id);
            triggerCurse(player);
        }
    }

    private static void tickPendingKill(ServerPlayer player, UUID id) {
        Integer pending = pendingKill.get(id);
        if (pending == null) {
            return;
        }
        // A kill scheduled with 18 reaches zero on the 18th following tick, which is when the kill
        // happens.
        int left = pending - 1;
        if (left <= 0) {
            pendingKill.remove(id);
            chaseTicks.remove(id);
            // The entry is dropped even when the kill is skipped for creative, spectator or an
            // already dead player.
            if (player.isCreative() || player.isSpectator() || !player.isAlive()) {
                return;
            }
            consumeOneDiamond(player);
            player.kill((ServerLevel) player.level());
            // Only the first haunting mob found within 48 blocks is discarded, which is not
            // necessarily the one spawned for this player.
            Entity chaser = findGordonHunter(player, (ServerLevel) player.level());
            if (chaser != null) {
                chaser.discard();
            }
        } else {
            pendingKill.put(id, left);
        }
    }

    private static void tickChase(ServerPlayer player, UUID id) {
        if (!cursedThisHold.contains(id) || pendingKill.containsKey(id)) {
            return;
        }
        if (player.isCreative() || player.isSpectator() || !player.isAlive()) {
            return;
        }

        int ticks = chaseTicks.get(id) == null ? 1 : chaseTicks.get(id) + 1;
        chaseTicks.put(id, ticks);

        ServerLevel level = (ServerLevel) player.level();
        GaldeDorEntity hunter = findGordonHunter(player, level);
        // 9 is 3 squared, so a hunter within 3 blocks ends the chase early.
        boolean close = hunter != null && player.distanceToSqr(hunter) <= 9.0D;

        if (close || ticks >= CHASE_TIMEOUT_TICKS) {
            playGordonScream(player, level);
            pendingKill.put(id, KILL_DELAY_TICKS);
        } else if (ticks % 16 == 0) {
            playAtPlayer(player, SoundEvents.ENDERMAN_AMBIENT, SoundSource.MASTER, 0.7F, 0.32F);
        }
    }

    /**
     * Returns the first haunting mob in the box, not necessarily the nearest.
     */
    private static GaldeDorEntity findGordonHunter(ServerPlayer player, ServerLevel level) {
        AABB area = new AABB(
                player.getX() - 48.0D,
                player.getY() - 48.0D,
                player.getZ() - 48.0D,
                player.getX() + 48.0D,
                player.getY() + 48.0D,
                player.getZ() + 48.0D
        );
        for (GaldeDorEntity mob : level.getEntitiesOfClass(GaldeDorEntity.class, area)) {
            if (mob != null && mob.isGordonHaunt()) {
                return mob;
            }
        }
        return null;
    }

    private static void playDread(ServerPlayer player, int ticks) {
        // Cues play at 20, 40, 50 and 55 seconds of holding, ahead of the curse at 60 seconds.
        if (ticks == 20 * 20) {
            playAtPlayer(player, SoundEvents.ENDERMAN_AMBIENT, SoundSource.MASTER, 4.5F, 0.45F);
        } else if (ticks == 20 * 40) {
            playAtPlayer(player, SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.MASTER, 5.5F, 0.40F);
            playAtPlayer(player, SoundEvents.ENDERMAN_AMBIENT, SoundSource.MASTER, 6.0F, 0.28F);
        } else if (ticks == 20 * 50) {
            playAtPlayer(player, SoundEvents.ENDERMAN_SCREAM, SoundSource.MASTER, 6.0F, 0.28F);
        } else if (ticks == 20 * 55) {
            playAtPlayer(player, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.MASTER, 4.0F, 0.32F);
            playAtPlayer(player, SoundEvents.WITHER_SPAWN, SoundSource.MASTER, 3.0F, 0.25F);
        }
    }

    private static boolean playerHoldsGordonsDiamond(ServerPlayer player) {
        Inventory inv = player.getInventory();
        int size = inv.getContainerSize();
        // Scans every inventory slot, so "holding" means carrying the diamond anywhere, not only
        // in the hand.
        for (int i = 0; i < size; i++) {
            if (GordonsDiamondItems.isGordonsDiamond(inv.getItem(i))) {
                return true;
            }
        }
        return false;
    }

    private static void consumeOneDiamond(ServerPlayer player) {
        Inventory inv = player.getInventory();
        int size = inv.getContainerSize();
        for (int i = 0; i < size; i++) {
            ItemStack stack = inv.getItem(i);
            if (GordonsDiamondItems.isGordonsDiamond(stack)) {
                stack.shrink(1);
                return;
            }
        }
    }

    private static void triggerCurse(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.level();
        // Spawn the hunter behind the player, opposite to where they look
        Vec3 look = player.getLookAngle();
        double dx = -look.x;
        double dz = -look.z;
        double len = Math.sqrt(dx * dx + dz * dz);
        // When the player looks almost straight up or down, the horizontal component is near zero,
        // so the direction falls back to +Z.
        if (len < 1.0E-4D) {
            dx = 0.0D;
            dz = 1.0D;
            len = 1.0D;
        }
        // For a look of (0.6, y, 0.8), the normalised direction is (-0.6, -0.8), and the spawn
        // lands 10.8 blocks back on x and 14.4 on z.
        dx /= len;
        dz /= len;
        double distance = 18.0D;
        double x = player.getX() + dx * distance;
        // The spawn keeps the player's own height with no ground check.
        double y = player.getY();
        double z = player.getZ() + dz * distance;

        GaldeDorEntity gordon = new GaldeDorEntity(GaldeDorMod.BLUE_PERSON.get(), level);
        gordon.setPos(x, y, z);
        gordon.addTag(TAG_GORDON);
        gordon.addTag("bp_temp");
        gordon.beginGordonChase();
        level.addFreshEntity(gordon);
        // Restarts the chase counter for this curse.
        chaseTicks.put(player.getUUID(), 1);

        playAtPlayer(player, SoundEvents.ENDERMAN_SCREAM, SoundSource.MASTER, 10.0F, 0.22F);
        playAtPlayer(player, SoundEvents.ENDERMAN_HURT, SoundSource.MASTER, 8.0F, 0.18F);
        level.playSound(null, x, y, z, SoundEvents.ENDERMAN_AMBIENT, SoundSource.HOSTILE, 6.0F, 0.35F);
    }

    private static void playGordonScream(ServerPlayer player, ServerLevel level) {
        SoundEvent gordonVoice = GordonsDiamondItems.GORDON_JUMPSCARE;
        // The custom voice may be null, in which case only the vanilla sounds play.
        if (gordonVoice != null) {
            playAtPlayer(player, gordonVoice, SoundSource.MASTER, 22.0F, 0.36F);
            playAtPlayer(player, gordonVoice, SoundSource.MASTER, 20.0F, 0.22F);
            playAtPlayer(player, gordonVoice, SoundSource.MASTER, 18.0F, 0.14F);
        }
        playAtPlayer(player, SoundEvents.ENDERMAN_DEATH, SoundSource.MASTER, 24.0F, 0.28F);
        playAtPlayer(player, SoundEvents.ENDERMAN_SCREAM, SoundSource.MASTER, 22.0F, 0.22F);
        playAtPlayer(player, SoundEvents.ENDERMAN_HURT, SoundSource.MASTER, 20.0F, 0.12F);
        playAtPlayer(player, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.MASTER, 16.0F, 0.32F);
        playAtPlayer(player, SoundEvents.WITHER_SPAWN, SoundSource.MASTER, 14.0F, 0.28F);
        playAtPlayer(player, SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.MASTER, 18.0F, 0.30F);
        // A null source player sends this sound to nearby listeners at the player's position, in
        // addition to the direct playSound calls.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                gordonVoice != null ? gordonVoice : SoundEvents.ENDERMAN_SCREAM,
                SoundSource.MASTER, 14.0F, 0.32F);
    }

    private static void playAtPlayer(ServerPlayer player, SoundEvent sound, SoundSource source, float volume, float pitch) {
        player.playSound(sound, volume, pitch);
    }
}

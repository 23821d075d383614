// Stand-in for Minecraft: the game's start, a console. Loads the mod, starts a world (seed: first argument) and
// runs the commands read from standard input, one a line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public final class Main {
    private Main() {
    }

    /**
     * Reads console commands from standard input, whereas Minecraft's Main parses launch options
     * and opens the game.
     */
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = Minecraft.start(args.length > 0 ? Long.parseLong(args[0]) : 0L);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                execute(minecraft, line);
            }
        }
    }

    /** Runs one console command; a bad command or argument prints an error. */
    public static void execute(Minecraft minecraft, String line) {
        try {
            run(minecraft, line.trim().split("\\s+"));
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
    }

    private static void run(Minecraft minecraft, String[] args) throws Exception {
        ServerPlayer player = minecraft.serverPlayer();
        ServerLevel level = minecraft.getSingleplayerServer().overworld();
        switch (args[0]) {
            case "summon" -> {
                Entity entity = Registry.of(Registries.ENTITY_TYPE).get(Identifier.parse(args[1])).create(level);
                entity.setPos(number(args[2]), number(args[3]), number(args[4]));
                level.addFreshEntity(entity);
                System.out.println("summoned " + entity);
            }
            case "tp" -> player.setPos(number(args[1]), number(args[2]), number(args[3]));
            case "look" -> player.lookAt(number(args[1]), number(args[2]), number(args[3]));
            case "gamemode" -> player.setGameMode(Player.GameMode.valueOf(args[1].toUpperCase()));
            case "give" -> player.getInventory().add(new ItemStack(Registry.of(Registries.ITEM).get(Identifier.parse(args[1])),
                    args.length > 2 ? Integer.parseInt(args[2]) : 1));
            case "clear" -> player.getInventory().clearContent();
            case "mine" -> mine(player, level, args);
            case "attack" -> attack(minecraft, player, level);
            case "tick" -> {
                for (int i = args.length > 1 ? Integer.parseInt(args[1]) : 1; i > 0; i--) {
                    minecraft.tick();
                }
            }
            case "status" -> level.getAllEntities().forEach(System.out::println);
            case "screenshot" -> {
                ImageIO.write(minecraft.frame(), "png", new File(args[1]));
                System.out.println("saved " + args[1]);
            }
            default -> throw new IllegalArgumentException("unknown command " + args[0]);
        }
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }

    private static void mine(ServerPlayer player, ServerLevel level, String[] args) {
        Block block = Blocks.BY_NAME.get(args[1]);
        if (block == null) {
            throw new IllegalArgumentException("unknown block " + args[1]);
        }
        Map<String, Integer> got = new TreeMap<>();
        for (int i = args.length > 2 ? Integer.parseInt(args[2]) : 1; i > 0; i--) {
            List<ItemEntity> drops = new ArrayList<>();
            // Posts the drops event in any game mode, although in Minecraft a block broken in
            // creative mode drops nothing, so here only the mod's handler keeps creative breaking
            // from giving its item.
            drops.add(new ItemEntity(level, player.getX(), player.getY(), player.getZ(), new ItemStack(block.getDrop())));
            ModLoader.GAME_BUS.post(new BlockDropsEvent(block.defaultBlockState(), drops, player));
            for (ItemEntity drop : drops) {
                got.merge(drop.getItem().getItem().toString(), drop.getItem().getCount(), Integer::sum);
                player.getInventory().add(drop.getItem());
            }
        }
        System.out.println("mined " + block + ": got " + got);
    }

    private static void attack(Minecraft minecraft, ServerPlayer player, ServerLevel level) {
        Entity target = minecraft.crosshairPickEntity;
        double nearest = 9.0D;
        // With nothing under the crosshair, falls back to the nearest entity within 3 blocks;
        // Minecraft attacks only the crosshair target.
        if (target == null) {
            for (Entity entity : level.getAllEntities()) {
                double distance = player.distanceToSqr(entity);
                if (entity != player && distance <= nearest) {
                    nearest = distance;
                    target = entity;
                }
            }
        }
        if (!(target instanceof LivingEntity living)) {
            throw new IllegalStateException("nothing to attack");
        }
        living.hurt(new DamageSource(player), 1.0F);
        System.out.println("attacked " + living + " health " + living.getHealth());
    }
}

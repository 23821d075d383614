// Stand-in for Minecraft: the blocks a player can mine at the stand-in's console.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.item.Items;

public final class Blocks {
    public static final Block STONE = new Block("stone", Items.COBBLESTONE);
    public static final Block DIAMOND_ORE = new Block("diamond_ore", Items.DIAMOND);
    public static final Block DEEPSLATE_DIAMOND_ORE = new Block("deepslate_diamond_ore", Items.DIAMOND);
    public static final Map<String, Block> BY_NAME =
            Map.of("stone", STONE, "diamond_ore", DIAMOND_ORE, "deepslate_diamond_ore", DEEPSLATE_DIAMOND_ORE);

    private Blocks() {
    }
}

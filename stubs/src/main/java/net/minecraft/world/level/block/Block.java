// Stand-in for Minecraft: a block: its id and the item it drops.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final Item drop;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name, Item drop) {
        this.name = name;
        this.drop = drop;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Item getDrop() {
        return drop;
    }

    @Override
    public String toString() {
        // Minecraft prints Block{id} instead of the bare id.
        return "minecraft:" + name;
    }
}

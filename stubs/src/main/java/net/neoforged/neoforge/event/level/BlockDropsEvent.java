// Stand-in for NeoForge: posted on the game bus when a block is broken, with the drops it is about to spawn.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public class BlockDropsEvent extends Event {
    private final BlockState state;
    private final List<ItemEntity> drops;
    private final Entity breaker;

    public BlockDropsEvent(BlockState state, List<ItemEntity> drops, Entity breaker) {
        this.state = state;
        this.drops = drops;
        this.breaker = breaker;
    }

    public BlockState getState() {
        return state;
    }

    public List<ItemEntity> getDrops() {
        return drops;
    }

    public Entity getBreaker() {
        return breaker;
    }
}

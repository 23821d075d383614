// Stand-in for Minecraft: what a zombie renderer draws from: the entity in the frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.Entity;

public class ZombieRenderState {
    public final Entity entity;

    public ZombieRenderState(Entity entity) {
        this.entity = entity;
    }
}

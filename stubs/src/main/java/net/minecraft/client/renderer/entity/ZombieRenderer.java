// Stand-in for Minecraft: the zombie renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public class ZombieRenderer extends EntityRenderer<ZombieRenderState> {
    public ZombieRenderer(EntityRendererProvider.Context context) {
    }

    @Override
    protected ZombieRenderState createRenderState(Entity entity) {
        return new ZombieRenderState(entity);
    }

    @Override
    public Identifier getTextureLocation(ZombieRenderState state) {
        return Identifier.withDefaultNamespace("textures/entity/zombie/zombie.png");
    }
}

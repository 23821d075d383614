// Stand-in for Minecraft: the zombie renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;

public class ZombieRenderer extends EntityRenderer<ZombieRenderState> {
    /**
     * Ignores the context, which Minecraft's renderer uses for its models.
     */
    public ZombieRenderer(EntityRendererProvider.Context context) {
    }

    @Override
    protected ZombieRenderState createRenderState() {
        return new ZombieRenderState();
    }

    @Override
    public Identifier getTextureLocation(ZombieRenderState state) {
        return Identifier.withDefaultNamespace("textures/entity/zombie/zombie.png");
    }
}

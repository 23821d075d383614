/*
 * Draws blue_person with the vanilla zombie model and the mod's own texture, narrowed to 0.82 in
 * width and depth and stretched to 1.38 in height.
 */
package com.galdedor;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;

public final class GaldeDorRenderer extends ZombieRenderer {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(GaldeDorMod.MOD_ID,
            "textures/entity/blue_person.png");

    public GaldeDorRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected void scale(ZombieRenderState state, PoseStack poseStack) {
        // Super is not called, so this replaces the parent's scaling instead of adding to it.
        poseStack.scale(0.82F, 1.38F, 0.82F);
    }

    @Override
    public Identifier getTextureLocation(ZombieRenderState state) {
        return TEXTURE;
    }
}

// Stand-in for Minecraft: renders an entity: makes its render state, scales the pose, loads its texture, and
// prints what it drew with.
package net.minecraft.client.renderer.entity;

import java.awt.image.BufferedImage;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<S> {
    protected abstract S createRenderState();

    protected void scale(S state, PoseStack poseStack) {
    }

    public abstract Identifier getTextureLocation(S state);

    public void render(Entity entity) {
        S state = createRenderState();
        PoseStack poseStack = new PoseStack();
        scale(state, poseStack);
        Identifier texture = getTextureLocation(state);
        BufferedImage image = GuiGraphicsExtractor.texture(texture);
        System.out.println("render " + entity.getType() + " #" + entity.getId() + " texture " + texture + " ("
                + image.getWidth() + "x" + image.getHeight() + ") scale " + poseStack);
    }
}

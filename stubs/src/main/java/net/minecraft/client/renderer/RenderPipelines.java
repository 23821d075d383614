// Stand-in for Minecraft: the render pipelines the mod draws with.
package net.minecraft.client.renderer;

public enum RenderPipelines {
    GUI_TEXTURED
}

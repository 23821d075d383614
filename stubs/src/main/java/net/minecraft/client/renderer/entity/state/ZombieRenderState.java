// Stand-in for Minecraft: what a zombie renderer draws from; the stand-in's renderers need nothing in it.
package net.minecraft.client.renderer.entity.state;

public class ZombieRenderState {
}

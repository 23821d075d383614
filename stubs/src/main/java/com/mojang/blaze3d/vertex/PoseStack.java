// Stand-in for Minecraft (Blaze3D): the renderer's transform; only scaling is kept.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private float x = 1.0F;
    private float y = 1.0F;
    private float z = 1.0F;

    public void scale(float x, float y, float z) {
        this.x *= x;
        this.y *= y;
        this.z *= z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}

// Stand-in for Minecraft's Frustum: a camera position; every box counts as visible.
package net.minecraft.client.renderer.culling;

public class Frustum {
    private double camX, camY, camZ;

    public void m_113002_(double x, double y, double z) {
        this.camX = x;
        this.camY = y;
        this.camZ = z;
    }
}

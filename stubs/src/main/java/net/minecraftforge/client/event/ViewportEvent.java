// Stand-in for Forge's ViewportEvent: per-frame camera events (fog distances and fog colour).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    private final Camera camera;
    /**
     * partialTick has no getter here and no GameRenderer is held, unlike Forge's ViewportEvent,
     * which offers getPartialTick() and getRenderer().
     */
    private final double partialTick;

    protected ViewportEvent(Camera camera, double partialTick) {
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public Camera getCamera() { return camera; }

    /** Fog distances for this frame; canceling makes the changed values apply. */
    @Cancelable
    public static class RenderFog extends ViewportEvent {
        private final FogRenderer.FogMode mode;
        private final FogType type;
        private float farPlaneDistance;
        private float nearPlaneDistance;
        private FogShape fogShape;

        public RenderFog(FogRenderer.FogMode mode, FogType type, Camera camera, float partialTicks, float nearPlaneDistance, float farPlaneDistance, FogShape fogShape) {
            super(camera, partialTicks);
            this.mode = mode;
            this.type = type;
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
            this.fogShape = fogShape;
        }

        public FogRenderer.FogMode getMode() { return mode; }

        public FogType getType() { return type; }

        public float getFarPlaneDistance() { return farPlaneDistance; }

        public float getNearPlaneDistance() { return nearPlaneDistance; }

        public FogShape getFogShape() { return fogShape; }

        public void setFarPlaneDistance(float distance) { farPlaneDistance = distance; }

        public void setNearPlaneDistance(float distance) { nearPlaneDistance = distance; }

        public void setFogShape(FogShape shape) { fogShape = shape; }
    }

    /** Fog colour for this frame, changeable by listeners. */
    public static class ComputeFogColor extends ViewportEvent {
        private float red;
        private float green;
        private float blue;

        public ComputeFogColor(Camera camera, float partialTicks, float red, float green, float blue) {
            super(camera, partialTicks);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() { return red; }

        public float getGreen() { return green; }

        public float getBlue() { return blue; }

        public void setRed(float red) { this.red = red; }

        public void setGreen(float green) { this.green = green; }

        public void setBlue(float blue) { this.blue = blue; }
    }
}

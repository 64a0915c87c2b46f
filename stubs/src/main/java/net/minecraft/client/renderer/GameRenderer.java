// Stand-in for Minecraft's GameRenderer: owns the main camera; shaders exist by name only.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color");
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private float renderDistance;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public static ShaderInstance m_172820_() { return POSITION_TEX_COLOR; }

    public Camera m_109153_() {
        return mainCamera;
    }

    public float m_109152_() {
        return renderDistance;
    }

    /** Stand-in: places the camera for a frame (the game does this at the start of renderLevel). */
    public void setupCamera(float partialTick) {
        this.renderDistance = minecraft.f_91066_.m_193772_() * 16.0F;
        if (minecraft.f_91073_ != null && minecraft.m_91288_() != null) {
            mainCamera.m_90575_(minecraft.f_91073_, minecraft.m_91288_(), !minecraft.f_91066_.m_92176_().m_90612_(),
                    minecraft.f_91066_.m_92176_().m_90613_(), partialTick);
        }
    }
}

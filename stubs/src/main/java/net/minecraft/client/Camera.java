// Stand-in for Minecraft's Camera: placed at the camera entity's eyes, with its rotation and the fluid at the eyes.
package net.minecraft.client;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private boolean initialized;
    private BlockGetter level;
    private Entity entity;
    private Vec3 position = Vec3.f_82478_;
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    private boolean detached;

    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        this.initialized = true;
        this.level = level;
        this.entity = entity;
        this.detached = detached;
        m_90572_(entity.m_5675_(partialTick), entity.m_5686_(partialTick));
        Vec3 feet = entity.m_20318_(partialTick);
        this.position = new Vec3(feet.f_82479_, feet.f_82480_ + entity.m_20192_(), feet.f_82481_);
        // A fixed 4-block offset, with none of Minecraft's collision pull-in or turning round for
        // mirrored views.
        if (detached) {
            double yaw = Math.toRadians(yRot);
            double distance = mirrored ? -4.0D : 4.0D;
            this.position = position.m_82520_(Math.sin(yaw) * distance, 0.0D, -Math.cos(yaw) * distance);
        }
    }

    protected void m_90572_(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.rotation.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F);
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }

    public Entity m_90592_() {
        return entity;
    }

    public boolean m_90594_() {
        return detached;
    }

    public FogType m_167685_() {
        if (!initialized || entity == null) return FogType.NONE;
        // Only water is reported; Minecraft also gives lava and powder snow.
        if (entity.m_204029_(FluidTags.f_13131_)) return FogType.WATER;
        return FogType.NONE;
    }
}

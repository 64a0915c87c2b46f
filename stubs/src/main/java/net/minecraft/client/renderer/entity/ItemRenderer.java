// Stand-in for Minecraft's ItemRenderer: item renders are recorded (stack and display context), not drawn.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** Stand-in: one entry per item rendered since the last frame began. */
    public final List<Rendered> rendered = new ArrayList<>();

    public record Rendered(ItemStack stack, ItemDisplayContext context) {}

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        if (stack.m_41619_()) return;
        rendered.add(new Rendered(stack.m_41777_(), context));
    }
}

/*
 * Render layer for AbstractClientPlayer that draws the backpack stack stored for that player in
 * ClientPlayerBackpackState. It does this through the ItemRenderer, attached to the parent model's
 * f_102810_ part. It draws nothing if player.m_20145_() is true, if the stored stack is empty, or
 * if the stack's item is not a BackpackItem. The drawn size depends on the backpack's slot count.
 */
package com.solnoren.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.solnoren.item.BackpackItem;
import com.solnoren.network.ClientPlayerBackpackState;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class PlayerBackpackLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Supplied by whoever constructs the layer rather than fetched here.
     */
    private final ItemRenderer itemRenderer;

    public PlayerBackpackLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer,
                               ItemRenderer itemRenderer) {
        super(renderer);
        this.itemRenderer = itemRenderer;
    }

    /**
     * Looks up the stack by player.m_20148_() on every call, so any change to
     * ClientPlayerBackpackState shows on the next frame.
     */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        if (player.m_20145_()) return;

        ItemStack backpack = ClientPlayerBackpackState.get(player.m_20148_());
        // Both checks must pass before m_85836_. Returning earlier leaves the pose stack
        // untouched, so no matching m_85849_ is needed.
        if (backpack.m_41619_() || !(backpack.m_41720_() instanceof BackpackItem backpackItem)) return;

        poseStack.m_85836_();
        // Applies the f_102810_ part's transform first, so the offset, both 180 turns and the
        // scale below are measured relative to that part.
        this.m_117386_().f_102810_.m_104299_(poseStack);
        poseStack.m_85837_(0.0D, 0.28D, 0.29D);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        float scale = getBackpackScale(backpackItem);
        poseStack.m_85841_(scale, scale, scale);
        itemRenderer.m_269128_(backpack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer, player.m_9236_(), player.m_19879_());
        poseStack.m_85849_();
    }

    /**
     * The thresholds are checked from largest to smallest, so the first one reached wins. For
     * example, 40 slots gives 0.87, 18 gives 0.72 and 10 gives 0.62. Any count of 45 or more gives
     * 0.92.
     */
    private static float getBackpackScale(BackpackItem backpackItem) {
        int slots = backpackItem.getSlotCount();
        if (slots >= 45) return 0.92F;
        if (slots >= 36) return 0.87F;
        if (slots >= 27) return 0.82F;
        if (slots >= 18) return 0.72F;
        return 0.62F;
    }
}

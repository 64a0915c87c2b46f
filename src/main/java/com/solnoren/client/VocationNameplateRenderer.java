/*
 * Adds a colored "[vocation]" label above player name tags on the client, once for each
 * RenderNameTagEvent whose entity is a Player. onRenderNameTag skips DENY results, and skips
 * DEFAULT results when player.m_20177_ returns true for the local player. It then looks up the
 * player's vocation id in ClientPlayerVocationState and resolves it with SurvivalVocation.byId.
 * renderRoleLabel draws into the event's pose stack and buffers, using roleLabel for the text and
 * roleColor for the color.
 */
package com.solnoren.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solnoren.network.ClientPlayerVocationState;
import com.solnoren.vocation.SurvivalVocation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "noches_muertas", value = Dist.CLIENT)
public final class VocationNameplateRenderer {
    private static final float NAMEPLATE_SCALE = 0.025F;
    private static final int ROLE_Y_OFFSET = -10;

    private VocationNameplateRenderer() {
    }

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        // An ALLOW result skips the next check, so the label still draws whenever the tag is
        // forced on.
        if (event.getResult() == Event.Result.DENY) {
            return;
        }
        if (event.getResult() == Event.Result.DEFAULT && player.m_20177_(Minecraft.m_91087_().f_91074_)) {
            return;
        }

        // An unknown id and a missing entry both end as null, and either way no label is drawn.
        SurvivalVocation vocation = ClientPlayerVocationState.get(player.m_20148_())
                .flatMap(SurvivalVocation::byId)
                .orElse(null);
        if (vocation == null) {
            return;
        }

        renderRoleLabel(event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(),
                event.getEntityRenderer().m_114481_(), player, vocation);
    }

    private static void renderRoleLabel(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                                        Font font, Player player, SurvivalVocation vocation) {
        Component label = roleLabel(vocation);
        poseStack.m_85836_();
        // The origin moves up by player.m_278726_() before rotating, so the label is placed
        // relative to that height.
        poseStack.m_85837_(0.0D, player.m_278726_(), 0.0D);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        // The negative x and y factors flip both axes, and each font unit becomes 0.025 world
        // units. Text y of ROLE_Y_OFFSET = -10 therefore ends up 0.25 above the translated origin.
        poseStack.m_85841_(-NAMEPLATE_SCALE, -NAMEPLATE_SCALE, NAMEPLATE_SCALE);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // Shifting by half the label width centers the text on the player.
        float x = -font.m_92852_(label) / 2.0F;
        // The fraction from m_92141_(0.25F) becomes the top byte with zero color bits below. For
        // example, 0.25 gives (int) 63.75 = 63, so 63 << 24.
        int backgroundColor = (int) (Minecraft.m_91087_().f_91066_.m_92141_(0.25F) * 255.0F) << 24;
        // The first pass carries the background and shows through blocks unless the player is
        // sneaking. The second draws the same text normally on top without one.
        boolean seeThrough = !player.m_20163_();
        font.m_272077_(label, x, ROLE_Y_OFFSET, roleColor(vocation), false, matrix, bufferSource,
                seeThrough ? Font.DisplayMode.SEE_THROUGH : Font.DisplayMode.NORMAL, backgroundColor, packedLight);
        if (seeThrough) {
            font.m_272077_(label, x, ROLE_Y_OFFSET, roleColor(vocation), false, matrix, bufferSource,
                    Font.DisplayMode.NORMAL, 0, packedLight);
        }
        // Pairs with the m_85836_ call above, so the transforms added here do not remain on the
        // event's pose stack.
        poseStack.m_85849_();
    }

    private static MutableComponent roleLabel(SurvivalVocation vocation) {
        return Component.m_237113_("[").m_7220_(Component.m_237115_(vocation.displayKey())).m_130946_("]");
    }

    private static int roleColor(SurvivalVocation vocation) {
        // With no default branch, the switch expression must cover every constant, so adding a
        // vocation requires a color here.
        return switch (vocation) {
            case GUARDIAN -> 0xFFAA00;
            case HUNTER -> 0xFF5555;
            case MEDIC -> 0x55FF55;
            case ENGINEER -> 0xFFFF55;
            case MARKSMAN -> 0x55FFFF;
            case SHADOW -> 0xAA00AA;
        };
    }
}

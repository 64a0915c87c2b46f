// Stand-in for GeckoLib's AutoGlowingGeoLayer: re-renders the model with the texture's _glowmask variant, fully lit.
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    private static final int FULL_BRIGHT = 15728880;
    private static final int NO_OVERLAY = 655360;
    private ResourceLocation lastGlowTexture;

    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    // <texture>.png -> <texture>_glowmask.png, as GeckoLib's AutoGlowingTexture names it.
    protected ResourceLocation getGlowTexture(T animatable) {
        // GeckoLib builds the glow texture from the base and its mask through AutoGlowingTexture,
        // while this stub only points at the mask path.
        ResourceLocation base = getTextureResource(animatable);
        String path = base.m_135815_();
        String glow = path.endsWith(".png") ? path.substring(0, path.length() - 4) + "_glowmask.png" : path + "_glowmask";
        return new ResourceLocation(base.m_135827_(), glow);
    }

    @Override
    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType renderType,
            MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        this.lastGlowTexture = getGlowTexture(animatable);
        RenderType glowType = RenderType.m_110473_(this.lastGlowTexture);
        // A null bufferSource gives a null glow buffer here, unlike GeckoLib, which asks the
        // buffer source directly.
        VertexConsumer glowBuffer = bufferSource == null ? null : bufferSource.m_6299_(glowType);
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, glowType, glowBuffer, partialTick,
                FULL_BRIGHT, NO_OVERLAY, 1, 1, 1, 1);
    }
}

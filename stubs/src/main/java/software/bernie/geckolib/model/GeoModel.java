// Stand-in for GeckoLib's GeoModel: names an animatable's model, texture and animation resources and runs its controllers.
package software.bernie.geckolib.model;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, BakedGeoModel> BAKED_MODELS = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Set<String>> ANIMATIONS = new ConcurrentHashMap<>();
    private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.m_110473_(texture);
    }

    // Loads (once) the model at this location and makes its bones the ones getBone sees.
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        this.currentModel = BAKED_MODELS.computeIfAbsent(location, BakedGeoModel::load);
        return this.currentModel;
    }

    // Stand-in: whether the animatable's animation file (read once; GeckoLib fails on an absent one) holds this animation.
    public boolean hasAnimation(T animatable, String name) {
        return ANIMATIONS.computeIfAbsent(getAnimationResource(animatable), location -> Set.copyOf(
                BakedGeoModel.read(location, "Unable to find animation file").getAsJsonObject("animations").keySet())).contains(name);
    }

    public Optional<GeoBone> getBone(String name) {
        return this.currentModel == null ? Optional.empty() : this.currentModel.getBone(name);
    }

    // Puts bones back to the model's pose and runs every controller's handler for this frame.
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        if (this.currentModel == null) {
            getBakedModel(getModelResource(animatable));
        }
        this.currentModel.bonesByName().values().forEach(GeoBone::resetRotation);
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        double tick = animatable.getTick(animatable) + animationState.getPartialTick();
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(this, animationState, tick);
        }
    }
}

// Stand-in for GeckoLib's AnimationController: runs its handler each frame and keeps the animation it chose.
package software.bernie.geckolib.core.animation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.model.GeoModel;

public class AnimationController<T extends GeoAnimatable> {
    private static final Logger LOGGER = LoggerFactory.getLogger(AnimationController.class);
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    protected RawAnimation currentRawAnimation;
    protected State animationState = State.STOPPED;
    protected double startTick;
    protected double lastTick;
    protected GeoModel<T> lastModel;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return this.name;
    }

    public RawAnimation getCurrentRawAnimation() {
        return this.currentRawAnimation;
    }

    // Chooses the animation; a different one than the current starts over, blending in for transitionLength ticks.
    // One the model's animation file lacks stops the controller, as GeckoLib does.
    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            this.animationState = State.STOPPED;
            return;
        }
        if (!rawAnimation.equals(this.currentRawAnimation)) {
            for (RawAnimation.Stage stage : rawAnimation.getAnimationStages()) {
                // lastModel is read here without the null check GeckoLib makes, so choosing a new
                // animation before the first process call throws.
                if (!this.lastModel.hasAnimation(this.animatable, stage.animationName())) {
                    LOGGER.error("Could not load animation: {}. Is it missing?", stage.animationName());
                    this.currentRawAnimation = null;
                    this.animationState = State.STOPPED;
                    return;
                }
            }
            this.currentRawAnimation = rawAnimation;
            this.startTick = this.lastTick;
            // GeckoLib always enters TRANSITIONING here, even with a transition length of zero,
            // while this stub goes straight to RUNNING in that case.
            this.animationState = this.transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
        }
    }

    // One frame of the model at the animatable's tick: runs the handler; STOP (or no animation) stops the controller.
    public void process(GeoModel<T> model, AnimationState<T> state, double tick) {
        // No keyframes are read and no bone is moved here, while GeckoLib's controller does both
        // each frame.
        this.lastTick = tick;
        this.lastModel = model;
        state.withController(this);
        if (this.stateHandler.handle(state) == PlayState.STOP || this.currentRawAnimation == null) {
            this.animationState = State.STOPPED;
            return;
        }
        if (this.animationState == State.STOPPED
                || this.animationState == State.TRANSITIONING && tick - this.startTick >= this.transitionLength) {
            this.animationState = State.RUNNING;
        }
    }

    public enum State {
        RUNNING,
        TRANSITIONING,
        STOPPED
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}

// Stand-in for GeckoLib's Animation: the loop types a RawAnimation stage can have.
package software.bernie.geckolib.core.animation;

public final class Animation {
    // Whether an animation starts over once it reaches its end.
    public enum LoopType {
        PLAY_ONCE(false),
        LOOP(true);

        private final boolean playAgain;

        LoopType(boolean playAgain) {
            this.playAgain = playAgain;
        }
    }
}

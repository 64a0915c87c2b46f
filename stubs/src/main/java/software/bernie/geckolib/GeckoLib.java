// Stand-in for GeckoLib's entry class: initialization only records that it happened.
package software.bernie.geckolib;

public final class GeckoLib {
    public static final String MOD_ID = "geckolib";
    public static volatile boolean hasInitialized;

    private GeckoLib() {
    }

    public static synchronized void initialize() {
        hasInitialized = true;
    }
}

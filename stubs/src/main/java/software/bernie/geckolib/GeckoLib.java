// Stand-in for GeckoLib's entry class: initialization only records that it happened.
package software.bernie.geckolib;

public final class GeckoLib {
    public static volatile boolean hasInitialized;

    public static synchronized void initialize() {
        hasInitialized = true;
    }
}

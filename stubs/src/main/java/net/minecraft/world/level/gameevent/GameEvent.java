// Stand-in for Minecraft's GameEvent: named vibration events (nothing listens in the stand-in).
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157793_ = new GameEvent("block_close", 16);
    public static final GameEvent f_157796_ = new GameEvent("block_open", 16);

    private final String name;
    private final int notificationRadius;

    public GameEvent(String name, int notificationRadius) {
        this.name = name;
        this.notificationRadius = notificationRadius;
    }

    @Override public String toString() { return "Game Event{ " + name + " , " + notificationRadius + "}"; }
}

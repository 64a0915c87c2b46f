// Stand-in for Minecraft's GameEvent: named vibration events (nothing listens in the stand-in).
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157791_ = new GameEvent("block_attach", 16);
    public static final GameEvent f_157792_ = new GameEvent("block_change", 16);
    public static final GameEvent f_157793_ = new GameEvent("block_close", 16);
    public static final GameEvent f_157794_ = new GameEvent("block_destroy", 16);
    public static final GameEvent f_157795_ = new GameEvent("block_detach", 16);
    public static final GameEvent f_157796_ = new GameEvent("block_open", 16);
    public static final GameEvent f_157797_ = new GameEvent("block_place", 16);

    private final String name;
    private final int notificationRadius;

    public GameEvent(String name, int notificationRadius) {
        this.name = name;
        this.notificationRadius = notificationRadius;
    }

    // getName
    public String m_157821_() { return name; }
    // getNotificationRadius
    public int m_157827_() { return notificationRadius; }

    @Override public String toString() { return "Game Event{ " + name + " , " + notificationRadius + "}"; }
}

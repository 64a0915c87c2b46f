// Stand-in for Minecraft's MobCategory: spawn category with its friendliness, persistence and despawn distance.
package net.minecraft.world.entity;

/**
 * Only three of Minecraft's spawn categories are defined here; the ambient and water categories
 * are absent.
 */
public enum MobCategory {
    MONSTER("monster", 70, false, false, 128),
    CREATURE("creature", 10, true, true, 128),
    MISC("misc", -1, true, true, 128);

    private final String name;
    private final int max;
    private final boolean isFriendly;
    private final boolean isPersistent;
    private final int despawnDistance;

    MobCategory(String name, int max, boolean isFriendly, boolean isPersistent, int despawnDistance) {
        this.name = name;
        this.max = max;
        this.isFriendly = isFriendly;
        this.isPersistent = isPersistent;
        this.despawnDistance = despawnDistance;
    }

    public boolean m_21610_() { return isPersistent; }   // isPersistent
    public int m_21611_() { return despawnDistance; }    // getDespawnDistance
    public int m_21612_() { return 32; }                 // getNoDespawnDistance
}

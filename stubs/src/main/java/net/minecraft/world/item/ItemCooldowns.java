// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>(); // item -> {startTime, endTime}
    private int tickCount;

    // isOnCooldown
    public boolean m_41519_(Item item) { return this.m_41521_(item, 0.0F) > 0.0F; }

    // getCooldownPercent: fraction of the cooldown still left
    public float m_41521_(Item item, float partialTicks) {
        int[] span = this.cooldowns.get(item);
        if (span == null) return 0.0F;
        float total = (float) (span[1] - span[0]);
        float left = (float) span[1] - ((float) this.tickCount + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    // tick
    public void m_41518_() {
        this.tickCount++;
        Iterator<Map.Entry<Item, int[]>> it = this.cooldowns.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Item, int[]> e = it.next();
            if (e.getValue()[1] <= this.tickCount) {
                it.remove();
                this.m_7432_(e.getKey());
            }
        }
    }

    // addCooldown
    public void m_41524_(Item item, int ticks) {
        this.cooldowns.put(item, new int[]{this.tickCount, this.tickCount + ticks});
        this.m_6899_(item, ticks);
    }

    // onCooldownStarted
    protected void m_6899_(Item item, int ticks) {
    }

    // onCooldownEnded
    protected void m_7432_(Item item) {
    }
}

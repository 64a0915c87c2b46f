// Stand-in for Minecraft's Stat: one counted statistic (a type and the value it counts for).
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    protected Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override public String toString() { return type.getName() + ":" + value; }
}

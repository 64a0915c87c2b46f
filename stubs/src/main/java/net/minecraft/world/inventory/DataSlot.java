// Stand-in for Minecraft's DataSlot: one int a menu tracks, remembering the last value it sent.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    private int prevValue;

    // get
    public abstract int m_6501_();

    // set
    public abstract void m_6422_(int value);

    // checkAndClearUpdateFlag: true when the value changed since the last check
    public boolean m_39409_() {
        int now = this.m_6501_();
        boolean changed = now != this.prevValue;
        this.prevValue = now;
        return changed;
    }

    // forContainer
    public static DataSlot m_39401_(ContainerData data, int index) {
        return new DataSlot() {
            @Override
            public int m_6501_() { return data.m_6413_(index); }

            @Override
            public void m_6422_(int value) { data.m_8050_(index, value); }
        };
    }

    // shared
    public static DataSlot m_39406_(int[] array, int index) {
        return new DataSlot() {
            @Override
            public int m_6501_() { return array[index]; }

            @Override
            public void m_6422_(int value) { array[index] = value; }
        };
    }

    // standalone
    public static DataSlot m_39410_() {
        return new DataSlot() {
            private int value;

            @Override
            public int m_6501_() { return this.value; }

            @Override
            public void m_6422_(int value) { this.value = value; }
        };
    }
}

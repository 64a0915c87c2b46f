// Stand-in for Minecraft's DataSlot: one int a menu tracks, remembering the last value it sent.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    // get
    public abstract int m_6501_();

    // set
    public abstract void m_6422_(int value);

    // forContainer
    public static DataSlot m_39401_(ContainerData data, int index) {
        return new DataSlot() {
            @Override
            public int m_6501_() { return data.m_6413_(index); }

            @Override
            public void m_6422_(int value) { data.m_8050_(index, value); }
        };
    }
}

// Stand-in for Minecraft's TooltipFlag: whether advanced (F3+H) and creative tooltip lines are shown.
package net.minecraft.world.item;

public interface TooltipFlag {
    // NORMAL
    TooltipFlag.Default f_256752_ = new TooltipFlag.Default(false, false);

    // isAdvanced
    boolean m_7050_();

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override
        public boolean m_7050_() { return this.advanced; }
    }
}

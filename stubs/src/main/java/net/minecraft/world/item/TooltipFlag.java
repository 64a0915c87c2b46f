// Stand-in for Minecraft's TooltipFlag: whether advanced (F3+H) and creative tooltip lines are shown.
package net.minecraft.world.item;

public interface TooltipFlag {
    // NORMAL
    TooltipFlag.Default f_256752_ = new TooltipFlag.Default(false, false);
    // ADVANCED
    TooltipFlag.Default f_256730_ = new TooltipFlag.Default(true, false);

    // isAdvanced
    boolean m_7050_();

    // isCreative
    boolean m_257552_();

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override
        public boolean m_7050_() { return this.advanced; }

        @Override
        public boolean m_257552_() { return this.creative; }

        // asCreative
        public TooltipFlag.Default m_257777_() { return new TooltipFlag.Default(this.advanced, true); }
    }
}

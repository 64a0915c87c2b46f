// Stand-in for Minecraft's CompassItem: a compass, pointing at a lodestone when its tag names one.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class CompassItem extends Item {
    public CompassItem(Item.Properties properties) {
        super(properties);
    }

    // isLodestoneCompass
    public static boolean m_40736_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && (tag.m_128441_("LodestoneDimension") || tag.m_128441_("LodestonePos"));
    }

    // lodestone position stored in the tag, if any
    @Nullable
    public static BlockPos lodestonePos(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_("LodestonePos", 10)) return null;
        CompoundTag pos = tag.m_128469_("LodestonePos");
        return new BlockPos(pos.m_128451_("X"), pos.m_128451_("Y"), pos.m_128451_("Z"));
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return m_40736_(stack) || super.m_5812_(stack); }
}

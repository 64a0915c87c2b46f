// Stand-in for Minecraft's StructureTemplate: the palette and blocks of a structure .nbt, placed block by block.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class StructureTemplate {
    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}

    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = Vec3i.f_123288_;

    // load: size, palette (or the first of palettes) and blocks; structure voids are left out
    public void load(CompoundTag tag) {
        blocks.clear();
        ListTag sizeTag = tag.m_128437_("size", 3);
        if (sizeTag.size() == 3) size = new Vec3i(sizeTag.m_128763_(0), sizeTag.m_128763_(1), sizeTag.m_128763_(2));
        // Only the first of several palettes is used; vanilla picks one palette at random for each
        // placement.
        ListTag paletteTag = tag.m_128441_("palettes") ? tag.m_128437_("palettes", 9).m_128744_(0) : tag.m_128437_("palette", 10);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) palette.add(readState(paletteTag.m_128728_(i)));
        ListTag blockList = tag.m_128437_("blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag b = blockList.m_128728_(i);
            ListTag pos = b.m_128437_("pos", 3);
            int index = b.m_128451_("state");
            if (index < 0 || index >= palette.size() || palette.get(index) == null) continue;
            blocks.add(new StructureBlockInfo(new BlockPos(pos.m_128763_(0), pos.m_128763_(1), pos.m_128763_(2)), palette.get(index),
                    b.m_128441_("nbt") ? b.m_128469_("nbt") : null));
        }
    }

    private static BlockState readState(CompoundTag tag) {
        if (tag.m_128461_("Name").equals("minecraft:structure_void")) return null;
        Block block = BuiltInRegistries.BLOCK.get(new ResourceLocation(tag.m_128461_("Name")));
        if (block == null) return Blocks.f_50016_.m_49966_();
        BlockState state = block.m_49966_();
        if (tag.m_128441_("Properties")) {
            CompoundTag props = tag.m_128469_("Properties");
            for (String name : props.m_128431_()) {
                Property<?> property = block.m_49965_().m_61081_(name);
                if (property != null) state = with(state, property, props.m_128461_(name));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return property.m_6215_(value).map(v -> state.m_61124_(property, v)).orElse(state);
    }

    // placeInWorld: sets each block (structure voids skipped), loads block entity data
    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        // Only rotation is applied here; vanilla also applies mirroring, processors, the bounding
        // box and liquid settings, updates block shapes and adds the template's saved entities.
        if (blocks.isEmpty()) return false;
        boolean placedAny = false;
        for (StructureBlockInfo info : blocks) {
            BlockPos target = transform(info.pos(), pivot.m_121996_(pos), settings.m_74404_()).m_121955_(pos);
            BlockState state = info.state().m_60717_(settings.m_74404_());
            if (level.m_7731_(target, state, flags)) placedAny = true;
            if (info.nbt() != null) {
                BlockEntity be = level.m_7702_(target);
                if (be != null) {
                    CompoundTag data = info.nbt().m_6426_();
                    data.m_128405_("x", target.m_123341_());
                    data.m_128405_("y", target.m_123342_());
                    data.m_128405_("z", target.m_123343_());
                    be.m_142466_(data);
                }
            }
        }
        return placedAny;
    }

    // Rotates a template position around the pivot (relative to the template corner).
    private static BlockPos transform(BlockPos p, BlockPos pivot, Rotation rotation) {
        int x = p.m_123341_(), y = p.m_123342_(), z = p.m_123343_();
        int px = pivot.m_123341_(), pz = pivot.m_123343_();
        return switch (rotation) {
            case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, y, px + pz - x);
            case CLOCKWISE_90 -> new BlockPos(px + pz - z, y, pz - px + x);
            case CLOCKWISE_180 -> new BlockPos(px + px - x, y, pz + pz - z);
            default -> p;
        };
    }
}

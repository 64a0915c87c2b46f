// Stand-in for Minecraft's LevelReader: read access to a level (blocks, light, heights, entities, chunks).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    // isClientSide
    boolean m_5776_();

    // dimensionType
    DimensionType m_6042_();

    // registryAccess
    default RegistryAccess m_9598_() { return RegistryAccess.BUILTIN; }

    // getSeaLevel
    default int m_5736_() { return 63; }

    // getHeight(type, x, z): one above the top block the heightmap type counts
    int m_6924_(Heightmap.Types type, int x, int z);

    // getHeightmapPos
    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    // getBiome
    Holder<Biome> m_204166_(BlockPos pos);

    // hasChunk
    boolean m_7232_(int chunkX, int chunkZ);

    // hasChunkAt
    default boolean m_46805_(BlockPos pos) { return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    // isEmptyBlock
    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    // canSeeSky
    default boolean m_45527_(BlockPos pos) { return pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()); }

    // getBrightness(layer, pos)
    int m_45517_(LightLayer layer, BlockPos pos);

    // getRawBrightness(pos, skyDarken)
    default int m_45524_(BlockPos pos, int amount) {
        return Math.max(m_45517_(LightLayer.BLOCK, pos), m_45517_(LightLayer.SKY, pos) - amount);
    }

    // getMaxLocalRawBrightness
    default int m_46803_(BlockPos pos) { return m_45524_(pos, m_7445_()); }

    // getSkyDarken
    default int m_7445_() { return 0; }

    // getWorldBorder
    WorldBorder m_6857_();

    // getEntities(except, box, predicate)
    List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate);

    // getEntities(except, box)
    default List<Entity> m_45933_(@Nullable Entity except, AABB box) { return m_6249_(except, box, e -> !e.m_5833_()); }

    // getEntitiesOfClass
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate);

    // getEntitiesOfClass without predicate
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> !e.m_5833_()); }

    // players
    List<? extends Player> m_6907_();

    // noCollision(box)
    default boolean m_45772_(AABB box) { return m_45756_(null, box); }

    // noCollision(entity)
    default boolean m_45786_(Entity entity) { return m_45756_(entity, entity.m_20191_()); }

    // noCollision(entity, box): no solid block and no entity that blocks movement inside the box
    boolean m_45756_(@Nullable Entity entity, AABB box);

    // getNearestPlayer(entity, distance)
    @Nullable
    default Player m_45930_(Entity entity, double distance) { return m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, false); }

    // getNearestPlayer(x, y, z, distance, noCreative): true skips creative and spectator players, false only spectators
    @Nullable
    default Player m_45924_(double x, double y, double z, double distance, boolean noCreative) {
        Predicate<Entity> noSpectators = e -> !e.m_5833_();
        return m_5788_(x, y, z, distance, noCreative ? noSpectators.and(e -> !(e instanceof Player p && p.m_7500_())) : noSpectators);
    }

    // getNearestPlayer(x, y, z, distance, predicate)
    @Nullable
    default Player m_5788_(double x, double y, double z, double distance, @Nullable Predicate<Entity> predicate) {
        Player best = null;
        double bestDist = -1.0D;
        for (Player p : m_6907_()) {
            if (predicate != null && !predicate.test(p)) continue;
            double d = p.m_20275_(x, y, z);
            if ((distance < 0.0D || d < distance * distance) && (bestDist == -1.0D || d < bestDist)) {
                bestDist = d;
                best = p;
            }
        }
        return best;
    }

    // getPlayerByUUID
    @Nullable
    default Player m_46003_(java.util.UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }
}

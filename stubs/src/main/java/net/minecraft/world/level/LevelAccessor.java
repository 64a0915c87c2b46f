// Stand-in for Minecraft's LevelAccessor: read/write access to a level.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.LevelData;

public interface LevelAccessor extends LevelReader {
    // getLevelData
    LevelData m_6106_();

    // getCurrentDifficultyAt
    DifficultyInstance m_6436_(BlockPos pos);

    // getDifficulty
    default Difficulty m_46791_() { return m_6106_().m_5472_(); }

    // getServer
    @Nullable
    MinecraftServer m_7654_();

    // getRandom
    RandomSource m_213780_();

    // setBlock(pos, state, flags)
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    // setBlock(pos, state, flags, recursionLeft)
    boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft);

    // removeBlock
    boolean m_7471_(BlockPos pos, boolean moved);

    // destroyBlock(pos, drop, entity)
    default boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity entity) { return m_7740_(pos, drop, entity, 512); }

    // destroyBlock(pos, drop, entity, recursionLeft)
    boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity entity, int recursionLeft);

    // addFreshEntity
    boolean m_7967_(Entity entity);

    // scheduleTick(pos, block, delay)
    void m_186460_(BlockPos pos, Block block, int delay);

    // scheduleTick(pos, fluid, delay)
    void m_186469_(BlockPos pos, Fluid fluid, int delay);

    // playSound(player, pos, sound, source, volume, pitch)
    void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    // addParticle
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    // levelEvent(player, type, pos, data)
    void m_5898_(@Nullable Player player, int type, BlockPos pos, int data);

    // levelEvent(type, pos, data)
    default void m_46796_(int type, BlockPos pos, int data) { m_5898_(null, type, pos, data); }

    // gameEvent(entity, event, pos)
    default void m_142346_(@Nullable Entity entity, GameEvent event, BlockPos pos) {}
}

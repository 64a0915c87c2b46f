/*
 * Trap that, when off cooldown, scans every 10 server ticks for living INFECTED_MINER or
 * INFECTED_BURROWER mobs in a 12×7×12 box around the block. Every mob found takes 4 damage, gets
 * two 120-tick effects and is pushed away from the block centre. One sound and one particle burst
 * follow, and then a 160-tick cooldown starts. scanTicks and cooldownTicks are not written to NBT
 * by this class.
 */
package com.solnoren.block.entity;

import com.solnoren.registry.ModBlockEntities;
import com.solnoren.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SeismicTrapBlockEntity extends BlockEntity {

    private static final int SCAN_INTERVAL_TICKS = 10;
    private static final int COOLDOWN_TICKS = 160;
    private static final double TRIGGER_RADIUS = 5.5D;

    private int scanTicks;
    private int cooldownTicks;

    public SeismicTrapBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SEISMIC_TRAP.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SeismicTrapBlockEntity trap) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // The scan counter stays frozen while the trap cools down, and it was reset to 0 when the
        // trap fired. The earliest next trigger is therefore 160 + 10 = 170 ticks after the last
        // one.
        if (trap.cooldownTicks > 0) {
            trap.cooldownTicks--;
            return;
        }

        trap.scanTicks++;
        if (trap.scanTicks < SCAN_INTERVAL_TICKS) {
            return;
        }

        trap.scanTicks = 0;
        // Growing the unit box by 5.5 on X and Z and by 3 on Y gives 12 by 7 by 12 blocks.
        AABB range = new AABB(pos).m_82377_(TRIGGER_RADIUS, 3.0D, TRIGGER_RADIUS);
        List<Mob> threats = serverLevel.m_6443_(Mob.class, range, SeismicTrapBlockEntity::isExcavationThreat);
        if (threats.isEmpty()) {
            return;
        }

        Vec3 origin = Vec3.m_82512_(pos);
        for (Mob threat : threats) {
            threat.m_6469_(serverLevel.m_269111_().m_269264_(), 4.0F);
            threat.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 4, false, true));
            threat.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 1, false, true));

            // Fixed push when the mob stands (almost) directly over the trap
            Vec3 push = threat.m_20182_().m_82546_(origin).m_165925_() < 0.01D
                    ? new Vec3(0.0D, 0.16D, 0.42D)
                    : threat.m_20182_().m_82546_(origin).m_82541_().m_82490_(0.68D).m_82520_(0.0D, 0.16D, 0.0D);
            // The push is added to the mob's current motion and does not replace it. Apart from
            // the near-centre case, it is the unit offset from the block centre times 0.68, plus
            // 0.16 upward. For example, a mob level with the centre and 3 blocks east gets (0.68,
            // 0.16, 0) added.
            threat.m_20256_(threat.m_20184_().m_82549_(push));
            threat.f_19864_ = true;
        }

        serverLevel.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 1.15F, 0.48F);
        serverLevel.m_8767_(ParticleTypes.f_123759_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.25D, pos.m_123343_() + 0.5D,
                28, 1.15D, 0.2D, 1.15D, 0.04D);

        // The cooldown is set only when at least one threat was found, because empty scans return
        // earlier.
        trap.cooldownTicks = COOLDOWN_TICKS;
        trap.m_6596_();
    }

    /**
     * Only these two entity types count, and only while they are alive.
     */
    private static boolean isExcavationThreat(Mob mob) {
        return mob.m_6084_()
                && (mob.m_6095_() == ModEntities.INFECTED_MINER.get()
                || mob.m_6095_() == ModEntities.INFECTED_BURROWER.get());
    }
}

/*
 * Anti-air block that, when off cooldown, scans every 10 server ticks for living INFECTED_HARPY,
 * SPORE_CARRIER or WINGED_SCREAMER mobs in a 12×11×12 box. Each one takes 3 damage, gets two
 * 70-tick effects and a downward push. A sound and particles follow, and then a 20-tick cooldown.
 * The counters work as in the seismic trap and are not written to NBT by this class.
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

public class SkyNetBlockEntity extends BlockEntity {

    private static final int SCAN_INTERVAL_TICKS = 10;
    private static final int COOLDOWN_TICKS = 20;
    private static final double NET_RADIUS = 5.5D;

    private int scanTicks;
    private int cooldownTicks;

    public SkyNetBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SKY_NET.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SkyNetBlockEntity net) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Scanning pauses during the cooldown and restarts from 0, so volleys come at least 20 +
        // 10 = 30 ticks apart.
        if (net.cooldownTicks > 0) {
            net.cooldownTicks--;
            return;
        }

        net.scanTicks++;
        if (net.scanTicks < SCAN_INTERVAL_TICKS) {
            return;
        }

        net.scanTicks = 0;
        // The box reaches 5 blocks above and below the block, giving 11 blocks of height for
        // catching fliers.
        AABB range = new AABB(pos).m_82377_(NET_RADIUS, 5.0D, NET_RADIUS);
        List<Mob> fliers = serverLevel.m_6443_(Mob.class, range, SkyNetBlockEntity::isAerialThreat);
        if (fliers.isEmpty()) {
            return;
        }

        for (Mob flier : fliers) {
            flier.m_6469_(serverLevel.m_269111_().m_269325_(), 3.0F);
            flier.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 70, 3, false, true));
            flier.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 70, 0, false, false));
            // Adding -0.46 to the vertical motion stacks with whatever velocity the flier already
            // has.
            flier.m_20256_(flier.m_20184_().m_82520_(0.0D, -0.46D, 0.0D));
            flier.f_19864_ = true;
        }

        serverLevel.m_5594_(null, pos, SoundEvents.f_12344_, SoundSource.BLOCKS, 0.9F, 1.45F);
        // Each flier adds 5 particles, capped at 18. For example, 2 fliers give 10 and 4 give 18.
        serverLevel.m_8767_(ParticleTypes.f_123797_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D,
                Math.min(18, fliers.size() * 5), 1.2D, 0.55D, 1.2D, 0.1D);

        // The cooldown starts only after at least one flier was hit, because empty scans return
        // earlier.
        net.cooldownTicks = COOLDOWN_TICKS;
        net.m_6596_();
    }

    private static boolean isAerialThreat(Mob mob) {
        return mob.m_6084_()
                && (mob.m_6095_() == ModEntities.INFECTED_HARPY.get()
                || mob.m_6095_() == ModEntities.SPORE_CARRIER.get()
                || mob.m_6095_() == ModEntities.WINGED_SCREAMER.get());
    }
}

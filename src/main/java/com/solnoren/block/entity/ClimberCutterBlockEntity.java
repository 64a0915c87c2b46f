/*
 * Hits specific infected climbing and flying mobs that come near the block, once per scan. Each
 * server tick, serverTick first counts down a cooldown. Once the cooldown is done, it counts ticks
 * toward a scan every 10 ticks. A scan that finds threats damages, slows and pushes each of them,
 * plays a sound and particles, and then starts a 20-tick cooldown.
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

public class ClimberCutterBlockEntity extends BlockEntity {
    /**
     * After a hit, 20 cooldown ticks run first and then 10 scan ticks, so the next scan comes 30
     * ticks later; scans that find nothing repeat every 10 ticks.
     */
    private static final int SCAN_INTERVAL_TICKS = 10;
    private static final int COOLDOWN_TICKS = 20;
    private static final double CUTTER_RADIUS = 3.6D;

    private int scanTicks;
    private int cooldownTicks;

    public ClimberCutterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CLIMBER_CUTTER.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ClimberCutterBlockEntity cutter) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        if (cutter.cooldownTicks > 0) {
            cutter.cooldownTicks--;
            return;
        }
        cutter.scanTicks++;
        if (cutter.scanTicks < SCAN_INTERVAL_TICKS) {
            return;
        }
        cutter.scanTicks = 0;

        // The box is the block expanded by 3.6 on each horizontal side and 4 vertically, giving
        // 8.2 by 9 by 8.2 blocks.
        AABB range = new AABB(pos).m_82377_(CUTTER_RADIUS, 4.0D, CUTTER_RADIUS);
        List<Mob> threats = serverLevel.m_6443_(Mob.class, range, ClimberCutterBlockEntity::isClimberThreat);
        if (threats.isEmpty()) {
            return;
        }

        Vec3 origin = Vec3.m_82512_(pos);
        for (Mob threat : threats) {
            // Each threat takes 7 damage and gets an effect lasting 45 ticks at amplifier 2.
            threat.m_6469_(serverLevel.m_269111_().m_269325_(), 7.0F);
            threat.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 45, 2, false, true));
            // Knock the mob away from the block; a fixed push is used when it sits right on top of it.
            Vec3 offset = threat.m_20182_().m_82546_(origin);
            Vec3 push = offset.m_165925_() < 0.01D
                    ? new Vec3(0.0D, 0.1D, 0.48D)
                    : offset.m_82541_().m_82490_(0.48D).m_82520_(0.0D, 0.1D, 0.0D);
            threat.m_20256_(threat.m_20184_().m_82549_(push));
            threat.f_19864_ = true;
        }

        serverLevel.m_5594_(null, pos, SoundEvents.f_12344_, SoundSource.BLOCKS, 1.1F, 0.62F);
        // Five particles are spawned per threat, capped at 20, so any four or more threats give
        // 20.
        serverLevel.m_8767_(ParticleTypes.f_123797_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.75D, pos.m_123343_() + 0.5D,
                Math.min(20, threats.size() * 5), 0.65D, 0.65D, 0.65D, 0.12D);
        // The cooldown starts only after a hit, and the block is marked changed only then.
        cutter.cooldownTicks = COOLDOWN_TICKS;
        cutter.m_6596_();
    }

    private static boolean isClimberThreat(Mob mob) {
        // Only living mobs of the four listed entity types count as threats.
        return mob.m_6084_()
                && (mob.m_6095_() == ModEntities.INFECTED_SPIDER.get()
                || mob.m_6095_() == ModEntities.INFECTED_CAVE_SPIDER.get()
                || mob.m_6095_() == ModEntities.INFECTED_HARPY.get()
                || mob.m_6095_() == ModEntities.WINGED_SCREAMER.get());
    }
}

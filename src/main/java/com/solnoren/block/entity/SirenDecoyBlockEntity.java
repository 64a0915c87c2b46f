/*
 * Decoy that runs for 640 ticks after activate. Every 20 ticks it clears the target of each living
 * infected hostile mob within 30 blocks horizontally and 12 vertically, and sends each one pathing
 * to the block at speed 1.25, with a sound and particles. activate also redirects at once and
 * returns how many mobs it moved. setActiveState keeps the block's ACTIVE property in step with
 * whether a run is going. The counters are not saved by this class, so after loading the tick
 * finds activeTicks at 0 and clears ACTIVE.
 */
package com.solnoren.block.entity;

import com.solnoren.block.SirenDecoyBlock;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class SirenDecoyBlockEntity extends BlockEntity {

    private static final int ACTIVE_TICKS = 640;
    private static final int PULSE_INTERVAL_TICKS = 20;
    private static final double ATTRACT_RADIUS = 30.0D;

    private int activeTicks;
    private int pulseTicks;

    public SirenDecoyBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SIREN_DECOY.get(), pos, state);
    }

    public int activate() {
        activeTicks = ACTIVE_TICKS;
        // The counter starts at a full interval because activate redirects right away, so the
        // first pulse from the tick comes 20 ticks later.
        pulseTicks = PULSE_INTERVAL_TICKS;
        setActiveState(true);
        m_6596_();
        return redirectInfected();
    }

    public void deactivate() {
        activeTicks = 0;
        pulseTicks = 0;
        setActiveState(false);
        m_6596_();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SirenDecoyBlockEntity siren) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        if (siren.activeTicks <= 0) {
            // An ACTIVE state with no remaining run (for example after reloading) is cleared.
            siren.setActiveState(false);
            return;
        }

        // Both counters drop every tick. Pulses land on ticks 20, 40 and so on up to 640, which
        // makes 32 pulses on top of the one activate makes.
        siren.activeTicks--;
        siren.pulseTicks--;
        if (siren.pulseTicks <= 0) {
            siren.pulseTicks = PULSE_INTERVAL_TICKS;
            siren.redirectInfected();
            serverLevel.m_5594_(null, pos, SoundEvents.f_12210_.m_203334_(), SoundSource.BLOCKS, 1.45F, 1.35F);
            serverLevel.m_8767_(ParticleTypes.f_175830_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.75D, pos.m_123343_() + 0.5D,
                    10, 0.32D, 0.28D, 0.32D, 0.01D);
            siren.m_6596_();
        }

        // deactivate runs after the final pulse, so the last tick still pulses before the counters
        // reset and ACTIVE clears.
        if (siren.activeTicks <= 0) {
            siren.deactivate();
        }
    }

    /**
     * Returns the number of mobs redirected, or 0 when the level is not a server level.
     */
    private int redirectInfected() {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) {
            return 0;
        }

        AABB range = new AABB(f_58858_).m_82377_(ATTRACT_RADIUS, 12.0D, ATTRACT_RADIUS);
        int redirected = 0;
        for (Mob mob : serverLevel.m_6443_(Mob.class, range, candidate ->
                candidate.m_6084_() && ModEntityPredicates.isInfectedHostile(candidate))) {
            // Each mob's target is cleared, and a path is requested to the centre of the block's
            // bottom face at speed 1.25.
            mob.m_6710_(null);
            mob.m_21573_().m_26519_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_(), f_58858_.m_123343_() + 0.5D,
                    1.25D);
            redirected++;
        }
        return redirected;
    }

    /**
     * The block state is written only when it has the ACTIVE property and the value differs.
     * Repeated calls with the same value therefore cause no block update. Flag 3 notifies
     * neighbours and sends the change to clients.
     */
    private void setActiveState(boolean active) {
        if (f_58857_ == null) {
            return;
        }
        BlockState state = m_58900_();
        if (state.m_61138_(SirenDecoyBlock.ACTIVE) && state.m_61143_(SirenDecoyBlock.ACTIVE) != active) {
            f_58857_.m_7731_(f_58858_, state.m_61124_(SirenDecoyBlock.ACTIVE, active), 3);
        }
    }
}

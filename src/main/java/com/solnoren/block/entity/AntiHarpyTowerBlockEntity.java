/*
 * Automatic tower that spends HEAVY_ROUNDS to shoot mobs of three listed types. loadFromHand adds
 * ammo up to 64, and only the ammo count is saved, under "Ammo", so the scan and cooldown counters
 * start at zero after a reload. serverTick waits out the cooldown, then needs 8 ticks with ammo
 * before it scans a box around the block. It hits the nearest living listed mob for 25 damage plus
 * two effects, spending one round and starting a 16-tick cooldown.
 */
package com.solnoren.block.entity;

import com.solnoren.registry.ModBlockEntities;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.registry.ModSounds;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class AntiHarpyTowerBlockEntity extends BlockEntity {
    private static final int MAX_AMMO = 64;
    private static final int SCAN_INTERVAL_TICKS = 8;
    private static final int SHOT_COOLDOWN_TICKS = 16;
    private static final double RANGE = 29.0D;

    private int ammo;
    private int scanTicks;
    private int cooldownTicks;

    public AntiHarpyTowerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANTI_HARPY_TOWER.get(), pos, state);
    }

    public int getAmmo() {
        return ammo;
    }

    public int getMaxAmmo() {
        return MAX_AMMO;
    }

    /**
     * Accepts only HEAVY_ROUNDS, up to the free capacity. For example, with 50 loaded a stack of
     * 32 loads 14. A creative source is not shrunk.
     */
    public int loadFromHand(ItemStack stack, boolean creativeSource) {
        if (!stack.m_150930_(ModItems.HEAVY_ROUNDS.get()) || ammo >= MAX_AMMO) {
            return 0;
        }
        int loaded = Math.min(MAX_AMMO - ammo, stack.m_41613_());
        ammo += loaded;
        if (!creativeSource) {
            stack.m_41774_(loaded);
        }
        m_6596_();
        return loaded;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AntiHarpyTowerBlockEntity tower) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // During the cooldown scanTicks does not advance. After a shot, 16 ticks of cooldown plus
        // 8 ticks of counting pass, so shots are at least 24 ticks apart.
        if (tower.cooldownTicks > 0) {
            tower.cooldownTicks--;
            return;
        }
        // With no ammo, the scan counter stops as well.
        if (tower.ammo <= 0) {
            return;
        }
        if (++tower.scanTicks < SCAN_INTERVAL_TICKS) {
            return;
        }
        tower.scanTicks = 0;

        // The box reaches 29 blocks out horizontally and 17 vertically. The nearest target is
        // measured to a point 1.2 above the block's lower centre.
        Mob target = serverLevel.m_6443_(
                        Mob.class,
                        new AABB(pos).m_82377_(RANGE, 17.0D, RANGE),
                        AntiHarpyTowerBlockEntity::isAerialThreat)
                .stream()
                .min(Comparator.comparingDouble(mob -> mob.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.2D, pos.m_123343_() + 0.5D)))
                .orElse(null);
        if (target == null) {
            return;
        }

        // 25 damage is applied with the source from m_269111_().m_269264_(). Two effects follow,
        // one for 100 ticks at amplifier 0 and one for 45 ticks at amplifier 1.
        target.m_6469_(serverLevel.m_269111_().m_269264_(), 25.0F);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 45, 1, false, true));

        // One round is spent and the cooldown is restarted only after a target was actually hit.
        tower.ammo--;
        tower.cooldownTicks = SHOT_COOLDOWN_TICKS;
        tower.m_6596_();

        serverLevel.m_5594_(null, pos, ModSounds.AUTOMATIC_TURRET_SHOT.get(), SoundSource.BLOCKS, 1.45F, 1.12F);
        // Eight particles are spawned 1.35 above the block with a 0.18 spread on each axis.
        serverLevel.m_8767_(ParticleTypes.f_123797_,
                pos.m_123341_() + 0.5D,
                pos.m_123342_() + 1.35D,
                pos.m_123343_() + 0.5D,
                8,
                0.18D,
                0.18D,
                0.18D,
                0.05D);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Ammo", ammo);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Loaded ammo is clamped to 0..64, so a tag holding 90 loads as 64 and a missing key gives
        // 0.
        ammo = Math.max(0, Math.min(MAX_AMMO, tag.m_128451_("Ammo")));
    }

    private static boolean isAerialThreat(Mob mob) {
        // Dead mobs are skipped, and the entity type is compared by identity with three registered
        // types.
        return mob.m_6084_()
                && (mob.m_6095_() == ModEntities.INFECTED_HARPY.get()
                || mob.m_6095_() == ModEntities.SPORE_CARRIER.get()
                || mob.m_6095_() == ModEntities.WINGED_SCREAMER.get());
    }
}

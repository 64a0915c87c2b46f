/*
 * A lava-infected, zombie-based mob fixed at STAGE_4_PLATED that sheds spore particles every 14
 * ticks and applies an effect when its melee hit lands. On death it bursts spores on the server
 * and, if a configured random roll passes, a living SporeNestEntity is nearby and a player is
 * within 18 blocks, it spawns an ash stalker aimed at that player. The stalker's position comes
 * from a bounded random search for open ground.
 */
package com.solnoren.entity;

import com.solnoren.config.CommonConfig;
import com.solnoren.evolution.InfectionEvolutionStage;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class SporeWhelpEntity extends LavaInfectedEntity {
    public SporeWhelpEntity(EntityType<? extends SporeWhelpEntity> entityType, Level level) {
        super(entityType, level);
        // f_21364_ is 12 for this mob; the evolution stage is set once here.
        this.f_21364_ = 12;
        this.setEvolutionStage(InfectionEvolutionStage.STAGE_4_PLATED);
    }

    /**
     * Starts from Zombie.m_34328_() and overrides six attribute values.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22281_, 4.5D)
                .m_22268_(Attributes.f_22279_, 0.345D)
                .m_22268_(Attributes.f_22277_, 34.0D)
                .m_22268_(Attributes.f_22278_, 0.12D)
                .m_22268_(Attributes.f_22284_, 1.0D);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Particles are sent only on the server and only on every 14th f_19797_ tick.
        if (m_9236_().m_5776_() || this.f_19797_ % 14 != 0 || !(m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        serverLevel.m_8767_(
                ParticleTypes.f_175833_,
                m_20185_(),
                m_20186_() + 0.75D,
                m_20189_(),
                4,
                0.24D,
                0.28D,
                0.24D,
                0.018D
        );
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        // The effect is added only when the superclass reports a landed hit on a living target: 70
        // ticks at amplifier 0.
        if (hurt && target instanceof LivingEntity living && !m_9236_().m_5776_()) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 70, 0, true, true, true));
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Death effects run before superclass handling and only on the server.
        if (!m_9236_().m_5776_() && m_9236_() instanceof ServerLevel serverLevel) {
            burstSpores(serverLevel);
            tryWakeNearbyNest(serverLevel);
        }
        super.m_6667_(source);
    }

    private void burstSpores(ServerLevel serverLevel) {
        serverLevel.m_5594_(
                null,
                m_20183_(),
                SoundEvents.f_12389_,
                SoundSource.HOSTILE,
                0.65F,
                0.62F
        );
        serverLevel.m_8767_(
                ParticleTypes.f_175833_,
                m_20185_(),
                m_20186_() + 0.45D,
                m_20189_(),
                20,
                0.65D,
                0.28D,
                0.65D,
                0.035D
        );
    }

    private void tryWakeNearbyNest(ServerLevel serverLevel) {
        // Stops when the roll exceeds the configured chance; with a chance of 0.25, a roll of 0.3
        // ends here.
        if (serverLevel.f_46441_.m_188500_() > CommonConfig.SPORE_WHELP_DEATH_REINFORCEMENT_CHANCE.get()) {
            return;
        }

        AABB nestSearch = m_20191_().m_82377_(9.0D, 3.0D, 9.0D);
        // Only the presence of a living nest within 9 blocks horizontally and 3 vertically
        // matters; none of the found nests is changed.
        List<SporeNestEntity> nests = serverLevel.m_6443_(SporeNestEntity.class, nestSearch, LivingEntity::m_6084_);
        if (nests.isEmpty()) {
            return;
        }

        Player nearestPlayer = serverLevel.m_45930_(this, 18.0D);
        // The nearest player within 18 blocks must be a ServerPlayer that fails m_5833_; otherwise
        // nothing spawns.
        if (!(nearestPlayer instanceof ServerPlayer target) || target.m_5833_()) {
            return;
        }

        BlockPos pos = findNearbyGround(serverLevel, m_20183_());
        if (pos == null) {
            return;
        }

        AshStalkerEntity stalker = ModEntities.ASH_STALKER.get().m_20615_(serverLevel);
        // Creation can yield null, in which case the reinforcement is dropped.
        if (stalker == null) {
            return;
        }

        // Centred on the block with a random yaw from 0 to 360 degrees.
        stalker.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, serverLevel.f_46441_.m_188501_() * 360.0F, 0.0F);
        // Finalised, targeted and tagged as a HORDE spawn before being added to the level, so it
        // enters the world already marked.
        stalker.m_6518_(serverLevel, serverLevel.m_6436_(pos), MobSpawnType.EVENT, null, null);
        stalker.m_6710_(target);
        LootContextHelper.markSpawnSource(stalker, ZombieSpawnSource.HORDE);
        serverLevel.m_47205_(stalker);
        serverLevel.m_8767_(
                ParticleTypes.f_123783_,
                pos.m_123341_() + 0.5D,
                pos.m_123342_() + 0.45D,
                pos.m_123343_() + 0.5D,
                18,
                0.42D,
                0.24D,
                0.42D,
                0.020D
        );
    }

    private BlockPos findNearbyGround(ServerLevel serverLevel, BlockPos center) {
        // Up to 14 random tries within x and z from -3 to 3 and y from -2 to 2 around the whelp. A
        // try fails when its chunk isn't loaded, when the candidate or the block above fails
        // m_60795_, or when the floor's top face isn't sturdy.
        for (int attempt = 0; attempt < 14; attempt++) {
            BlockPos candidate = center.m_7918_(
                    serverLevel.f_46441_.m_188503_(7) - 3,
                    serverLevel.f_46441_.m_188503_(5) - 2,
                    serverLevel.f_46441_.m_188503_(7) - 3
            );
            BlockPos floor = candidate.m_7495_();
            if (!serverLevel.m_46749_(candidate)
                    || !serverLevel.m_8055_(candidate).m_60795_()
                    || !serverLevel.m_8055_(candidate.m_7494_()).m_60795_()
                    || !serverLevel.m_8055_(floor).m_60783_(serverLevel, floor, Direction.UP)) {
                continue;
            }

            // The ash stalker's bounding box at the candidate must also pass m_45772_; after 14
            // misses the method returns null.
            if (serverLevel.m_45772_(ModEntities.ASH_STALKER.get().m_20680_()
                    .m_20384_(candidate.m_123341_() + 0.5D, candidate.m_123342_(), candidate.m_123343_() + 0.5D))) {
                return candidate;
            }
        }

        return null;
    }

    @Override
    public Component m_7755_() {
        // A custom name wins; otherwise the fixed translation key is used.
        Component customName = m_7770_();
        return customName != null
                ? customName
                : Component.m_237115_("entity.noches_muertas.spore_whelp");
    }
}

// Stand-in for Minecraft's Animal: fed its food it falls in love for 600 ticks; two loving animals of one kind within 8 blocks meet and make a baby.
package net.minecraft.world.entity.animal;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;
    private int breedCooldown;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    // The wander-and-look goals most vanilla animals share.
    protected void addStandInWanderGoals(double speed) {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, speed));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    // True when the stack is one of these minecraft: items.
    protected static boolean isStandInItem(ItemStack stack, String... ids) {
        if (stack.m_41619_()) {
            return false;
        }
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.m_41720_());
        return key != null && "minecraft".equals(key.m_135827_()) && Arrays.asList(ids).contains(key.m_135815_());
    }

    public boolean m_6898_(ItemStack stack) {
        return isStandInItem(stack, "wheat");
    }

    public boolean m_5957_() {
        return this.inLove <= 0;
    }

    public void m_27595_(Player player) {
        this.inLove = 600;
    }

    public boolean m_27593_() {
        return this.inLove > 0;
    }

    // canMate: another animal of the same class, both in love.
    public boolean m_7848_(Animal other) {
        return other != this && other.getClass() == getClass() && m_27593_() && other.m_27593_();
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_6898_(stack)) {
            // A baby given food gets no growth boost here, unlike the real Animal, which spends
            // the food to age it up.
            if (!m_6162_() && this.breedCooldown <= 0 && m_5957_()) {
                if (!m_9236_().m_5776_()) {
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    m_27595_(player);
                }
                return InteractionResult.m_19078_(m_9236_().m_5776_());
            }
            if (m_9236_().m_5776_()) {
                return InteractionResult.CONSUME;
            }
        }
        return super.m_6071_(player, hand);
    }

    // Same kind as the parent (vanilla animals breed their own EntityType).
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent) {
        // The real Animal leaves this abstract, so each kind defines its own offspring.
        Entity child = m_6095_().m_20615_(level);
        return child instanceof AgeableMob ageable ? ageable : null;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.breedCooldown > 0) {
            this.breedCooldown--;
        }
        if (this.inLove > 0) {
            this.inLove--;
            if (m_9236_() instanceof ServerLevel level) {
                // Every animal here seeks a mate on its own each tick; real animals do this only
                // through a BreedGoal they register.
                seekPartner(level);
            }
        }
    }

    private void seekPartner(ServerLevel level) {
        List<? extends Animal> partners = level.m_6443_(getClass(), m_20191_().m_82400_(8.0D),
                other -> m_7848_(other) && other.m_6084_());
        Animal partner = null;
        for (Animal other : partners) {
            if (partner == null || m_20280_(other) < m_20280_(partner)) {
                partner = other;
            }
        }
        if (partner == null) {
            return;
        }
        if (m_20280_(partner) > 9.0D) {
            m_21573_().m_5624_(partner, 1.0D);
            return;
        }
        // Breeds at once within 3 blocks; the real BreedGoal waits 60 ticks near its partner, and
        // real breeding also drops experience.
        AgeableMob child = m_142606_(level, partner);
        this.inLove = 0;
        partner.inLove = 0;
        this.breedCooldown = 6000;
        partner.breedCooldown = 6000;
        if (child != null) {
            child.m_6863_(true);
            child.m_7678_(m_20185_(), m_20186_(), m_20189_(), 0.0F, 0.0F);
            level.m_7967_(child);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("InLove", this.inLove);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.inLove = tag.m_128451_("InLove");
    }
}

// Stand-in for Minecraft's FoodData: a player's food level, saturation and exhaustion, ticked as in the game.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;
    private int lastFoodLevel = 20;

    // eat(nutrition, saturation)
    public void m_38707_(int nutrition, float saturationModifier) {
        this.foodLevel = Math.min(nutrition + this.foodLevel, 20);
        this.saturationLevel = Math.min(this.saturationLevel + (float) nutrition * saturationModifier * 2.0F, (float) this.foodLevel);
    }

    // eat(Item, ItemStack)
    public void m_38712_(Item item, ItemStack stack) {
        this.eat(item, stack, null);
    }

    // Forge: eat with the eater, so per-entity food properties apply
    public void eat(Item item, ItemStack stack, LivingEntity entity) {
        if (item.m_41472_()) {
            FoodProperties food = stack.getFoodProperties(entity);
            if (food != null) this.m_38707_(food.m_38744_(), food.m_38745_());
        }
    }

    // tick: exhaustion drains saturation then food; a full bar heals, an empty one starves
    public void m_38710_(Player player) {
        Difficulty difficulty = player.m_9236_().m_46791_();
        this.lastFoodLevel = this.foodLevel;
        if (this.exhaustionLevel > 4.0F) {
            this.exhaustionLevel -= 4.0F;
            if (this.saturationLevel > 0.0F) {
                this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
            } else if (difficulty != Difficulty.PEACEFUL) {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }
        boolean regen = player.m_9236_().m_46469_().m_46207_(net.minecraft.world.level.GameRules.f_46139_);
        if (regen && this.saturationLevel > 0.0F && player.m_36325_() && this.foodLevel >= 20) {
            this.tickTimer++;
            if (this.tickTimer >= 10) {
                float spent = Math.min(this.saturationLevel, 6.0F);
                player.m_5634_(spent / 6.0F);
                this.m_38703_(spent);
                this.tickTimer = 0;
            }
        } else if (regen && this.foodLevel >= 18 && player.m_36325_()) {
            this.tickTimer++;
            if (this.tickTimer >= 80) {
                player.m_5634_(1.0F);
                this.m_38703_(6.0F);
                this.tickTimer = 0;
            }
        } else if (this.foodLevel <= 0) {
            this.tickTimer++;
            if (this.tickTimer >= 80) {
                if (player.m_21223_() > 10.0F || difficulty == Difficulty.HARD || player.m_21223_() > 1.0F && difficulty == Difficulty.NORMAL) {
                    player.m_6469_(player.m_269291_().m_269064_(), 1.0F);
                }
                this.tickTimer = 0;
            }
        } else {
            this.tickTimer = 0;
        }
    }

    // readAdditionalSaveData
    public void m_38715_(CompoundTag tag) {
        if (tag.m_128425_("foodLevel", 99)) {
            this.foodLevel = tag.m_128451_("foodLevel");
            this.tickTimer = tag.m_128451_("foodTickTimer");
            this.saturationLevel = tag.m_128457_("foodSaturationLevel");
            this.exhaustionLevel = tag.m_128457_("foodExhaustionLevel");
        }
    }

    // addAdditionalSaveData
    public void m_38719_(CompoundTag tag) {
        tag.m_128405_("foodLevel", this.foodLevel);
        tag.m_128405_("foodTickTimer", this.tickTimer);
        tag.m_128350_("foodSaturationLevel", this.saturationLevel);
        tag.m_128350_("foodExhaustionLevel", this.exhaustionLevel);
    }

    // getFoodLevel
    public int m_38702_() { return this.foodLevel; }

    // needsFood
    public boolean m_38721_() { return this.foodLevel < 20; }

    // addExhaustion
    public void m_38703_(float exhaustion) { this.exhaustionLevel = Math.min(this.exhaustionLevel + exhaustion, 40.0F); }

    // setFoodLevel
    public void m_38705_(int level) { this.foodLevel = level; }
}

/*
 * Defines a melee item whose stats come from an ImprovisedWeaponType. The constructor turns the
 * type's attack damage and attack speed into fixed main-hand attribute modifiers. Hits cost
 * durability unless a cellular skill says the player's gear is preserved, and the tooltip is built
 * by WeaponTooltipHelper.
 */
package com.solnoren.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.solnoren.progression.CellularSkillTree;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ImprovisedWeaponItem extends Item {
    private final ImprovisedWeaponType weaponType;

    public ImprovisedWeaponItem(ImprovisedWeaponType weaponType, Item.Properties properties) {
        super(properties);
        this.weaponType = weaponType;
        // Both modifiers are additive and use the inherited identifiers; the map is built once
        // here and returned for every stack of this item.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", weaponType.getAttackDamage(), AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", weaponType.getAttackSpeed(), AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = builder.build();
    }

    public ImprovisedWeaponType getWeaponType() {
        return weaponType;
    }

    // Creative players cannot break blocks while holding the weapon.
    @Override
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        return !player.m_7500_();
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Non-player attackers always lose one durability point per hit; a player loses it only
        // when shouldPreserveGearDurability is false. The callback runs if the stack breaks,
        // sending the main-hand break event.
        if (!(attacker instanceof Player player) || !CellularSkillTree.shouldPreserveGearDurability(player)) {
            stack.m_41622_(1, attacker, entity -> entity.m_21166_(EquipmentSlot.MAINHAND));
        }
        // Returning true reports the hit as handled whether or not durability was spent.
        return true;
    }

    private final com.google.common.collect.Multimap<Attribute, AttributeModifier> defaultModifiers;

    @Override
    public com.google.common.collect.Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only the main hand gets the weapon's modifiers; every other slot falls back to the
        // parent's.
        return slot == EquipmentSlot.MAINHAND ? defaultModifiers : super.m_7167_(slot);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        WeaponTooltipHelper.appendImprovisedWeaponTooltip(stack, tooltipComponents, weaponType);
    }
}

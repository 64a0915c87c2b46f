// Stand-in for Minecraft's Item: an item kind with its properties and the overridable use hooks the game calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    // BY_BLOCK: the item of each block that has one
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    private final int maxStackSize;
    private final int maxDamage;
    private final boolean fireResistant;
    private final Rarity rarity;
    @Nullable private final Item craftingRemainingItem;
    @Nullable private final FoodProperties foodProperties;
    private final boolean canRepair;
    @Nullable private String descriptionId;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.fireResistant = properties.fireResistant;
        this.rarity = properties.rarity;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.foodProperties = properties.foodProperties;
        this.canRepair = properties.canRepair;
    }

    // byBlock
    public static Item m_41439_(Block block) {
        return f_41373_.getOrDefault(block, Items.f_41852_);
    }

    // asItem
    public Item m_5456_() { return this; }

    // use: food is eaten over time; other items do nothing
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (this.m_41472_()) {
            if (player.m_36391_(this.foodProperties.m_38747_())) {
                player.m_6672_(hand);
                return InteractionResultHolder.m_19096_(stack);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    // useOn
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    // finishUsingItem
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return this.m_41472_() ? entity.m_5584_(level, stack) : stack;
    }

    // getUseDuration
    public int m_8105_(ItemStack stack) {
        if (this.m_41472_()) return this.foodProperties.m_38748_() ? 16 : 32;
        return 0;
    }

    // getUseAnimation
    public UseAnim m_6164_(ItemStack stack) { return this.m_41472_() ? UseAnim.EAT : UseAnim.NONE; }

    // onUseTick
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    // appendHoverText
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    // inventoryTick
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    // onCraftedBy
    public void m_7836_(ItemStack stack, Level level, Player player) {
    }

    // hurtEnemy
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    // mineBlock
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) { return false; }

    // canAttackBlock
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) { return true; }

    // isCorrectToolForDrops
    public boolean m_8096_(BlockState state) { return false; }

    // interactLivingEntity
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // getRarity: enchanting raises common/uncommon to rare and rare to epic
    public Rarity m_41460_(ItemStack stack) {
        if (!stack.m_41793_()) return this.rarity;
        return switch (this.rarity) {
            case COMMON, UNCOMMON -> Rarity.RARE;
            case RARE -> Rarity.EPIC;
            default -> this.rarity;
        };
    }

    // getDefaultAttributeModifiers
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    // Forge: per-stack attribute modifiers
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return this.m_7167_(slot); }

    // getMaxStackSize
    public int m_41459_() { return this.maxStackSize; }

    // getMaxDamage
    public int m_41462_() { return this.maxDamage; }

    // canBeDepleted
    public boolean m_41465_() { return this.maxDamage > 0; }

    // Forge per-stack variants
    public int getMaxStackSize(ItemStack stack) { return this.m_41459_(); }

    public int getMaxDamage(ItemStack stack) { return this.m_41462_(); }

    public boolean isDamageable(ItemStack stack) { return this.m_41465_(); }

    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, java.util.function.Consumer<T> onBroken) { return amount; }

    // isEdible
    public boolean m_41472_() { return this.foodProperties != null; }

    // getFoodProperties
    @Nullable
    public FoodProperties m_41473_() { return this.foodProperties; }

    @Nullable
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) { return this.m_41473_(); }

    // hasCraftingRemainingItem
    public boolean m_41469_() { return this.craftingRemainingItem != null; }

    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return this.m_41469_() ? new ItemStack(this.craftingRemainingItem) : ItemStack.f_41583_;
    }

    // getDefaultInstance
    public ItemStack m_7968_() { return new ItemStack(this); }

    // getDescriptionId: item.<namespace>.<path> from the registry id
    public String m_5524_() {
        if (this.descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
            this.descriptionId = id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return this.descriptionId;
    }

    // getDescriptionId(ItemStack)
    public String m_5671_(ItemStack stack) { return this.m_5524_(); }

    // getDescription
    public Component m_41466_() { return Component.m_237115_(this.m_5524_()); }

    // getName
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(this.m_5671_(stack)); }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.m_135815_();
    }

    // Stand-in for Minecraft's Item.Properties: the builder of an item's settings.
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        /**
         * No setter in this stub fills this, so it stays null and the item never has a crafting
         * remainder; Minecraft's Properties sets it through craftRemainder.
         */
        @Nullable Item craftingRemainingItem;
        Rarity rarity = Rarity.COMMON;
        @Nullable FoodProperties foodProperties;
        /**
         * Nothing in this stub reads the flag; Minecraft's Item returns it from isFireResistant.
         */
        boolean fireResistant;
        /**
         * Nothing here sets this to false, whereas Forge's setNoRepair does.
         */
        boolean canRepair = true;

        // food
        public Item.Properties m_41489_(FoodProperties food) {
            this.foodProperties = food;
            return this;
        }

        // stacksTo
        public Item.Properties m_41487_(int size) {
            if (this.maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = size;
            return this;
        }

        // defaultDurability
        public Item.Properties m_41499_(int damage) {
            return this.maxDamage == 0 ? this.m_41503_(damage) : this;
        }

        // durability
        public Item.Properties m_41503_(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        // rarity
        public Item.Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        // fireResistant
        public Item.Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }
    }
}

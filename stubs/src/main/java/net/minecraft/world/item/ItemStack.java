// Stand-in for Minecraft's ItemStack: an item with count, damage and NBT tag (name, enchantments, mod data).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import com.google.common.collect.Multimap;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    // EMPTY
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable private final Item item;
    private int count;
    private int popTime;
    @Nullable private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item, count, null);
    }

    // Forge: the third argument is capability NBT, kept as nothing here
    public ItemStack(@Nullable ItemLike item, int count, @Nullable CompoundTag capNbt) {
        // The capability tag is dropped here; Forge keeps it for the stack's capabilities.
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    private ItemStack(CompoundTag saved) {
        ResourceLocation id = ResourceLocation.m_135820_(saved.m_128461_("id"));
        Item found = id == null ? null : BuiltInRegistries.ITEM.get(id);
        this.item = found;
        this.count = saved.m_128445_("Count");
        // Only id, Count and tag are read here; Forge also reads a ForgeCaps compound, and writes
        // one on save.
        if (saved.m_128425_("tag", 10)) {
            this.tag = saved.m_128469_("tag").m_6426_();
        }
    }

    // of: reads a stack saved by save
    public static ItemStack m_41712_(CompoundTag saved) {
        ItemStack stack = new ItemStack(saved);
        return stack.item == null ? f_41583_ : stack;
    }

    // save
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this.m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) this.count);
        if (this.tag != null) out.m_128365_("tag", this.tag.m_6426_());
        return out;
    }

    // isEmpty
    public boolean m_41619_() {
        return this == f_41583_ || this.item == null || this.item == Items.f_41852_ || this.count <= 0;
    }

    // getItem
    public Item m_41720_() { return this.m_41619_() ? Items.f_41852_ : this.item; }

    // is(Item)
    public boolean m_150930_(Item other) { return this.m_41720_() == other; }

    // is(TagKey)
    public boolean m_204117_(TagKey<Item> tagKey) {
        return tagKey.contains(BuiltInRegistries.ITEM.getKey(this.m_41720_()));
    }

    // getCount
    public int m_41613_() { return this.m_41619_() ? 0 : this.count; }

    // setCount
    public void m_41764_(int count) { this.count = count; }

    // grow
    public void m_41769_(int amount) { this.m_41764_(this.count + amount); }

    // shrink
    public void m_41774_(int amount) { this.m_41769_(-amount); }

    // split: takes up to amount into a new stack
    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, this.m_41613_());
        ItemStack out = this.m_255036_(taken);
        this.m_41774_(taken);
        return out;
    }

    // copy
    public ItemStack m_41777_() {
        if (this.m_41619_()) return f_41583_;
        ItemStack out = new ItemStack(this.m_41720_(), this.count);
        out.popTime = this.popTime;
        if (this.tag != null) out.tag = this.tag.m_6426_();
        return out;
    }

    // copyWithCount
    public ItemStack m_255036_(int count) {
        if (this.m_41619_()) return f_41583_;
        ItemStack out = this.m_41777_();
        out.m_41764_(count);
        return out;
    }

    // copyAndClear
    public ItemStack m_278832_() {
        if (this.m_41619_()) return f_41583_;
        ItemStack out = this.m_41777_();
        this.m_41764_(0);
        return out;
    }

    // getMaxStackSize
    public int m_41741_() { return this.m_41720_().getMaxStackSize(this); }

    // isStackable
    public boolean m_41753_() { return this.m_41741_() > 1 && (!this.m_41763_() || !this.m_41768_()); }

    // isDamageableItem
    public boolean m_41763_() {
        if (this.m_41619_() || !this.m_41720_().isDamageable(this)) return false;
        return this.tag == null || !this.tag.m_128471_("Unbreakable");
    }

    // isDamaged
    public boolean m_41768_() { return this.m_41763_() && this.m_41773_() > 0; }

    // getDamageValue
    public int m_41773_() { return this.tag == null ? 0 : this.tag.m_128451_("Damage"); }

    // setDamageValue
    public void m_41721_(int damage) { this.m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    // getMaxDamage
    public int m_41776_() { return this.m_41720_().getMaxDamage(this); }

    // hurt: adds damage (Unbreaking may skip points); true when the stack breaks
    public boolean m_220157_(int amount, RandomSource random, @Nullable ServerPlayer player) {
        if (!this.m_41763_()) return false;
        if (amount > 0) {
            int unbreaking = EnchantmentHelper.m_44843_(Enchantments.f_44986_, this);
            int skipped = 0;
            for (int i = 0; unbreaking > 0 && i < amount; i++) {
                // Every item gets this test here; Minecraft first makes armour take each point
                // with chance 0.6, so Unbreaking helps armour less.
                if (random.m_188503_(unbreaking + 1) > 0) skipped++;
            }
            amount -= skipped;
            if (amount <= 0) return false;
        }
        // The player argument goes unused here; Minecraft fires the item-durability-changed
        // advancement trigger for it.
        int damage = this.m_41773_() + amount;
        this.m_41721_(damage);
        return damage >= this.m_41776_();
    }

    // hurtAndBreak: damages the stack unless the holder is a creative player; runs onBroken and empties it when it breaks
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_) return;
        if (entity instanceof Player player && player.m_150110_().f_35937_) return;
        if (!this.m_41763_()) return;
        amount = this.m_41720_().damageItem(this, amount, entity, onBroken);
        if (this.m_220157_(amount, entity.m_217043_(), entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            // Minecraft also awards the item-broken statistic to a player holder; this stub does
            // not.
            this.m_41774_(1);
            this.m_41721_(0);
        }
    }

    // hasTag
    public boolean m_41782_() { return !this.m_41619_() && this.tag != null && !this.tag.m_128456_(); }

    // getTag
    @Nullable
    public CompoundTag m_41783_() { return this.tag; }

    // getOrCreateTag
    public CompoundTag m_41784_() {
        if (this.tag == null) this.tag = new CompoundTag();
        return this.tag;
    }

    // getOrCreateTagElement
    public CompoundTag m_41698_(String key) {
        CompoundTag root = this.m_41784_();
        if (!root.m_128425_(key, 10)) root.m_128365_(key, new CompoundTag());
        return root.m_128469_(key);
    }

    // getTagElement
    @Nullable
    public CompoundTag m_41737_(String key) {
        return this.tag != null && this.tag.m_128425_(key, 10) ? this.tag.m_128469_(key) : null;
    }

    // removeTagKey
    public void m_41749_(String key) {
        if (this.tag != null && this.tag.m_128441_(key)) {
            this.tag.m_128473_(key);
            if (this.tag.m_128456_()) this.tag = null;
        }
    }

    // getHoverName: the custom name in display.Name, else the item's name
    public Component m_41786_() {
        CompoundTag display = this.m_41737_("display");
        if (display != null && display.m_128425_("Name", 8)) {
            // Minecraft catches a parse error and removes a Name that fails or gives null; here
            // the Name stays and no error is caught.
            Component custom = Component.Serializer.m_130701_(display.m_128461_("Name"));
            if (custom != null) return custom;
        }
        return this.m_41720_().m_7626_(this);
    }

    // setHoverName
    public ItemStack m_41714_(@Nullable Component name) {
        if (name == null) {
            this.m_41787_();
        } else {
            this.m_41698_("display").m_128359_("Name", Component.Serializer.m_130703_(name));
        }
        return this;
    }

    // resetHoverName
    public void m_41787_() {
        CompoundTag display = this.m_41737_("display");
        if (display != null) {
            display.m_128473_("Name");
            if (display.m_128456_()) this.m_41749_("display");
        }
    }

    // hasCustomHoverName
    public boolean m_41788_() {
        CompoundTag display = this.m_41737_("display");
        return display != null && display.m_128425_("Name", 8);
    }

    // getRarity
    public Rarity m_41791_() { return this.m_41720_().m_41460_(this); }

    // isEnchanted
    public boolean m_41793_() {
        return this.tag != null && this.tag.m_128425_("Enchantments", 9) && !this.tag.m_128437_("Enchantments", 10).isEmpty();
    }

    // getEnchantmentTags
    public ListTag m_41785_() {
        return this.tag != null ? this.tag.m_128437_("Enchantments", 10) : new ListTag();
    }

    // getAttributeModifiers
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // An AttributeModifiers list in the stack's tag is ignored here; Minecraft uses it in
        // place of the item's defaults.
        return this.m_41720_().getAttributeModifiers(slot, this);
    }

    // use
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return this.m_41720_().m_7203_(level, player, hand);
    }

    // useOn
    public InteractionResult m_41661_(UseOnContext context) {
        // Minecraft first refuses adventure-mode placing without a matching CanPlaceOn tag and
        // awards the item-used statistic; this stub only calls the item.
        return this.m_41720_().m_6225_(context);
    }

    // finishUsingItem
    public ItemStack m_41671_(Level level, LivingEntity entity) {
        return this.m_41720_().m_5922_(this, level, entity);
    }

    // onUseTick
    public void m_41731_(Level level, LivingEntity entity, int remaining) {
        this.m_41720_().m_5929_(level, entity, this, remaining);
    }

    // getUseDuration
    public int m_41779_() { return this.m_41720_().m_8105_(this); }

    // inventoryTick
    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        if (this.popTime > 0) this.popTime--;
        if (this.item != null) this.item.m_6883_(this, level, entity, slot, selected);
    }

    // onCraftedBy
    public void m_41678_(Level level, Player player, int amount) {
        // The amount is ignored here; Minecraft adds it to the player's crafted statistic.
        this.m_41720_().m_7836_(this, level, player);
    }

    // hurtEnemy
    public void m_41640_(LivingEntity target, Player attacker) {
        // The result is dropped here; Minecraft awards the item-used statistic when it is true, in
        // mineBlock as well.
        this.m_41720_().m_7579_(this, target, attacker);
    }

    // mineBlock
    public void m_41686_(Level level, BlockState state, BlockPos pos, Player player) {
        this.m_41720_().m_6813_(this, level, state, pos, player);
    }

    // isCorrectToolForDrops
    public boolean m_41735_(BlockState state) { return this.m_41720_().m_8096_(state); }

    // interactLivingEntity
    public InteractionResult m_41647_(Player player, LivingEntity target, InteractionHand hand) {
        return this.m_41720_().m_6880_(this, player, target, hand);
    }

    // isEdible
    public boolean m_41614_() { return this.m_41720_().m_41472_(); }

    @Nullable
    public FoodProperties getFoodProperties(@Nullable LivingEntity entity) { return this.m_41720_().getFoodProperties(this, entity); }

    public ItemStack getCraftingRemainingItem() { return this.m_41720_().getCraftingRemainingItem(this); }

    // getDescriptionId
    public String m_41778_() { return this.m_41720_().m_5671_(this); }

    // getTooltipLines: name, the item's own lines, enchantments, and with advanced tooltips durability and id
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        // Minecraft also adds dye colour, lore, attribute modifiers and Unbreakable lines, honours
        // HideFlags, and shows the tag count in advanced tooltips.
        List<Component> lines = new ArrayList<>();
        MutableComponent name = Component.m_237119_().m_7220_(this.m_41786_()).m_130940_(this.m_41791_().f_43022_);
        if (this.m_41788_()) name.m_130940_(ChatFormatting.ITALIC);
        lines.add(name);
        this.m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        for (Map.Entry<Enchantment, Integer> e : EnchantmentHelper.m_44831_(this).entrySet()) {
            lines.add(e.getKey().m_44700_(e.getValue()));
        }
        if (flag.m_7050_()) {
            if (this.m_41768_()) {
                lines.add(Component.m_237110_("item.durability", this.m_41776_() - this.m_41773_(), this.m_41776_()));
            }
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(this.m_41720_());
            lines.add(Component.m_237113_(String.valueOf(id)).m_130940_(ChatFormatting.DARK_GRAY));
        }
        return lines;
    }

    // isSameItem
    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()); }

    // isSameItemSameTags
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        return Objects.equals(a.tag, b.tag);
    }

    // matches: same item, tags and count
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    @Override
    public String toString() {
        return this.m_41613_() + " " + this.m_41720_();
    }
}

/*
 * Runs a non-hostile trader mob that sells day-gated items for emeralds and buys listed materials
 * back for emeralds. On the server, interacting opens a menu whose buffer carries the entity id
 * and current day; the menu side then calls buyOffer or sellMaterial by list index, and both count
 * and take items across the whole inventory. A second, held-item path in handleLegacyTrade works
 * on the stack in one hand and steps through OFFERS with the stored offerIndex, which is saved to
 * and loaded from NBT. Every success, refusal and cycle plays one of three sounds at the trader's
 * position.
 */
package com.solnoren.survivor;

import com.solnoren.config.CommonConfig;
import com.solnoren.menu.SurvivorTraderMenu;
import com.solnoren.registry.ModItems;
import com.solnoren.registry.ModSounds;
import com.solnoren.scaling.DayScalingManager;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class SurvivorTraderEntity extends PathfinderMob {
    private static final String TAG_OFFER_INDEX = "OfferIndex";

    /**
     * Listed in ascending minDay order; buyOffer takes an index into this list, so reordering
     * changes what a given index buys. Suppliers defer the registry lookup until a trade is made.
     */
    public static final List<TradeOffer> OFFERS = List.of(
            new TradeOffer("bandage", 0, 2, () -> ModItems.STERILIZED_BANDAGE.get(), 1),
            new TradeOffer("clearblood_leaf", 0, 2, () -> ModItems.CLEARBLOOD_LEAF.get(), 3),
            new TradeOffer("survivor_ration", 0, 2, () -> ModItems.SURVIVOR_RATION.get(), 2),
            new TradeOffer("herbal_bandage", 3, 4, () -> ModItems.HERBAL_BANDAGE.get(), 1),
            new TradeOffer("bait", 5, 3, () -> ModItems.INFECTED_BAIT.get(), 1),
            new TradeOffer("antiseptic", 5, 4, () -> ModItems.IMPROVISED_ANTISEPTIC.get(), 1),
            new TradeOffer("survival_kit", 8, 5, () -> ModItems.SURVIVAL_KIT.get(), 1),
            new TradeOffer("firearm_parts", 10, 7, () -> ModItems.FIREARM_PARTS.get(), 1),
            new TradeOffer("reinforced_spike_trap", 12, 5, () -> ModItems.REINFORCED_SPIKE_TRAP.get(), 2),
            new TradeOffer("scrap_rounds", 15, 4, () -> ModItems.SCRAP_ROUNDS.get(), 12),
            new TradeOffer("improvised_shells", 18, 5, () -> ModItems.IMPROVISED_SHELLS.get(), 8),
            new TradeOffer("barricades", 18, 6, () -> ModItems.IMPROVISED_BARRICADE.get(), 4),
            new TradeOffer("barbed_wire_trap", 22, 6, () -> ModItems.BARBED_WIRE_TRAP.get(), 2),
            new TradeOffer("fortified_ration", 25, 5, () -> ModItems.FORTIFIED_SURVIVOR_RATION.get(), 2),
            new TradeOffer("natural_antiseptic", 25, 7, () -> ModItems.NATURAL_ANTISEPTIC.get(), 1),
            new TradeOffer("fish_trap", 30, 6, () -> ModItems.FISH_TRAP.get(), 1),
            new TradeOffer("heavy_rounds", 35, 8, () -> ModItems.HEAVY_ROUNDS.get(), 8),
            new TradeOffer("blood_essence_vial", 40, 10, () -> ModItems.BLOOD_ESSENCE_VIAL.get(), 1),
            new TradeOffer("ammo_supply_pipe", 45, 9, () -> ModItems.AMMO_SUPPLY_PIPE.get(), 4),
            new TradeOffer("breacher_shells", 55, 11, () -> ModItems.BREACHER_SHELLS.get(), 6),
            new TradeOffer("mutated_repair_table", 60, 18, () -> ModItems.MUTATED_REPAIR_TABLE.get(), 1),
            new TradeOffer("charred_jerky", 100, 9, () -> ModItems.CHARRED_JERKY.get(), 4)
    );

    /**
     * Each entry pays emeraldReward emeralds for materialCost of its item, e.g. 8 infected_flesh
     * for 1 emerald or 1 hot_infection_fragment for 7. The held-item path takes the first entry
     * whose item matches, so order decides which trade applies if two entries share an item.
     */
    public static final List<MaterialTrade> MATERIAL_TRADES = List.of(
            new MaterialTrade("infected_flesh", () -> ModItems.INFECTED_FLESH.get(), 8, 1),
            new MaterialTrade("mutated_fragment", () -> ModItems.MUTATED_FRAGMENT.get(), 4, 2),
            new MaterialTrade("rotten_core", () -> ModItems.ROTTEN_CORE.get(), 1, 3),
            new MaterialTrade("blood_essence", () -> ModItems.BLOOD_ESSENCE.get(), 1, 4),
            new MaterialTrade("bitter_root", () -> ModItems.BITTER_ROOT.get(), 4, 2),
            new MaterialTrade("purifying_fungus", () -> ModItems.PURIFYING_FUNGUS.get(), 2, 3),
            new MaterialTrade("hot_infection_fragment", () -> ModItems.HOT_INFECTION_FRAGMENT.get(), 1, 7)
    );

    /**
     * Used only by the held-item path; it may point at an offer that is still locked, which
     * currentOffer resolves each time it is read.
     */
    private int offerIndex;

    public SurvivorTraderEntity(EntityType<? extends SurvivorTraderEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22279_, 0.24D)
                .m_22268_(Attributes.f_22277_, 18.0D)
                .m_22268_(Attributes.f_22278_, 0.05D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Lower priority numbers win: the trader flees zombies within 10 blocks, at 1.0 speed when
        // walking and 1.18 when sprinting, before it wanders or looks at players.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, Zombie.class, 10.0F, 1.0D, 1.18D));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // With traders disabled, the interaction passes through, so neither the menu nor the voice
        // line appears.
        if (!CommonConfig.ENABLE_SURVIVOR_TRADERS.get()) return InteractionResult.PASS;

        if (player instanceof ServerPlayer serverPlayer) {
            // The extra-data writer puts the entity id first and the current day second, so
            // whatever reads this buffer must read the same two ints in that order.
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (containerId, inventory, ignored) -> new SurvivorTraderMenu(containerId, inventory, this),
                    Component.m_237115_("screen.noches_muertas.survivor_trader.title")
            ), buffer -> {
                buffer.m_130130_(this.m_19879_());
                buffer.m_130130_(this.currentDay());
            });
            this.sendTraderVoiceLine(serverPlayer);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    /**
     * Empty hand cycles the offer, a matching material is sold, emeralds buy the current offer,
     * and anything else is refused with a message.
     */
    public void handleLegacyTrade(Player player, InteractionHand hand) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        ItemStack held = player.m_21120_(hand);
        if (held.m_41619_()) {
            this.cycleOffer(serverPlayer);
            return;
        }

        // tryBuyMaterial also returns true when it refuses a short material stack, so that case
        // ends here instead of falling through to the emerald check.
        if (this.tryBuyMaterial(serverPlayer, hand, held)) return;

        if (held.m_150930_(Items.f_42616_)) {
            this.buyCurrentOffer(serverPlayer, hand, held);
            return;
        }

        serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.trader_holds_offer"), true);
        this.playNoSound();
    }

    private void cycleOffer(ServerPlayer player) {
        int day = this.currentDay();
        // Takes at most OFFERS.size() steps and stops at the first unlocked offer. From index 2 on
        // day 4 it stops at 3 (herbal_bandage, minDay 3); from index 2 on day 0 it passes every
        // locked entry and wraps to 0.
        for (int i = 0; i < OFFERS.size(); i++) {
            this.offerIndex = (this.offerIndex + 1) % OFFERS.size();
            if (OFFERS.get(this.offerIndex).isUnlocked(day)) break;
        }
        this.showCurrentOffer(player);
        this.playYesSound();
    }

    private void showCurrentOffer(ServerPlayer player) {
        // currentOffer replaces a locked index with a fallback, so the shown offer always matches
        // what buyCurrentOffer would sell.
        TradeOffer offer = this.currentOffer();
        player.m_5661_(Component.m_237110_(
                "message.noches_muertas.trader_current_offer",
                Component.m_237115_("trade.noches_muertas." + offer.id()),
                offer.emeraldCost()
        ), true);
    }

    private void buyCurrentOffer(ServerPlayer player, InteractionHand hand, ItemStack emeralds) {
        TradeOffer offer = this.currentOffer();
        // Only the held stack is counted here, unlike buyOffer, so emeralds spread over several
        // slots can still fall short.
        if (emeralds.m_41613_() < offer.emeraldCost()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.trader_missing_emeralds"), true);
            this.playNoSound();
            return;
        }

        // Payment is taken before the goods are given; consume skips payment when the player
        // ability flag f_35937_ is set.
        this.consume(player, hand, emeralds, offer.emeraldCost());
        this.give(player, new ItemStack(offer.item().get(), offer.count()));
        player.m_5661_(Component.m_237110_(
                "message.noches_muertas.trader_trade_done",
                Component.m_237115_("trade.noches_muertas." + offer.id())
        ), true);
        this.playTradeSound();
    }

    /**
     * Checks in order: index range, the day lock, then the emerald total across all slots.
     * Refusals only play a sound and message and change nothing.
     */
    public void buyOffer(ServerPlayer player, int offerIndex) {
        if (offerIndex < 0 || offerIndex >= OFFERS.size()) {
            this.playNoSound();
            return;
        }

        TradeOffer offer = OFFERS.get(offerIndex);
        if (!offer.isUnlocked(this.currentDay())) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.trader_locked_offer"), true);
            this.playNoSound();
            return;
        }

        // countItem sums every slot first, so consumeItem can then take the cost from several
        // stacks, e.g. a cost of 7 from slots holding 3 and 5 takes 3, then 4.
        if (this.countItem(player, Items.f_42616_) < offer.emeraldCost()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.trader_missing_emeralds"), true);
            this.playNoSound();
            return;
        }

        // With the ability flag f_35937_ set, nothing is removed but the goods are still given.
        if (!player.m_150110_().f_35937_) this.consumeItem(player, Items.f_42616_, offer.emeraldCost());
        this.give(player, new ItemStack(offer.item().get(), offer.count()));
        player.m_5661_(Component.m_237110_(
                "message.noches_muertas.trader_trade_done",
                Component.m_237115_("trade.noches_muertas." + offer.id())
        ), true);
        this.playTradeSound();
    }

    /**
     * Mirrors buyOffer for selling: validates the index, checks the material total across all
     * slots, removes materialCost and pays emeraldReward.
     */
    public void sellMaterial(ServerPlayer player, int materialIndex) {
        if (materialIndex < 0 || materialIndex >= MATERIAL_TRADES.size()) {
            this.playNoSound();
            return;
        }

        MaterialTrade trade = MATERIAL_TRADES.get(materialIndex);
        Item material = trade.item().get();
        if (this.countItem(player, material) < trade.materialCost()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.trader_missing_material"), true);
            this.playNoSound();
            return;
        }

        if (!player.m_150110_().f_35937_) this.consumeItem(player, material, trade.materialCost());
        this.give(player, new ItemStack(Items.f_42616_, trade.emeraldReward()));
        player.m_5661_(Component.m_237110_(
                "message.noches_muertas.trader_bought_material",
                Component.m_237115_("trade.noches_muertas." + trade.id()),
                trade.emeraldReward()
        ), true);
        this.playTradeSound();
    }

    private boolean tryBuyMaterial(ServerPlayer player, InteractionHand hand, ItemStack held) {
        for (MaterialTrade trade : MATERIAL_TRADES) {
            // Returns on the first entry that handles the held stack, whether it succeeded or was
            // refused.
            if (this.tryBuyMaterial(player, hand, held, trade.item().get(), trade.materialCost(), trade.emeraldReward(), trade.id())) {
                return true;
            }
        }
        return false;
    }

    private boolean tryBuyMaterial(ServerPlayer player, InteractionHand hand, ItemStack held, Item item, int materialCost, int emeraldReward, String tradeId) {
        // A false return means only that the held item is not this trade's material; once it
        // matches, the result is true even on refusal.
        if (!held.m_150930_(item)) return false;
        if (held.m_41613_() < materialCost) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.trader_missing_material"), true);
            this.playNoSound();
            return true;
        }

        this.consume(player, hand, held, materialCost);
        this.give(player, new ItemStack(Items.f_42616_, emeraldReward));
        player.m_5661_(Component.m_237110_(
                "message.noches_muertas.trader_bought_material",
                Component.m_237115_("trade.noches_muertas." + tradeId),
                emeraldReward
        ), true);
        this.playTradeSound();
        return true;
    }

    /**
     * Shrinks the stack and writes it back into the same hand, unless the player's f_35937_
     * ability flag is set.
     */
    private void consume(ServerPlayer player, InteractionHand hand, ItemStack stack, int amount) {
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(amount);
            player.m_21008_(hand, stack);
        }
    }

    private void give(ServerPlayer player, ItemStack stack) {
        if (!player.m_36356_(stack)) player.m_36176_(stack, false);
    }

    private int countItem(ServerPlayer player, Item item) {
        int count = 0;
        // Sums counts over every slot index the inventory reports.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(item)) {
                count += player.m_150109_().m_8020_(i).m_41613_();
            }
        }
        return count;
    }

    private void consumeItem(ServerPlayer player, Item item, int amount) {
        int remaining = amount;
        // Stops as soon as remaining reaches zero; callers check countItem first, so the loop
        // normally covers the whole amount.
        for (int i = 0; i < player.m_150109_().m_6643_() && remaining > 0; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_150930_(item)) continue;
            int taken = Math.min(remaining, stack.m_41613_());
            stack.m_41774_(taken);
            remaining -= taken;
        }
        player.m_150109_().m_6596_();
    }

    private TradeOffer currentOffer() {
        int day = this.currentDay();
        // floorMod keeps any stored value inside the list, e.g. -1 becomes 21.
        int safeIndex = Math.floorMod(this.offerIndex, OFFERS.size());
        TradeOffer current = OFFERS.get(safeIndex);
        if (current.isUnlocked(day)) return current;
        // A locked index falls back to the first unlocked offer, or to OFFERS.get(0) if none is
        // unlocked. offerIndex itself is left unchanged, so it stays locked until cycleOffer moves
        // it.
        return OFFERS.stream().filter(offer -> offer.isUnlocked(day)).findFirst().orElse(OFFERS.get(0));
    }

    public int currentDay() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // The day is clamped to Integer.MAX_VALUE before the int cast. Off a ServerLevel the
            // day is 0, which unlocks only the minDay 0 offers.
            return (int) Math.min(Integer.MAX_VALUE, DayScalingManager.getCurrentDay(serverLevel));
        }
        return 0;
    }

    private void playTradeSound() {
        this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.SURVIVOR_TRADE.get(), SoundSource.NEUTRAL, 0.58F, 1.0F);
    }

    private void playYesSound() {
        this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.SURVIVOR_CONFIRM.get(), SoundSource.NEUTRAL, 0.48F, 1.0F);
    }

    private void playNoSound() {
        this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.SURVIVOR_REJECT.get(), SoundSource.NEUTRAL, 0.48F, 1.0F);
    }

    private void sendTraderVoiceLine(ServerPlayer player) {
        int day = this.currentDay();
        String key;
        // Thresholds are tested from highest down, so day 50 gives the late line. The values 15,
        // 45 and 100 match the unlock days of scrap_rounds, ammo_supply_pipe and charred_jerky.
        if (day >= 100) {
            key = "message.noches_muertas.trader_voice.nether";
        } else if (day >= 45) {
            key = "message.noches_muertas.trader_voice.late";
        } else if (day >= 15) {
            key = "message.noches_muertas.trader_voice.mid";
        } else {
            key = "message.noches_muertas.trader_voice.early";
        }
        player.m_5661_(Component.m_237115_(key), false);
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The index is written raw; loading wraps it back into range.
        tag.m_128405_(TAG_OFFER_INDEX, this.offerIndex);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // floorMod maps any saved int into OFFERS, e.g. 25 becomes 3 and -1 becomes 21, so a
        // missing or bad value cannot index outside the list.
        this.offerIndex = Math.floorMod(tag.m_128451_(TAG_OFFER_INDEX), OFFERS.size());
    }

    /**
     * An offer is open on any day at or after minDay, so minDay 0 entries are available from the
     * start; count is the stack size handed over per purchase.
     */
    public record TradeOffer(String id, int minDay, int emeraldCost, Supplier<Item> item, int count) {
        public boolean isUnlocked(int day) {
            return day >= minDay;
        }
    }

    /**
     * Selling materialCost of the supplied item yields emeraldReward emeralds; id also forms the
     * trade's translation key.
     */
    public record MaterialTrade(String id, Supplier<Item> item, int materialCost, int emeraldReward) {
    }
}

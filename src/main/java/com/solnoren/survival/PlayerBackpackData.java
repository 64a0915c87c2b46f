/*
 * Keeps one equipped backpack and one equipped ammo pouch per player as stack compounds in the
 * player's persistent data, and pushes both to clients whenever either changes. On the server,
 * reads decode the stored compound. On a client-side level, reads come from
 * ClientPlayerBackpackState, which the ModNetwork sync messages fill. The event handlers carry
 * both items across a clone, drop them on death unless keepInventory is on, and resend the state
 * on login, respawn, dimension change and start of tracking. Ammo lookups check the main inventory
 * before the equipped pouch, and a pouch draw writes the edited pouch back through setAmmoPouch.
 */
package com.solnoren.survival;

import com.solnoren.item.AmmoPouchItem;
import com.solnoren.item.BackpackItem;
import com.solnoren.menu.BackpackContainer;
import com.solnoren.menu.BackpackMenu;
import com.solnoren.menu.PlayerBackpackMenu;
import com.solnoren.network.ClientPlayerBackpackState;
import com.solnoren.network.ModNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.NetworkHooks;

public final class PlayerBackpackData {
    /**
     * Each key holds one saved stack compound, or is absent when nothing is equipped in that slot.
     */
    private static final String TAG_EQUIPPED_BACKPACK = "noches_muertas.equipped_backpack";
    private static final String TAG_EQUIPPED_AMMO_POUCH = "noches_muertas.equipped_ammo_pouch";

    private PlayerBackpackData() {
    }

    public static ItemStack getBackpack(Player player) {
        if (player.m_9236_().m_5776_()) {
            ItemStack clientStack = ClientPlayerBackpackState.get(player.m_20148_());
            // The client path trusts only the synced cache, keyed by the player's UUID. It rejects
            // a stack that is an AmmoPouchItem even if it passes the BackpackItem test, so a pouch
            // never appears in the backpack slot.
            return clientStack.m_41720_() instanceof BackpackItem && !(clientStack.m_41720_() instanceof AmmoPouchItem) ? clientStack : ItemStack.f_41583_;
        }

        CompoundTag tag = player.getPersistentData();
        // 10 is the NBT compound tag type
        if (!tag.m_128425_(TAG_EQUIPPED_BACKPACK, 10)) {
            return ItemStack.f_41583_;
        }
        // The stack is rebuilt from the stored compound on every call. This is why
        // consumeAmmoPouchAmmo must pass its edited pouch back to setAmmoPouch.
        ItemStack stack = ItemStack.m_41712_(tag.m_128469_(TAG_EQUIPPED_BACKPACK));
        // The AmmoPouchItem exclusion is not repeated here because setBackpack's normalizeBackpack
        // already keeps pouches out of this key.
        return stack.m_41720_() instanceof BackpackItem ? stack : ItemStack.f_41583_;
    }

    public static ItemStack getAmmoPouch(Player player) {
        if (player.m_9236_().m_5776_()) {
            ItemStack clientStack = ClientPlayerBackpackState.getAmmoPouch(player.m_20148_());
            return clientStack.m_41720_() instanceof AmmoPouchItem ? clientStack : ItemStack.f_41583_;
        }

        CompoundTag tag = player.getPersistentData();
        if (!tag.m_128425_(TAG_EQUIPPED_AMMO_POUCH, 10)) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = ItemStack.m_41712_(tag.m_128469_(TAG_EQUIPPED_AMMO_POUCH));
        return stack.m_41720_() instanceof AmmoPouchItem ? stack : ItemStack.f_41583_;
    }

    /**
     * Stores at most one backpack. Passing a stack of 3 backpacks saves a copy with count 1, while
     * passing an ammo pouch or an empty stack removes the key.
     */
    public static void setBackpack(Player player, ItemStack stack) {
        ItemStack single = normalizeBackpack(stack);
        CompoundTag tag = player.getPersistentData();
        if (single.m_41619_()) {
            tag.m_128473_(TAG_EQUIPPED_BACKPACK);
        } else {
            tag.m_128365_(TAG_EQUIPPED_BACKPACK, single.m_41739_(new CompoundTag()));
        }

        // Only a server player triggers packets; a client-side call just edits local persistent
        // data.
        if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
            syncToTrackingAndSelf(serverPlayer);
        }
    }

    public static void setAmmoPouch(Player player, ItemStack stack) {
        ItemStack single = normalizeAmmoPouch(stack);
        CompoundTag tag = player.getPersistentData();
        if (single.m_41619_()) {
            tag.m_128473_(TAG_EQUIPPED_AMMO_POUCH);
        } else {
            tag.m_128365_(TAG_EQUIPPED_AMMO_POUCH, single.m_41739_(new CompoundTag()));
        }

        if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
            syncToTrackingAndSelf(serverPlayer);
        }
    }

    /**
     * Opens the slot menu without writing any extra data to the buffer, unlike the two
     * equipped-item screens below.
     */
    public static void openBackpackSlotScreen(ServerPlayer player) {
        MenuProvider provider = new SimpleMenuProvider(
                (containerId, inventory, ignored) -> new PlayerBackpackMenu(containerId, inventory),
                Component.m_237115_("screen.noches_muertas.player_backpack.title")
        );
        NetworkHooks.openScreen(player, provider);
    }

    public static void openEquippedBackpackScreen(ServerPlayer player) {
        ItemStack equipped = getBackpack(player);
        // With nothing equipped, an action-bar message is sent and no screen opens.
        if (equipped.m_41619_()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.player_backpack.empty"), true);
            return;
        }

        MenuProvider provider = new SimpleMenuProvider(
                (containerId, inventory, ignored) -> new BackpackMenu(containerId, inventory, 2),
                equipped.m_41786_()
        );
        // The buffer carries the same 2 passed to BackpackMenu on the server, followed by a copy
        // of the equipped stack, so the client menu is built with matching arguments.
        NetworkHooks.openScreen(player, provider, buffer -> {
            buffer.m_130130_(2);
            buffer.m_130055_(equipped.m_41777_());
        });
    }

    public static void openEquippedAmmoPouchScreen(ServerPlayer player) {
        ItemStack equipped = getAmmoPouch(player);
        if (equipped.m_41619_()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.player_ammo_pouch.empty"), true);
            return;
        }

        MenuProvider provider = new SimpleMenuProvider(
                (containerId, inventory, ignored) -> new BackpackMenu(containerId, inventory, 3),
                equipped.m_41786_()
        );
        // Same layout as the backpack screen, but with 3 in both the server menu and the buffer.
        NetworkHooks.openScreen(player, provider, buffer -> {
            buffer.m_130130_(3);
            buffer.m_130055_(equipped.m_41777_());
        });
    }

    public static boolean hasAmmo(Player player, Item ammoItem) {
        // When this abilities flag is true, the check passes without looking at any stack.
        if (player.m_150110_().f_35937_) {
            return true;
        }
        if (hasInventoryAmmo(player, ammoItem)) {
            return true;
        }
        return findAmmoPouchSlot(player, ammoItem) >= 0;
    }

    /**
     * Takes one item from the first matching inventory slot. Only when none is found does it draw
     * from the pouch, and it returns false when neither source has the item.
     */
    public static boolean consumeAmmo(Player player, Item ammoItem) {
        if (player.m_150110_().f_35937_) {
            return true;
        }
        if (consumeInventoryAmmo(player, ammoItem)) {
            return true;
        }
        return consumeAmmoPouchAmmo(player, ammoItem);
    }

    public static void syncToTrackingAndSelf(ServerPlayer player) {
        ModNetwork.sendPlayerBackpackToTrackingAndSelf(player, getBackpack(player), getAmmoPouch(player));
    }

    public static void syncKnownBackpacksTo(ServerPlayer receiver) {
        // Sends every player in the server's player list, including the receiver, to this one
        // receiver, so it learns about items that were equipped before it joined.
        for (ServerPlayer target : receiver.f_8924_.m_6846_().m_11314_()) {
            ModNetwork.sendPlayerBackpack(receiver, target.m_20148_(), getBackpack(target), getAmmoPouch(target));
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        boolean keepInventory = event.getEntity().m_9236_().m_46469_().m_46207_(GameRules.f_46133_);
        // A non-death clone always keeps both items. After a death they are kept only with
        // keepInventory, because otherwise onLivingDrops has already dropped and cleared them.
        if (!event.isWasDeath() || keepInventory) {
            setBackpack(event.getEntity(), getBackpack(event.getOriginal()));
            setAmmoPouch(event.getEntity(), getAmmoPouch(event.getOriginal()));
        }
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) {
            return;
        }
        ItemStack backpack = getBackpack(player);
        if (!backpack.m_41619_()) {
            // Drops a copy half a block above the player's position, then clears the slot so the
            // same item cannot also be restored on clone.
            event.getDrops().add(new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), backpack.m_41777_()));
            setBackpack(player, ItemStack.f_41583_);
        }
        ItemStack ammoPouch = getAmmoPouch(player);
        if (!ammoPouch.m_41619_()) {
            event.getDrops().add(new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), ammoPouch.m_41777_()));
            setAmmoPouch(player, ItemStack.f_41583_);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Login, respawn and dimension change all run the same two steps: first the receiver gets
        // everyone's state, then the player's own state goes to itself and its trackers.
        if (event.getEntity() instanceof ServerPlayer player) {
            syncKnownBackpacksTo(player);
            syncToTrackingAndSelf(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncKnownBackpacksTo(player);
            syncToTrackingAndSelf(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncKnownBackpacksTo(player);
            syncToTrackingAndSelf(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerStartTracking(PlayerEvent.StartTracking event) {
        // Both the viewer and the tracked entity must be server players; tracking any other entity
        // sends nothing.
        if (!(event.getEntity() instanceof ServerPlayer receiver) || !(event.getTarget() instanceof ServerPlayer target)) {
            return;
        }
        ModNetwork.sendPlayerBackpack(receiver, target.m_20148_(), getBackpack(target), getAmmoPouch(target));
    }

    private static ItemStack normalizeBackpack(ItemStack stack) {
        // Turns any non-backpack or empty stack into empty, including AmmoPouchItem stacks that
        // pass the BackpackItem test.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof BackpackItem) || stack.m_41720_() instanceof AmmoPouchItem) {
            return ItemStack.f_41583_;
        }
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(1);
        return copy;
    }

    private static ItemStack normalizeAmmoPouch(ItemStack stack) {
        // Any item other than an AmmoPouchItem clears the pouch slot when passed to setAmmoPouch.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof AmmoPouchItem)) {
            return ItemStack.f_41583_;
        }
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(1);
        return copy;
    }

    private static boolean hasInventoryAmmo(Player player, Item ammoItem) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            // Slots are scanned in index order, and the emptiness test skips a zero-count stack of
            // the right item.
            if (stack.m_41720_() == ammoItem && !stack.m_41619_()) {
                return true;
            }
        }
        return false;
    }

    private static boolean consumeInventoryAmmo(Player player, Item ammoItem) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() == ammoItem && !stack.m_41619_()) {
                // The inventory stack shrinks in place, so unlike the pouch path this needs no
                // write-back.
                stack.m_41774_(1);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first matching pouch slot index, or -1 when there is no pouch or no match.
     * hasAmmo only tests the result against 0.
     */
    private static int findAmmoPouchSlot(Player player, Item ammoItem) {
        ItemStack ammoPouch = getAmmoPouch(player);
        if (!(ammoPouch.m_41720_() instanceof AmmoPouchItem pouchItem)) {
            return -1;
        }
        BackpackContainer container = new BackpackContainer(ammoPouch, pouchItem.getSlotCount());
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41720_() == ammoItem && !stack.m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    private static boolean consumeAmmoPouchAmmo(Player player, Item ammoItem) {
        ItemStack ammoPouch = getAmmoPouch(player);
        if (!(ammoPouch.m_41720_() instanceof AmmoPouchItem pouchItem)) {
            return false;
        }
        BackpackContainer container = new BackpackContainer(ammoPouch, pouchItem.getSlotCount());
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41720_() != ammoItem || stack.m_41619_()) {
                continue;
            }
            // The edited slot lives in the container built over the decoded pouch. After m_6596_,
            // getBackpackStack is saved and resynced through setAmmoPouch, since without that
            // write the drawn ammo would reappear on the next read.
            stack.m_41774_(1);
            container.m_6596_();
            setAmmoPouch(player, container.getBackpackStack());
            return true;
        }
        return false;
    }
}

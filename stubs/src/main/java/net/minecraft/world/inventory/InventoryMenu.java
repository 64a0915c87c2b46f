// Stand-in for Minecraft's InventoryMenu: the player's own menu (2x2 crafting, armour, inventory, hotbar, offhand).
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's InventoryMenu, this stub has no recipe-book support.
 */
public class InventoryMenu extends AbstractContainerMenu {
    private static final EquipmentSlot[] SLOT_IDS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer resultSlots = new ResultContainer();
    // active
    public final boolean f_39703_;
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.f_39703_ = active;
        this.owner = owner;
        this.m_38897_(new ResultSlot(inventory.f_35978_, this.craftSlots, this.resultSlots, 0, 154, 28));
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) this.m_38897_(new Slot(this.craftSlots, col + row * 2, 98 + col * 18, 18 + row * 18));
        }
        for (int i = 0; i < 4; i++) {
            EquipmentSlot equipmentSlot = SLOT_IDS[i];
            this.m_38897_(new Slot(inventory, 39 - i, 8, 8 + i * 18) {
                @Override
                public int m_6641_() { return 1; }

                // Only an armour piece for this slot fits, whereas Minecraft asks whether the
                // stack can be equipped there, which also admits heads and other wearables, and it
                // keeps curse-of-binding pieces from being taken off.
                @Override
                public boolean m_5857_(ItemStack stack) { return slotFor(stack) == equipmentSlot; }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) this.m_38897_(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        }
        for (int col = 0; col < 9; col++) this.m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        this.m_38897_(new Slot(inventory, 40, 77, 62));
    }

    // the equipment slot an item goes to on shift-click
    private static EquipmentSlot slotFor(ItemStack stack) {
        // Minecraft picks the slot with Mob.getEquipmentSlotForItem, which also covers elytra and
        // heads; here every item but armour and shields maps to the main hand.
        if (stack.m_41720_() instanceof ArmorItem armor) return armor.m_40402_();
        if (stack.m_41720_() instanceof ShieldItem) return EquipmentSlot.OFFHAND;
        return EquipmentSlot.MAINHAND;
    }

    // slotsChanged: the result is the first crafting recipe that matches the grid
    @Override
    public void m_6199_(Container container) {
        Level level = this.owner.m_9236_();
        if (level == null || level.f_46443_) return;
        // Unlike Minecraft, this stub does not check that the player may use the recipe and sends
        // no slot packet to the client.
        Optional<CraftingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44107_, this.craftSlots, level);
        this.resultSlots.m_6836_(0, recipe.map(r -> r.m_5874_(this.craftSlots, level.m_9598_())).orElse(ItemStack.f_41583_));
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.resultSlots.m_6211_();
        if (!player.m_9236_().f_46443_) this.m_150411_(player, this.craftSlots);
    }

    @Override
    public boolean m_6875_(Player player) { return true; }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return result;
        ItemStack stack = slot.m_7993_();
        result = stack.m_41777_();
        EquipmentSlot target = slotFor(result);
        if (index == 0) {
            if (!this.m_38903_(stack, 9, 45, true)) return ItemStack.f_41583_;
            slot.m_40234_(stack, result);
        } else if (index < 9) {
            if (!this.m_38903_(stack, 9, 45, false)) return ItemStack.f_41583_;
        } else if (target.m_20743_() == EquipmentSlot.Type.ARMOR && !this.f_38839_.get(8 - target.m_20749_()).m_6657_()) {
            int armorIndex = 8 - target.m_20749_();
            if (!this.m_38903_(stack, armorIndex, armorIndex + 1, false)) return ItemStack.f_41583_;
        } else if (target == EquipmentSlot.OFFHAND && !this.f_38839_.get(45).m_6657_()) {
            if (!this.m_38903_(stack, 45, 46, false)) return ItemStack.f_41583_;
        } else if (index < 36) {
            if (!this.m_38903_(stack, 36, 45, false)) return ItemStack.f_41583_;
        } else if (index < 45) {
            if (!this.m_38903_(stack, 9, 36, false)) return ItemStack.f_41583_;
        } else if (!this.m_38903_(stack, 9, 45, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) slot.m_269060_(ItemStack.f_41583_);
        else slot.m_6654_();
        if (stack.m_41613_() == result.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        if (index == 0) player.m_36176_(stack, false);
        return result;
    }
}

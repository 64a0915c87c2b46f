/*
 * Client-side Forge event handlers that open NochesRecipeViewerScreen from the two mappings in
 * RecipeViewerKeyMappings. onKeyInput handles the keys while f_91074_ is set and f_91080_ is null,
 * and opens a viewer with no starting stack. onScreenKeyPressed handles the same keys inside a
 * container screen: hoveredSlotStack finds the stack under the cursor, and the viewer opens on it
 * in RECIPES or USES mode. hoveredSlotStack gets the screen's left and top offsets by reflection
 * through readScreenInt and findField, which cache the found Field objects in two static fields.
 */
package com.solnoren.client;

import com.mojang.blaze3d.platform.Window;

import java.lang.reflect.Field;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "noches_muertas", value = Dist.CLIENT)
public final class RecipeViewerClientInputEvents {
    /**
     * Reflective handles for AbstractContainerScreen's left and top offsets. readScreenInt fills
     * them on first use and reuses them afterwards; while a lookup keeps failing they stay null,
     * so each later call tries the lookup again.
     */
    private static Field leftPosField;
    private static Field topPosField;

    private RecipeViewerClientInputEvents() {
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Each loop runs for as long as its m_90859_ returns true. Both mappings open the same
        // no-argument viewer here; the split into recipes and uses happens only in
        // onScreenKeyPressed.
        while (RecipeViewerKeyMappings.OPEN_RECIPE_VIEWER.m_90859_()) {
            if (minecraft.f_91074_ != null && minecraft.f_91080_ == null) {
                minecraft.m_91152_(new NochesRecipeViewerScreen());
            }
        }

        while (RecipeViewerKeyMappings.OPEN_RECIPE_USES.m_90859_()) {
            if (minecraft.f_91074_ != null && minecraft.f_91080_ == null) {
                minecraft.m_91152_(new NochesRecipeViewerScreen());
            }
        }
    }

    @SubscribeEvent
    public static void onScreenKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Returns early when f_91074_ is null, when the viewer itself is the current screen so its
        // own key presses are left alone, and for any screen that is not a container screen, since
        // only those have slots to hover.
        if (minecraft.f_91074_ == null || event.getScreen() instanceof NochesRecipeViewerScreen || !(event.getScreen() instanceof AbstractContainerScreen<?>)) {
            return;
        }

        // On a match over an empty slot or no slot, the method returns without cancelling, so the
        // container screen still gets the key; otherwise the viewer opens on the hovered stack and
        // the event is cancelled.
        if (RecipeViewerKeyMappings.OPEN_RECIPE_VIEWER.m_90832_(event.getKeyCode(), event.getScanCode())) {
            ItemStack hovered = hoveredSlotStack(minecraft, event.getScreen()).orElse(ItemStack.f_41583_);
            if (hovered.m_41619_()) {
                return;
            }

            minecraft.m_91152_(new NochesRecipeViewerScreen(hovered, NochesRecipeViewerScreen.ViewMode.RECIPES));
            event.setCanceled(true);
            // Returning here keeps one press from also being checked against the USES mapping when
            // both mappings are bound to the same key.
            return;
        }

        if (RecipeViewerKeyMappings.OPEN_RECIPE_USES.m_90832_(event.getKeyCode(), event.getScanCode())) {
            ItemStack hovered = hoveredSlotStack(minecraft, event.getScreen()).orElse(ItemStack.f_41583_);
            if (hovered.m_41619_()) {
                return;
            }

            minecraft.m_91152_(new NochesRecipeViewerScreen(hovered, NochesRecipeViewerScreen.ViewMode.USES));
            event.setCanceled(true);
        }
    }

    /**
     * Scales the raw cursor position into screen coordinates, then tests each slot as a 16 by 16
     * square at left plus slot x and top plus slot y. The first slot that contains the cursor
     * decides the result: if it holds an empty stack, the method returns empty instead of
     * searching further.
     */
    private static Optional<ItemStack> hoveredSlotStack(Minecraft minecraft, Screen screen) {
        if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) {
            return Optional.empty();
        }

        Window window = minecraft.m_91268_();
        // Example: a raw x of 800 with m_85445_ at 400 and m_85443_ at 1600 gives mouseX = 800 *
        // 400 / 1600 = 200.
        double mouseX = minecraft.f_91067_.m_91589_() * window.m_85445_() / window.m_85443_();
        double mouseY = minecraft.f_91067_.m_91594_() * window.m_85446_() / window.m_85444_();
        // If reflection fails, the offset falls back to centring a 176 by 166 panel: a screen
        // f_96543_ of 400 gives (400 - 176) / 2 = 112.
        int left = readScreenInt(containerScreen, true).orElse((screen.f_96543_ - 176) / 2);
        int top = readScreenInt(containerScreen, false).orElse((screen.f_96544_ - 166) / 2);
        for (Slot slot : containerScreen.m_6262_().f_38839_) {
            int slotX = left + slot.f_40220_;
            int slotY = top + slot.f_40221_;
            if (mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16) {
                ItemStack stack = slot.m_7993_();
                return stack.m_41619_() ? Optional.empty() : Optional.of(stack.m_41777_());
            }
        }

        return Optional.empty();
    }

    /**
     * The left flag chooses between the left and top offset. Any reflective or runtime failure,
     * such as a missing field, becomes an empty Optional, so the caller uses its fallback.
     */
    private static Optional<Integer> readScreenInt(AbstractContainerScreen<?> screen, boolean left) {
        try {
            Field field = left ? leftPosField : topPosField;
            if (field == null) {
                // Two candidate names are tried in order on AbstractContainerScreen; the first one
                // declared there is cached.
                field = findField(AbstractContainerScreen.class, left ? new String[]{"leftPos", "f_97735_"} : new String[]{"topPos", "f_97736_"});
                if (left) {
                    leftPosField = field;
                } else {
                    topPosField = field;
                }
            }

            return Optional.of(field.getInt(screen));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return Optional.empty();
        }
    }

    /**
     * Returns the first name declared directly on type, with access enabled; inherited fields are
     * not searched. If no name matches, it throws the last NoSuchFieldException, or a new one when
     * names is empty.
     */
    private static Field findField(Class<?> type, String[] names) throws NoSuchFieldException {
        NoSuchFieldException last = null;
        for (String name : names) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException exception) {
                last = exception;
            }
        }

        throw last == null ? new NoSuchFieldException() : last;
    }
}

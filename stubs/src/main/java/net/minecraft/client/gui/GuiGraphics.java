// Stand-in for Minecraft's GuiGraphics: records every string drawn (and items, tooltips); shapes and textures are no-ops.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class GuiGraphics {
    /** Stand-in: every string drawn, in drawing order (tooltip lines included). */
    public final List<String> drawnStrings = new ArrayList<>();
    /** Stand-in: the lines of every tooltip drawn, one list per tooltip. */
    public final List<List<String>> drawnTooltips = new ArrayList<>();
    /** Stand-in: every item stack drawn. */
    public final List<ItemStack> drawnItems = new ArrayList<>();
    /** Stand-in: every texture blitted. */
    public final List<ResourceLocation> drawnTextures = new ArrayList<>();
    /** Stand-in: number of filled rectangles. */
    public int fills;
    /** Stand-in: every filled rectangle as {minX, minY, maxX, maxY, argb}, in drawing order. */
    public final List<int[]> drawnFills = new ArrayList<>();
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280656_(int minX, int maxX, int y, int color) {
        m_280509_(Math.min(minX, maxX), y, Math.max(minX, maxX) + 1, y + 1, color);
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        fills++;
        // Corners are kept as passed; the game swaps reversed corners before drawing, so a
        // recorded box may have minX above maxX.
        drawnFills.add(new int[]{minX, minY, maxX, maxY, color});
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        fills++;
    }

    public void m_280588_(int minX, int minY, int maxX, int maxY) {
        // Only pushes the rectangle: later drawing is neither clipped nor left out of the recorded
        // lists, and it is not intersected with the enclosing scissor as the game does.
        scissors.push(new int[]{minX, minY, maxX, maxY});
    }

    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        drawnStrings.add(text);
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.text(), x, y, color, dropShadow);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        drawnTextures.add(texture);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawnTextures.add(texture);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) drawnItems.add(stack);
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        m_280302_(font, stack, x, y, null);
    }

    public void m_280302_(Font font, ItemStack stack, int x, int y, String countText) {
        if (stack.m_41619_()) return;
        // Only the count text is drawn; the game also draws the durability bar and the cooldown
        // overlay here.
        if (stack.m_41613_() != 1 || countText != null) {
            String text = countText == null ? String.valueOf(stack.m_41613_()) : countText;
            m_280056_(font, text, x + 19 - 2 - font.m_92895_(text), y + 6 + 3, 0xFFFFFF, true);
        }
    }

    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        List<Component> lines = stack.m_41651_(minecraft.f_91074_, TooltipFlag.f_256752_);
        m_280666_(font, lines, mouseX, mouseY);
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        m_280666_(font, List.of(text), mouseX, mouseY);
    }

    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        List<String> strings = new ArrayList<>();
        for (Component line : lines) strings.add(line.getString());
        recordTooltip(strings);
    }

    private void recordTooltip(List<String> lines) {
        if (lines.isEmpty()) return;
        drawnTooltips.add(List.copyOf(lines));
        drawnStrings.addAll(lines);
    }
}

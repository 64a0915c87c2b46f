/*
 * A note item whose tooltip shows lore stored in the stack's tag: a title, a word-wrapped body and
 * an optional hint prefixed with "Pista: ". When the title key is absent it falls back to one
 * generic translated line. The title key alone switches to the lore view; a blank body or hint
 * simply adds no lines.
 */
package com.solnoren.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SurvivorNoteItem extends Item {
    /**
     * Tag keys are public so code elsewhere can write the lore that this tooltip reads.
     */
    public static final String TAG_LORE_TITLE = "SolnoRenLoreTitle";
    public static final String TAG_LORE_BODY = "SolnoRenLoreBody";
    public static final String TAG_LORE_NEXT = "SolnoRenLoreNext";
    /**
     * Maximum characters per wrapped line, counting joining spaces. A single word longer than this
     * still gets its own line, unsplit.
     */
    private static final int TOOLTIP_WRAP = 42;

    public SurvivorNoteItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        if (itemStack.m_41782_() && itemStack.m_41783_() != null && itemStack.m_41783_().m_128441_(TAG_LORE_TITLE)) {
            // The title is a literal string, not a translation key.
            tooltipComponents.add(Component.m_237113_(itemStack.m_41783_().m_128461_(TAG_LORE_TITLE)).m_130940_(ChatFormatting.GOLD));
            addWrappedTooltip(tooltipComponents, itemStack.m_41783_().m_128461_(TAG_LORE_BODY), ChatFormatting.GRAY);
            String next = itemStack.m_41783_().m_128461_(TAG_LORE_NEXT);
            if (!next.isBlank()) {
                addWrappedTooltip(tooltipComponents, "Pista: " + next, ChatFormatting.DARK_AQUA);
            }
            return;
        }

        tooltipComponents.add(Component.m_237115_("tooltip.noches_muertas.survivor_note").m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Greedy wrap on single spaces: a word starts a new line when adding it plus one space would
     * exceed TOOLTIP_WRAP. A 39-character line followed by a 3-letter word gives 39 + 3 + 1 = 43 >
     * 42, so the line is flushed first. Runs of spaces give empty words, which add an extra space
     * rather than being dropped.
     */
    private static void addWrappedTooltip(List<Component> tooltipComponents, String text, ChatFormatting color) {
        if (text == null || text.isBlank()) {
            return;
        }

        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            // The length guard keeps an overlong first word from producing an empty line.
            if (line.length() > 0 && line.length() + word.length() + 1 > TOOLTIP_WRAP) {
                tooltipComponents.add(Component.m_237113_(line.toString()).m_130940_(color));
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }

        // Flushes the last partial line, which the loop never emits.
        if (line.length() > 0) {
            tooltipComponents.add(Component.m_237113_(line.toString()).m_130940_(color));
        }
    }
}

package com.solnoren.world.structure;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

import org.junit.jupiter.api.Test;

/**
 * Survivor structures appear in chunks around players. No template is shipped, so the types
 * with a code-built layout are built block by block; barges and relays (template only) are skipped.
 */
class SurvivorStructureTest {
    /** The titles of the lore notes found in chests, one per structure. */
    private static List<String> noteTitles(TestGame game) {
        List<String> titles = new ArrayList<>();
        for (BlockEntity be : game.overworld().blockEntities()) {
            if (!(be instanceof RandomizableContainerBlockEntity chest) || !be.m_58900_().m_60713_(Blocks.f_50087_)) continue;
            for (int slot = 0; slot < chest.m_6643_(); slot++) {
                ItemStack stack = chest.m_8020_(slot);
                if (stack.m_150930_(ModItems.SURVIVOR_NOTE.get())) titles.add(stack.m_41783_().m_128461_("SolnoRenLoreTitle"));
            }
        }
        return titles;
    }

    private static TestGame startWithSureStructures(int day) {
        TestGame game = TestGame.start();
        CommonConfig.SURVIVOR_STRUCTURE_RARITY.set(1.0D);
        game.say("/nm dias fijar " + day);
        return game;
    }

    @Test
    void aStructureIsBuiltNearThePlayerWithALootChestAndALoreNote() {
        TestGame game = startWithSureStructures(20);
        game.tick(200); // the warm-up, then the first check
        List<String> notes = noteTitles(game);
        assertTrue(notes.size() == 1, notes.toString());
        assertTrue(notes.get(0).startsWith("Nota de sobreviviente "));
        assertTrue(SurvivorStructureSavedData.get(game.overworld()).hasGeneratedStructures());
        game.stop();
    }

    @Test
    void onDay1OnlyTheTypesDueOnDay1AreBuilt() {
        TestGame game = startWithSureStructures(1);
        CommonConfig.SURVIVOR_STRUCTURE_MIN_CHUNK_DISTANCE.set(1);
        CommonConfig.SURVIVOR_STRUCTURE_PLAYER_SCAN_COOLDOWN_TICKS.set(100);
        CommonConfig.SURVIVOR_STRUCTURE_CHECK_INTERVAL_TICKS.set(20);
        CommonConfig.ENABLE_SURVIVOR_STRUCTURE_ZOMBIES.set(false);
        game.tick(1400); // a scan about every 120 ticks after the warm-up
        List<String> notes = noteTitles(game);
        assertTrue(notes.size() >= 6, notes.toString());
        for (String title : notes) {
            // Camp (1), supply cache (2) and the abandoned hospital, which without its template is
            // built as a medical post (6), are the types due on day 1.
            assertTrue(title.startsWith("Nota de sobreviviente 1/") || title.startsWith("Nota de sobreviviente 2/")
                    || title.startsWith("Nota de sobreviviente 6/"), title);
        }
        game.stop();
    }
}

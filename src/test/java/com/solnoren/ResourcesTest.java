package com.solnoren;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.core.ModTags;
import com.solnoren.registry.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The mod's data files as the game reads them: lang text, item tags and advancements. */
class ResourcesTest {
    @Test
    void langTagsAndAdvancementsAreReadFromTheModsResources() {
        TestGame game = TestGame.start();
        // The login message is translatable; the console shows the lang file's text, not the key.
        assertTrue(game.player().receivedMessages.contains(
                "Has recibido el diario de supervivencia. Consultalo para saber por donde empezar."));
        assertTrue(new ItemStack(ModItems.IMPROVISED_GRENADE.get()).m_204117_(ModTags.Items.LOUD_WEAPONS));
        assertFalse(new ItemStack(ModItems.SURVIVAL_KIT.get()).m_204117_(ModTags.Items.LOUD_WEAPONS));
        assertNotNull(game.game.server.m_129889_().m_136041_(new ResourceLocation("noches_muertas", "death_50")));
        game.stop();
    }
}

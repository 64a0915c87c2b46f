/*
 * Boots the game through TestGame and checks that the mod's registries, attribute handler, client
 * setup hooks and game-bus login handler all took effect. It then checks that the common config
 * file is created with its defaults and that a value edited by hand is picked up on the next
 * start. The second test depends on order. The first game is stopped before the file is read and
 * rewritten, and the second game starts on the same run folder so it loads the edited file.
 */
package com.solnoren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.registry.ModMenuTypes;
import com.solnoren.registry.ModParticleTypes;
import com.solnoren.registry.ModSounds;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The mod loads through the launcher, and its config file is written and read back. */
class LoadingTest {
    @Test
    void modLoadsWithRegistriesHandlersAndClientSetup() {
        // Each start without a path gets a fresh temporary run folder, so no config or world from
        // another test is loaded.
        TestGame game = TestGame.start();
        // Looks the item up by the registry key written out in full, apart from the ModItems
        // holder, so an item registered under a different path fails here.
        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("noches_muertas", "security_key")));
        assertNotNull(ModBlocks.INFECTED_RESEARCH_TABLE.get());
        assertNotNull(ModItems.SCRAP_MINE.get());
        assertNotNull(ModSounds.AUTOMATIC_TURRET_SHOT.get());
        assertNotNull(ModParticleTypes.BLACK_ASH.get());
        // Entity types get their attribute maps from the mod's EntityAttributeCreationEvent handler.
        assertTrue(DefaultAttributes.m_22297_(ModEntities.TANK_ZOMBIE.get()).m_22245_(Attributes.f_22276_) > 20.0D);
        // Client setup: screens, keys, overlays, renderers and particle providers.
        assertTrue(MenuScreens.getScreenFactory(ModMenuTypes.INFECTED_RESEARCH_TABLE.get()).isPresent());
        // Key mappings, overlays, renderers and sprite sets are read from static collections the
        // client events fill, so these checks prove only that each registration ran, not how its
        // entries behave.
        assertFalse(RegisterKeyMappingsEvent.KEY_MAPPINGS.isEmpty());
        assertTrue(RegisterGuiOverlaysEvent.OVERLAYS.size() > 1);
        assertTrue(EntityRenderersEvent.RegisterRenderers.ENTITY_RENDERERS.containsKey(ModEntities.TANK_ZOMBIE.get()));
        assertTrue(RegisterParticleProvidersEvent.SPRITE_SETS.containsKey(ModParticleTypes.BLACK_ASH.get()));
        // Game-bus handlers are live: the login handler gave the new player the starter guide.
        assertTrue(game.player().m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.WEAPON_RESEARCH_GUIDE.get())));
        game.stop();
    }

    @Test
    void configIsWrittenWithDefaultsAndAChangedValueIsReadBack() throws Exception {
        TestGame first = TestGame.start();
        Path file = first.runDir.resolve("config/noches_muertas-common.toml");
        // The file is read only after this game stops, and it is edited before the second start
        // reads it.
        first.stop();
        String toml = Files.readString(file);
        // On failure the message shows the first 400 characters of the file, or all of it when the
        // file is shorter.
        assertTrue(toml.contains("hpPerDay = 1.25"), toml.substring(0, Math.min(400, toml.length())));

        // A plain text replace; because the contains check above passed, the exact line is present
        // and gets swapped.
        Files.writeString(file, toml.replace("hpPerDay = 1.25", "hpPerDay = 3.0"));
        // Reuses the first run folder, so the edited file is loaded instead of a fresh default
        // one.
        TestGame second = TestGame.start(first.runDir);
        assertEquals(3.0D, CommonConfig.HP_PER_DAY.get());
        // Sets the day count that the status estimate in the next command multiplies by the
        // configured value.
        second.say("/nm dias fijar 10");
        // The status estimate reads the configured value: 20 + 10 * 3.0.
        assertTrue(second.sayJoined("/nm beta2 estado").contains("HP=50.0"));
        second.stop();
    }
}

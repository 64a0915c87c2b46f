/*
 * Checks medical items and food through main-hand use, with contamination set directly through
 * PlayerContaminationData. A bandage is not spent on a healthy player, takes 5 off contamination
 * and then cools down, and the serum lowers it further with two side effects. A ration is eaten
 * over time, and the tea and the stew each give back a container while lowering contamination.
 */
package com.solnoren.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.infection.PlayerContaminationData;
import com.solnoren.registry.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Medical items, food and drinks. */
class MedicalAndFoodTest {
    @Test
    void bandageLowersContaminationOnceAndIsKeptWhenNothingNeedsTreating() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.tick(5);
        Hands.hold(game, ModItems.STERILIZED_BANDAGE.get(), 3);
        Hands.use(game);
        // At zero contamination the use spends nothing, so all 3 bandages stay.
        assertEquals(3, player.m_21205_().m_41613_(), "healthy players keep their bandage");

        PlayerContaminationData.setContamination(player, 6); // as an infected bite leaves it
        Hands.use(game);
        int after = PlayerContaminationData.getContamination(player);
        // Worked numbers: 6 − 5 = 1, with one bandage spent.
        assertEquals(1, after);
        assertEquals(2, player.m_21205_().m_41613_());
        Hands.use(game);
        // An immediate second use changes neither the count nor the contamination.
        assertEquals(2, player.m_21205_().m_41613_(), "cooling down");
        assertEquals(after, PlayerContaminationData.getContamination(player));

        Hands.hold(game, ModItems.UNSTABLE_SERUM.get(), 1);
        Hands.use(game);
        // Starting from 1, the serum must bring contamination lower still.
        assertTrue(PlayerContaminationData.getContamination(player) < after);
        assertTrue(player.m_21023_(MobEffects.f_19613_) && player.m_21023_(MobEffects.f_19612_), "the serum's side effects");
        game.stop();
    }

    @Test
    void foodIsEatenOverTimeAndDrinksAndStewsGiveBackTheirContainer() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.tick(5);
        // Food level set to 6 so eating has room to raise it.
        player.m_36324_().m_38705_(6);
        Hands.hold(game, ModItems.SURVIVOR_RATION.get(), 2);
        Hands.use(game);
        // Forty ticks let eating finish; one of the two rations is gone.
        game.tick(40);
        assertEquals(1, player.m_21205_().m_41613_());
        assertTrue(player.m_36324_().m_38702_() > 6);

        PlayerContaminationData.setContamination(player, 6);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 0));
        Hands.hold(game, ModItems.CLEARBLOOD_TEA.get(), 1);
        Hands.use(game);
        game.tick(40);
        // The tea leaves a container item in hand and lowers contamination from 6 to 3.
        assertEquals(Items.f_42590_, player.m_21205_().m_41720_());
        assertTrue(player.m_21023_(MobEffects.f_19605_));
        assertEquals(3, PlayerContaminationData.getContamination(player));

        player.m_36324_().m_38705_(6);
        Hands.hold(game, ModItems.HEARTY_ROOT_STEW.get(), 1);
        Hands.use(game);
        game.tick(40);
        // The stew leaves its container too and lowers contamination from 3 to 1.
        assertEquals(Items.f_42399_, player.m_21205_().m_41720_());
        assertEquals(1, PlayerContaminationData.getContamination(player));
        game.stop();
    }
}

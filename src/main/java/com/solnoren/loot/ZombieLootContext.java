/*
 * An immutable snapshot of everything the loot rules read about one killed zombie, built by
 * LootContextHelper.create and passed to each roll.
 */
package com.solnoren.loot;

import com.solnoren.variant.ZombieVariantType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.Zombie;

public record ZombieLootContext(
    ServerLevel level,
    Zombie zombie,
    ZombieVariantType variant,
    ZombieSpawnSource spawnSource,
    long currentDay,
    boolean bloodMoonActive,
    boolean devourer,
    boolean patientZero,
    RandomSource random
) {
}

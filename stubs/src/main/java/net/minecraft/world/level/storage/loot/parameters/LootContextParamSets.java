// Stand-in for Minecraft's LootContextParamSets: the vanilla parameter sets (required + optional).
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;
import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

public class LootContextParamSets {
    public static final LootContextParamSet f_81411_ = new LootContextParamSet(Set.of(f_81460_), Set.of(f_81455_)); // CHEST
    public static final LootContextParamSet f_81421_ = new LootContextParamSet(Set.of(f_81461_, f_81460_, f_81463_), Set.of(f_81455_, f_81462_, f_81464_)); // BLOCK
}

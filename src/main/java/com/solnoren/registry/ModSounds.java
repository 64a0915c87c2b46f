/*
 * Declares every custom sound event of the mod on one Forge deferred register under the
 * noches_muertas namespace. Each constant is a lazy handle made by the private register(String)
 * helper while the class initializes; the SoundEvent itself is built only when Forge runs the
 * sound registry event after register(IEventBus) has attached the register to the bus. Code
 * elsewhere, such as PlacedDefenseEntity.fireAt, reads a sound through get() on these handles,
 * which only works once that registry event has run.
 */
package com.solnoren.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * Declared ahead of the entries because static initializers run in order and the helper below
     * dereferences this field.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "noches_muertas");

    /**
     * No instances: the class exists only for its static handles and the two register methods.
     */
    private ModSounds() {
    }

    /**
     * Entries are sorted by id, and each field name is its id in upper case:
     * ADVANCED_AQUATIC_DEATH is registered as noches_muertas:advanced_aquatic_death. Keeping both
     * rules makes a field easy to match with its sound id.
     */
    public static final RegistryObject<SoundEvent> ADVANCED_AQUATIC_DEATH = register("advanced_aquatic_death");
    public static final RegistryObject<SoundEvent> ADVANCED_AQUATIC_HURT = register("advanced_aquatic_hurt");
    public static final RegistryObject<SoundEvent> ADVANCED_AQUATIC_IDLE = register("advanced_aquatic_idle");
    public static final RegistryObject<SoundEvent> ADVANCED_AQUATIC_LUNGE = register("advanced_aquatic_lunge");
    public static final RegistryObject<SoundEvent> APOCALYPSE_MILESTONE = register("apocalypse_milestone");
    /**
     * PlacedDefenseEntity.fireAt plays this at the muzzle after every turret shot, whatever the
     * turret type.
     */
    public static final RegistryObject<SoundEvent> AUTOMATIC_TURRET_SHOT = register("automatic_turret_shot");
    public static final RegistryObject<SoundEvent> BLOATER_DEATH_CLOUD = register("bloater_death_cloud");
    public static final RegistryObject<SoundEvent> BLOATER_EXPLOSION = register("bloater_explosion");
    public static final RegistryObject<SoundEvent> BLOATER_HURT = register("bloater_hurt");
    public static final RegistryObject<SoundEvent> BLOATER_IDLE = register("bloater_idle");
    /**
     * Blood moon has a start and an end id but no loop, as does total outbreak, while the
     * contaminated day, infectious fog and screaming night groups each add a _loop id.
     */
    public static final RegistryObject<SoundEvent> BLOOD_MOON_END = register("blood_moon_end");
    public static final RegistryObject<SoundEvent> BLOOD_MOON_START = register("blood_moon_start");
    public static final RegistryObject<SoundEvent> BOLT_ACTION_RIFLE_SHOT = register("bolt_action_rifle_shot");
    public static final RegistryObject<SoundEvent> BREACHER_SHOTGUN_SHOT = register("breacher_shotgun_shot");
    public static final RegistryObject<SoundEvent> CAVE_DISTANT_GROWL = register("cave_distant_growl");
    public static final RegistryObject<SoundEvent> COMMON_IDLE = register("common_idle");
    /**
     * Sorting by id puts these in the order end, loop, start rather than the order they would play
     * in; the fog and screaming night groups below sort the same way.
     */
    public static final RegistryObject<SoundEvent> CONTAMINATED_DAY_END = register("contaminated_day_end");
    public static final RegistryObject<SoundEvent> CONTAMINATED_DAY_LOOP = register("contaminated_day_loop");
    public static final RegistryObject<SoundEvent> CONTAMINATED_DAY_START = register("contaminated_day_start");
    public static final RegistryObject<SoundEvent> DEVOURER_DEATH = register("devourer_death");
    public static final RegistryObject<SoundEvent> DEVOURER_HURT = register("devourer_hurt");
    public static final RegistryObject<SoundEvent> DEVOURER_ROAR = register("devourer_roar");
    public static final RegistryObject<SoundEvent> DOUBLE_BARREL_BREACHER_SHOT = register("double_barrel_breacher_shot");
    /**
     * Eighteen entries follow one pattern, a death, hurt and idle id for each stage number from 0
     * to 5; EVOLVED_INFECTED_STAGE_3_HURT, for example, is
     * noches_muertas:evolved_infected_stage_3_hurt.
     */
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_0_DEATH = register("evolved_infected_stage_0_death");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_0_HURT = register("evolved_infected_stage_0_hurt");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_0_IDLE = register("evolved_infected_stage_0_idle");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_1_DEATH = register("evolved_infected_stage_1_death");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_1_HURT = register("evolved_infected_stage_1_hurt");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_1_IDLE = register("evolved_infected_stage_1_idle");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_2_DEATH = register("evolved_infected_stage_2_death");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_2_HURT = register("evolved_infected_stage_2_hurt");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_2_IDLE = register("evolved_infected_stage_2_idle");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_3_DEATH = register("evolved_infected_stage_3_death");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_3_HURT = register("evolved_infected_stage_3_hurt");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_3_IDLE = register("evolved_infected_stage_3_idle");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_4_DEATH = register("evolved_infected_stage_4_death");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_4_HURT = register("evolved_infected_stage_4_hurt");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_4_IDLE = register("evolved_infected_stage_4_idle");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_5_DEATH = register("evolved_infected_stage_5_death");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_5_HURT = register("evolved_infected_stage_5_hurt");
    public static final RegistryObject<SoundEvent> EVOLVED_INFECTED_STAGE_5_IDLE = register("evolved_infected_stage_5_idle");
    public static final RegistryObject<SoundEvent> FUNGAL_ATTACK = register("fungal_attack");
    public static final RegistryObject<SoundEvent> FUNGAL_DEATH = register("fungal_death");
    public static final RegistryObject<SoundEvent> FUNGAL_HURT = register("fungal_hurt");
    public static final RegistryObject<SoundEvent> FUNGAL_IDLE = register("fungal_idle");
    public static final RegistryObject<SoundEvent> HARPY_DEATH = register("harpy_death");
    public static final RegistryObject<SoundEvent> HARPY_DIVE = register("harpy_dive");
    public static final RegistryObject<SoundEvent> HARPY_HURT = register("harpy_hurt");
    public static final RegistryObject<SoundEvent> HARPY_IDLE = register("harpy_idle");
    public static final RegistryObject<SoundEvent> HORDE_START = register("horde_start");
    /**
     * Sixteen identity_ entries pair an _attack and a _death id for each of eight names: fast,
     * firefighter, heavy, light, medical, miner, quarantine and spore.
     */
    public static final RegistryObject<SoundEvent> IDENTITY_FAST_ATTACK = register("identity_fast_attack");
    public static final RegistryObject<SoundEvent> IDENTITY_FAST_DEATH = register("identity_fast_death");
    public static final RegistryObject<SoundEvent> IDENTITY_FIREFIGHTER_ATTACK = register("identity_firefighter_attack");
    public static final RegistryObject<SoundEvent> IDENTITY_FIREFIGHTER_DEATH = register("identity_firefighter_death");
    public static final RegistryObject<SoundEvent> IDENTITY_HEAVY_ATTACK = register("identity_heavy_attack");
    public static final RegistryObject<SoundEvent> IDENTITY_HEAVY_DEATH = register("identity_heavy_death");
    public static final RegistryObject<SoundEvent> IDENTITY_LIGHT_ATTACK = register("identity_light_attack");
    public static final RegistryObject<SoundEvent> IDENTITY_LIGHT_DEATH = register("identity_light_death");
    public static final RegistryObject<SoundEvent> IDENTITY_MEDICAL_ATTACK = register("identity_medical_attack");
    public static final RegistryObject<SoundEvent> IDENTITY_MEDICAL_DEATH = register("identity_medical_death");
    public static final RegistryObject<SoundEvent> IDENTITY_MINER_ATTACK = register("identity_miner_attack");
    public static final RegistryObject<SoundEvent> IDENTITY_MINER_DEATH = register("identity_miner_death");
    public static final RegistryObject<SoundEvent> IDENTITY_QUARANTINE_ATTACK = register("identity_quarantine_attack");
    public static final RegistryObject<SoundEvent> IDENTITY_QUARANTINE_DEATH = register("identity_quarantine_death");
    public static final RegistryObject<SoundEvent> IDENTITY_SPORE_ATTACK = register("identity_spore_attack");
    public static final RegistryObject<SoundEvent> IDENTITY_SPORE_DEATH = register("identity_spore_death");
    /**
     * Ids ending in _shot are not grouped together but sit wherever their names sort, from
     * bolt_action_rifle_shot near the top to unstable_primary_rifle_shot near the end.
     */
    public static final RegistryObject<SoundEvent> IMPROVISED_AUTOMATIC_RIFLE_SHOT = register("improvised_automatic_rifle_shot");
    public static final RegistryObject<SoundEvent> INFECTED_DROWNED_DEATH = register("infected_drowned_death");
    public static final RegistryObject<SoundEvent> INFECTED_DROWNED_GRAB = register("infected_drowned_grab");
    public static final RegistryObject<SoundEvent> INFECTED_DROWNED_HURT = register("infected_drowned_hurt");
    public static final RegistryObject<SoundEvent> INFECTED_DROWNED_IDLE = register("infected_drowned_idle");
    public static final RegistryObject<SoundEvent> INFECTED_MARKSMAN_RIFLE_SHOT = register("infected_marksman_rifle_shot");
    public static final RegistryObject<SoundEvent> INFECTIOUS_FOG_END = register("infectious_fog_end");
    public static final RegistryObject<SoundEvent> INFECTIOUS_FOG_LOOP = register("infectious_fog_loop");
    public static final RegistryObject<SoundEvent> INFECTIOUS_FOG_START = register("infectious_fog_start");
    public static final RegistryObject<SoundEvent> NIGHT_DISTANT_MOAN = register("night_distant_moan");
    public static final RegistryObject<SoundEvent> NIGHT_METAL_CREAK = register("night_metal_creak");
    public static final RegistryObject<SoundEvent> NIGHT_WIND_BREATH = register("night_wind_breath");
    public static final RegistryObject<SoundEvent> OLD_REVOLVER_SHOT = register("old_revolver_shot");
    /**
     * The patient_zero_ group has death, phase and roar ids but no hurt or idle id.
     */
    public static final RegistryObject<SoundEvent> PATIENT_ZERO_DEATH = register("patient_zero_death");
    public static final RegistryObject<SoundEvent> PATIENT_ZERO_PHASE = register("patient_zero_phase");
    public static final RegistryObject<SoundEvent> PATIENT_ZERO_ROAR = register("patient_zero_roar");
    public static final RegistryObject<SoundEvent> PIPE_CARBINE_SHOT = register("pipe_carbine_shot");
    public static final RegistryObject<SoundEvent> PRIMARY_COIL_RIFLE_SHOT = register("primary_coil_rifle_shot");
    public static final RegistryObject<SoundEvent> REINFORCED_PISTOL_SHOT = register("reinforced_pistol_shot");
    public static final RegistryObject<SoundEvent> RUNNER_ATTACK = register("runner_attack");
    public static final RegistryObject<SoundEvent> RUNNER_IDLE = register("runner_idle");
    public static final RegistryObject<SoundEvent> RUSTED_PISTOL_SHOT = register("rusted_pistol_shot");
    public static final RegistryObject<SoundEvent> SAWED_OFF_SHOTGUN_SHOT = register("sawed_off_shotgun_shot");
    public static final RegistryObject<SoundEvent> SCRAP_MACHINE_GUN_SHOT = register("scrap_machine_gun_shot");
    public static final RegistryObject<SoundEvent> SCRAP_NAILGUN_SHOT = register("scrap_nailgun_shot");
    public static final RegistryObject<SoundEvent> SCREAMER_DEATH = register("screamer_death");
    public static final RegistryObject<SoundEvent> SCREAMER_HURT = register("screamer_hurt");
    public static final RegistryObject<SoundEvent> SCREAMER_SCREAM = register("screamer_scream");
    public static final RegistryObject<SoundEvent> SCREAMER_WARNING = register("screamer_warning");
    public static final RegistryObject<SoundEvent> SCREAMING_NIGHT_END = register("screaming_night_end");
    public static final RegistryObject<SoundEvent> SCREAMING_NIGHT_LOOP = register("screaming_night_loop");
    public static final RegistryObject<SoundEvent> SCREAMING_NIGHT_START = register("screaming_night_start");
    public static final RegistryObject<SoundEvent> SPORE_CARRIER_ATTACK = register("spore_carrier_attack");
    public static final RegistryObject<SoundEvent> SPORE_CARRIER_DEATH = register("spore_carrier_death");
    public static final RegistryObject<SoundEvent> SPORE_CARRIER_DROP = register("spore_carrier_drop");
    public static final RegistryObject<SoundEvent> SPORE_CARRIER_HURT = register("spore_carrier_hurt");
    public static final RegistryObject<SoundEvent> SPORE_CARRIER_IDLE = register("spore_carrier_idle");
    public static final RegistryObject<SoundEvent> STRONG_ARMED_DEATH = register("strong_armed_death");
    public static final RegistryObject<SoundEvent> STRONG_ARMED_HURT = register("strong_armed_hurt");
    public static final RegistryObject<SoundEvent> STRONG_ARMED_IDLE = register("strong_armed_idle");
    public static final RegistryObject<SoundEvent> STRONG_ARMED_SLAM = register("strong_armed_slam");
    public static final RegistryObject<SoundEvent> SURVIVOR_CONFIRM = register("survivor_confirm");
    public static final RegistryObject<SoundEvent> SURVIVOR_RECRUIT = register("survivor_recruit");
    public static final RegistryObject<SoundEvent> SURVIVOR_REJECT = register("survivor_reject");
    public static final RegistryObject<SoundEvent> SURVIVOR_TRADE = register("survivor_trade");
    public static final RegistryObject<SoundEvent> TANK_DEATH = register("tank_death");
    public static final RegistryObject<SoundEvent> TANK_HURT = register("tank_hurt");
    public static final RegistryObject<SoundEvent> TANK_IDLE = register("tank_idle");
    public static final RegistryObject<SoundEvent> TANK_SLAM = register("tank_slam");
    public static final RegistryObject<SoundEvent> TOTAL_OUTBREAK_END = register("total_outbreak_end");
    public static final RegistryObject<SoundEvent> TOTAL_OUTBREAK_START = register("total_outbreak_start");
    public static final RegistryObject<SoundEvent> TRENCH_REVOLVER_SHOT = register("trench_revolver_shot");
    public static final RegistryObject<SoundEvent> TUBE_SMG_SHOT = register("tube_smg_shot");
    public static final RegistryObject<SoundEvent> UNSTABLE_PRIMARY_RIFLE_SHOT = register("unstable_primary_rifle_shot");
    public static final RegistryObject<SoundEvent> WINGED_SCREAMER_ATTACK = register("winged_screamer_attack");
    public static final RegistryObject<SoundEvent> WINGED_SCREAMER_DEATH = register("winged_screamer_death");
    public static final RegistryObject<SoundEvent> WINGED_SCREAMER_HURT = register("winged_screamer_hurt");
    public static final RegistryObject<SoundEvent> WINGED_SCREAMER_SCREAM = register("winged_screamer_scream");
    public static final RegistryObject<SoundEvent> WINGED_SCREAMER_WARNING = register("winged_screamer_warning");
    /**
     * Six zombie animals, chicken, cow, fox, pig, sheep and wolf, each get a death, hurt and idle
     * id, eighteen entries in all.
     */
    public static final RegistryObject<SoundEvent> ZOMBIE_CHICKEN_DEATH = register("zombie_chicken_death");
    public static final RegistryObject<SoundEvent> ZOMBIE_CHICKEN_HURT = register("zombie_chicken_hurt");
    public static final RegistryObject<SoundEvent> ZOMBIE_CHICKEN_IDLE = register("zombie_chicken_idle");
    public static final RegistryObject<SoundEvent> ZOMBIE_COW_DEATH = register("zombie_cow_death");
    public static final RegistryObject<SoundEvent> ZOMBIE_COW_HURT = register("zombie_cow_hurt");
    public static final RegistryObject<SoundEvent> ZOMBIE_COW_IDLE = register("zombie_cow_idle");
    public static final RegistryObject<SoundEvent> ZOMBIE_FOX_DEATH = register("zombie_fox_death");
    public static final RegistryObject<SoundEvent> ZOMBIE_FOX_HURT = register("zombie_fox_hurt");
    public static final RegistryObject<SoundEvent> ZOMBIE_FOX_IDLE = register("zombie_fox_idle");
    public static final RegistryObject<SoundEvent> ZOMBIE_PIG_DEATH = register("zombie_pig_death");
    public static final RegistryObject<SoundEvent> ZOMBIE_PIG_HURT = register("zombie_pig_hurt");
    public static final RegistryObject<SoundEvent> ZOMBIE_PIG_IDLE = register("zombie_pig_idle");
    public static final RegistryObject<SoundEvent> ZOMBIE_SHEEP_DEATH = register("zombie_sheep_death");
    public static final RegistryObject<SoundEvent> ZOMBIE_SHEEP_HURT = register("zombie_sheep_hurt");
    public static final RegistryObject<SoundEvent> ZOMBIE_SHEEP_IDLE = register("zombie_sheep_idle");
    public static final RegistryObject<SoundEvent> ZOMBIE_WOLF_DEATH = register("zombie_wolf_death");
    public static final RegistryObject<SoundEvent> ZOMBIE_WOLF_HURT = register("zombie_wolf_hurt");
    public static final RegistryObject<SoundEvent> ZOMBIE_WOLF_IDLE = register("zombie_wolf_idle");

    /**
     * Must be given the mod event bus. Calling it first initializes the class, which runs the
     * static fields top to bottom: SOUND_EVENTS, then every register(name) call, so all entries
     * are queued before the deferred register is attached here. DeferredRegister refuses entries
     * added after the registry event has fired, so new sounds belong in the field list above.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }

    // Every sound uses the variable-range form under noches_muertas:<name>.
    private static RegistryObject<SoundEvent> register(String name) {
        // The supplier runs only during the registry event, so the ResourceLocation and SoundEvent
        // are built then. The name becomes the id path and must use the characters
        // ResourceLocation allows (lowercase letters, digits, _ - . /), or construction fails; a
        // name used twice on the same DeferredRegister is rejected.
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.m_262824_(new ResourceLocation("noches_muertas", name)));
    }
}

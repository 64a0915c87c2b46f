/*
 * Declares the mod's items as static RegistryObject handles on one shared DeferredRegister and
 * attaches that register to the mod event bus in register. Each ITEMS.register call runs while the
 * class initialises, but it only records a name and a supplier. The suppliers that build the Item
 * objects run later, when Forge fires the item registry event, so a handle's get() works only
 * after that event. Food property constants are built once at class load and read by the food
 * suppliers. The suppliers also read handles from ModBlocks and ModEntities, constants from other
 * classes and CommonConfig values.
 */
package com.solnoren.registry;

import com.solnoren.config.CommonConfig;
import com.solnoren.defense.DefenseWeaponProfile;
import com.solnoren.defense.PlaceableDefenseItem;
import com.solnoren.explosive.ExplosiveWeaponProfile;
import com.solnoren.explosive.GrenadeLauncherItem;
import com.solnoren.explosive.ThrowableExplosiveItem;
import com.solnoren.firearm.FirearmItem;
import com.solnoren.firearm.FirearmType;
import com.solnoren.incendiary.IncendiaryWeaponProfile;
import com.solnoren.incendiary.ScrapFlamethrowerItem;
import com.solnoren.incendiary.ThrowableIncendiaryItem;
import com.solnoren.item.AmmoPouchItem;
import com.solnoren.item.AreaPickaxeItem;
import com.solnoren.item.BackpackItem;
import com.solnoren.item.CellularRoleArmorItem;
import com.solnoren.item.CharredNetherGuideItem;
import com.solnoren.item.ClearbloodTeaItem;
import com.solnoren.item.CompanionCompassItem;
import com.solnoren.item.DisinfectedCellsItem;
import com.solnoren.item.EmberDisperserItem;
import com.solnoren.item.FleshGolemCoreItem;
import com.solnoren.item.ImprovedInfectedBaitItem;
import com.solnoren.item.ImprovisedWeaponItem;
import com.solnoren.item.ImprovisedWeaponType;
import com.solnoren.item.InfectedBaitItem;
import com.solnoren.item.LightRemedyItem;
import com.solnoren.item.LoreItem;
import com.solnoren.item.MedicalItem;
import com.solnoren.item.OutbreakCompassItem;
import com.solnoren.item.RoutePaperItem;
import com.solnoren.item.ScavengedArmorItem;
import com.solnoren.item.ScavengerContractItem;
import com.solnoren.item.SecurityKeyItem;
import com.solnoren.item.SurvivalBowlFoodItem;
import com.solnoren.item.SurvivalDrinkItem;
import com.solnoren.item.SurvivalFoodItem;
import com.solnoren.item.SurvivorNoteItem;
import com.solnoren.item.SurvivorWhistleItem;
import com.solnoren.item.WalkieTalkieItem;
import com.solnoren.item.WeaponResearchGuideItem;

import net.minecraft.ChatFormatting;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Created for the item registry with the namespace noches_muertas, so each name passed to
     * ITEMS.register below becomes noches_muertas:<name>. Static initialisers run in textual
     * order, and the register lines call ITEMS directly. A register line placed above this
     * declaration would therefore run while ITEMS is still null and throw during class
     * initialisation. DeferredRegister rejects a second entry under the same name, so every
     * registry string in this class has to be unique.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "noches_muertas");

    /**
     * Each food constant is built once when the class loads and then handed to a food supplier
     * further down. Each chain starts from a new Builder, passes two values through m_38760_ and
     * m_38758_ (here 7 and 0.55F), and ends with m_38767_, which yields the finished
     * FoodProperties stored in the field. This constant adds no effect entries, so eating it only
     * applies those two values.
     */
    private static final FoodProperties SURVIVOR_RATION_FOOD = new FoodProperties.Builder()
            .m_38760_(7)
            .m_38758_(0.55F)
            .m_38767_();
    /**
     * Forge's Builder.effect takes a supplier plus a probability, so a new MobEffectInstance is
     * created each time the effect list is read instead of one mutable instance being shared by
     * every eater. MobEffectInstance takes an effect, a duration in ticks and an amplifier: 180
     * ticks is 9 seconds at 20 ticks per second, and amplifier 0 is level I. Under vanilla eating
     * logic a random float in [0, 1) must fall below 0.18F, so about 18 of every 100 servings
     * apply it.
     */
    private static final FoodProperties CHARRED_JERKY_FOOD = new FoodProperties.Builder()
            .m_38760_(4)
            .m_38758_(0.35F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19612_, 180, 0), 0.18F)
            .m_38767_();
    /**
     * Three separate effect entries, each with its own supplier and chance, so under vanilla
     * eating logic each one is rolled on its own rather than as a group. Durations convert as 260
     * ticks = 13 s, 120 ticks = 6 s and 80 ticks = 4 s, all at amplifier 0. The first entry uses
     * the same f_19612_ effect as the charred jerky, with a longer duration and a higher chance
     * (0.50F against 0.18F).
     */
    private static final FoodProperties INFECTED_JERKY_FOOD = new FoodProperties.Builder()
            .m_38760_(5)
            .m_38758_(0.2F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19612_, 260, 0), 0.50F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19604_, 120, 0), 0.28F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19614_, 80, 0), 0.12F)
            .m_38767_();
    /**
     * Shares its first two effects with the infected jerky: f_19612_ for 240 ticks (12 s) at
     * chance 0.35F, and f_19604_ for 100 ticks (5 s) at chance 0.20F, both at amplifier 0. The
     * infected jerky's third entry, f_19614_, is not included. The two builder values are 5 and
     * 0.25F, against 5 and 0.2F for the infected jerky.
     */
    private static final FoodProperties MOLDY_RATION_FOOD = new FoodProperties.Builder()
            .m_38760_(5)
            .m_38758_(0.25F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19612_, 240, 0), 0.35F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19604_, 100, 0), 0.20F)
            .m_38767_();
    /**
     * No effect entries. Compared with the survivor ration, its builder values rise from 7 and
     * 0.55F to 8 and 0.65F. Only ROOT_STEW reads this constant, and it is built as a
     * SurvivalBowlFoodItem rather than a SurvivalFoodItem.
     */
    private static final FoodProperties ROOT_STEW_FOOD = new FoodProperties.Builder()
            .m_38760_(8)
            .m_38758_(0.65F)
            .m_38767_();
    /**
     * A probability of 1.0F covers the whole [0, 1) range a random float can take, so the entry
     * applies every time it is rolled: f_19617_ for 600 ticks, which is 30 seconds, at level I.
     * Its builder values, 10 and 0.75F, are the highest among the constants used by non-bowl foods
     * (survivor 7, charred 4, infected 5, moldy 5).
     */
    private static final FoodProperties FORTIFIED_SURVIVOR_RATION_FOOD = new FoodProperties.Builder()
            .m_38760_(10)
            .m_38758_(0.75F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 600, 0), 1.0F)
            .m_38767_();
    /**
     * Two guaranteed entries at chance 1.0F: f_19605_ for 120 ticks (6 s) and f_19617_ for 800
     * ticks (40 s), both at amplifier 0. The f_19617_ entry lasts 200 ticks longer than the
     * fortified ration's 600. The builder values, 12 and 0.85F, are above every constant declared
     * before this one.
     */
    private static final FoodProperties HEARTY_ROOT_STEW_FOOD = new FoodProperties.Builder()
            .m_38760_(12)
            .m_38758_(0.85F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 120, 0), 1.0F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 800, 0), 1.0F)
            .m_38767_();
    /**
     * Uses the same two effects as the hearty root stew. f_19605_ runs 160 ticks (8 s) instead of
     * 120. f_19617_ keeps 800 ticks, but its amplifier goes from 0 to 1, which is level II in
     * MobEffectInstance terms. The m_38758_ value of 1.0F is the largest of the eight food
     * constants, while m_38760_ stays at 12, the same as the hearty stew.
     */
    private static final FoodProperties BLOOD_ESSENCE_BROTH_FOOD = new FoodProperties.Builder()
            .m_38760_(12)
            .m_38758_(1.0F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 160, 0), 1.0F)
            .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 800, 1), 1.0F)
            .m_38767_();

    /**
     * Private and empty, so the class is never instantiated. It is reached only through its static
     * fields and register.
     */
    private ModItems() {
    }

    /**
     * Plain Item with default properties. A supplier given to ITEMS.register is called only when
     * Forge builds the item registry. Until then the returned RegistryObject is an empty handle
     * whose get() throws. Code that runs during static setup elsewhere must keep the handle and
     * must not call get() on it.
     */
    public static final RegistryObject<Item> INFECTED_FLESH = ITEMS.register("infected_flesh", () -> new Item(new Item.Properties()));
    /**
     * From here on, the Rarity passed to m_41497_ steps through UNCOMMON, RARE and EPIC. Vanilla
     * Rarity mainly sets the colour of the item's displayed name. Besides that call, these lines
     * follow the same pattern as the plain Item above.
     */
    public static final RegistryObject<Item> MUTATED_FRAGMENT = ITEMS.register("mutated_fragment", () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ROTTEN_CORE = ITEMS.register("rotten_core", () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BLOOD_ESSENCE = ITEMS.register("blood_essence", () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> DEVOURER_HEART = ITEMS.register("devourer_heart", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> PATIENT_ZERO_SAMPLE = ITEMS.register("patient_zero_sample", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> PRIMARY_INFECTED_CORE = ITEMS.register("primary_infected_core", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * LoreItem receives a key string, a ChatFormatting value (GOLD here) and the properties. The
     * key repeats the registry name after the tooltip.noches_muertas. prefix, the same convention
     * most keyed items in this class follow. Renaming the item therefore means renaming its key
     * string to keep the two matched.
     */
    public static final RegistryObject<Item> HOT_INFECTION_FRAGMENT = ITEMS.register("hot_infection_fragment", () -> new LoreItem(
            "tooltip.noches_muertas.hot_infection_fragment",
            ChatFormatting.GOLD,
            new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    /**
     * Differs from the first LoreItem in four ways: DARK_PURPLE instead of GOLD, 1 instead of 16
     * for m_41487_, EPIC rarity, and an added m_41486_() call. The same m_41486_() call recurs
     * later on EMBER_DISPERSER, the cold flame and later armour sets, and CINDER_AXE onward.
     */
    public static final RegistryObject<Item> END_BREACH_SEAL = ITEMS.register("end_breach_seal", () -> new LoreItem(
            "tooltip.noches_muertas.end_breach_seal",
            ChatFormatting.DARK_PURPLE,
            new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * INFECTED_CELLS is a plain Item, while DISINFECTED_CELLS uses its own DisinfectedCellsItem
     * class. Their m_41487_ values also differ, 16 against 8, and their rarities differ, UNCOMMON
     * against RARE.
     */
    public static final RegistryObject<Item> INFECTED_CELLS = ITEMS.register("infected_cells", () -> new Item(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> DISINFECTED_CELLS = ITEMS.register("disinfected_cells", () -> new DisinfectedCellsItem(new Item.Properties().m_41487_(8).m_41497_(Rarity.RARE)));
    /**
     * Parts and ammunition start here. SCRAP_ROUNDS, IMPROVISED_SHELLS, HEAVY_ROUNDS and
     * BREACHER_SHELLS are passed as RegistryObject handles to the FirearmItem suppliers at the end
     * of the class, so renaming or removing one of these fields breaks those lines at compile
     * time. Across the four rounds the m_41487_ values are 64, 32, 48 and 24.
     */
    public static final RegistryObject<Item> FIREARM_PARTS = ITEMS.register("firearm_parts", () -> new Item(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SCRAP_ROUNDS = ITEMS.register("scrap_rounds", () -> new Item(new Item.Properties().m_41487_(64)));
    public static final RegistryObject<Item> IMPROVISED_SHELLS = ITEMS.register("improvised_shells", () -> new Item(new Item.Properties().m_41487_(32).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> HEAVY_ROUNDS = ITEMS.register("heavy_rounds", () -> new Item(new Item.Properties().m_41487_(48).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BREACHER_SHELLS = ITEMS.register("breacher_shells", () -> new Item(new Item.Properties().m_41487_(24).m_41497_(Rarity.RARE)));
    /**
     * Each throwable explosive pairs an ExplosiveWeaponProfile constant, named like its field,
     * with its properties. LAUNCHER_GRENADE, two lines down, is a plain Item with no profile
     * attached.
     */
    public static final RegistryObject<Item> IMPROVISED_GRENADE = ITEMS.register("improvised_grenade", () -> new ThrowableExplosiveItem(ExplosiveWeaponProfile.IMPROVISED_GRENADE, new Item.Properties().m_41487_(8).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> NAIL_GRENADE = ITEMS.register("nail_grenade", () -> new ThrowableExplosiveItem(ExplosiveWeaponProfile.NAIL_GRENADE, new Item.Properties().m_41487_(6).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> LAUNCHER_GRENADE = ITEMS.register("launcher_grenade", () -> new Item(new Item.Properties().m_41487_(4).m_41497_(Rarity.RARE)));
    /**
     * Each incendiary throwable takes a profile and a ModEntities handle rather than a resolved
     * EntityType. Passing the RegistryObject means this supplier never calls get() on the entity
     * handle while building the item. The BlockItem lines below do call ModBlocks get() at that
     * point.
     */
    public static final RegistryObject<Item> CRUDE_FIRE_BOTTLE = ITEMS.register("crude_fire_bottle", () -> new ThrowableIncendiaryItem(IncendiaryWeaponProfile.CRUDE_FIRE_BOTTLE, ModEntities.CRUDE_FIRE_BOTTLE_PROJECTILE, new Item.Properties().m_41487_(8).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> INFECTED_FUEL_FLASK = ITEMS.register("infected_fuel_flask", () -> new ThrowableIncendiaryItem(IncendiaryWeaponProfile.INFECTED_FUEL_FLASK, ModEntities.INFECTED_FUEL_FLASK_PROJECTILE, new Item.Properties().m_41487_(6).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> FUEL_TANK = ITEMS.register("fuel_tank", () -> new Item(new Item.Properties().m_41487_(8).m_41497_(Rarity.RARE)));
    /**
     * PlaceableDefenseItem has the same shape as the incendiaries: a DefenseWeaponProfile
     * constant, the ModEntities handle of the placed entity, then properties. The m_41487_ value
     * falls from 4 for the mine to 2 for the charge and 1 for each turret.
     */
    public static final RegistryObject<Item> SCRAP_MINE = ITEMS.register("scrap_mine", () -> new PlaceableDefenseItem(DefenseWeaponProfile.SCRAP_MINE, ModEntities.SCRAP_MINE_ENTITY, new Item.Properties().m_41487_(4).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BREACHER_CHARGE = ITEMS.register("breacher_charge", () -> new PlaceableDefenseItem(DefenseWeaponProfile.BREACHER_CHARGE, ModEntities.BREACHER_CHARGE_ENTITY, new Item.Properties().m_41487_(2).m_41497_(Rarity.EPIC)));
    /**
     * The four turrets differ only in their profile constant and entity handle. All four use
     * m_41487_(1) and EPIC rarity, so adding a turret means adding a matching profile constant and
     * entity handle.
     */
    public static final RegistryObject<Item> MANUAL_SCRAP_TURRET = ITEMS.register("manual_scrap_turret", () -> new PlaceableDefenseItem(DefenseWeaponProfile.MANUAL_SCRAP_TURRET, ModEntities.MANUAL_SCRAP_TURRET_ENTITY, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> HEAVY_AUTOMATIC_TURRET = ITEMS.register("heavy_automatic_turret", () -> new PlaceableDefenseItem(DefenseWeaponProfile.HEAVY_AUTOMATIC_TURRET, ModEntities.HEAVY_AUTOMATIC_TURRET_ENTITY, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> GRENADE_LAUNCHER_TURRET = ITEMS.register("grenade_launcher_turret", () -> new PlaceableDefenseItem(DefenseWeaponProfile.GRENADE_LAUNCHER_TURRET, ModEntities.GRENADE_LAUNCHER_TURRET_ENTITY, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> FLAMETHROWER_TURRET = ITEMS.register("flamethrower_turret", () -> new PlaceableDefenseItem(DefenseWeaponProfile.FLAMETHROWER_TURRET, ModEntities.FLAMETHROWER_TURRET_ENTITY, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    /**
     * ModBlocks.BASALT_BARRIER.get() runs inside the supplier, so it is evaluated during item
     * registration. Forge fills the block registry before the item registry, so the handle is
     * already populated then, as long as the ModBlocks register is also attached to the mod bus.
     * Moving the get() outside the lambda would run it at class load and throw on an empty handle.
     */
    public static final RegistryObject<Item> BASALT_BARRIER = ITEMS.register("basalt_barrier", () -> new BlockItem(ModBlocks.BASALT_BARRIER.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    /**
     * EmberDisperserItem receives only properties, including m_41486_() and an m_41487_ value of
     * 4.
     */
    public static final RegistryObject<Item> EMBER_DISPERSER = ITEMS.register("ember_disperser", () -> new EmberDisperserItem(new Item.Properties().m_41487_(4).m_41497_(Rarity.RARE).m_41486_()));
    /**
     * AreaPickaxeItem takes a vanilla tier, an int, a float, a second int, the properties and a
     * tooltip key. The second int is 2 here and 3 for the breach pickaxe, matching the 2x2 and 3x3
     * in their registry names. The tier goes from DIAMOND to NETHERITE and the m_41503_ value from
     * 900 to 1400.
     */
    public static final RegistryObject<Item> SIEGE_PICKAXE_2X2 = ITEMS.register("siege_pickaxe_2x2", () -> new AreaPickaxeItem(
            Tiers.DIAMOND,
            1,
            -2.8F,
            2,
            new Item.Properties().m_41503_(900).m_41497_(Rarity.RARE),
            "tooltip.noches_muertas.siege_pickaxe_2x2"));
    /**
     * Beyond the larger numbers, this pickaxe has EPIC instead of RARE and adds m_41486_(), which
     * the 2x2 pickaxe lacks. The float also changes, from -2.8F to -2.9F.
     */
    public static final RegistryObject<Item> BREACH_PICKAXE_3X3 = ITEMS.register("breach_pickaxe_3x3", () -> new AreaPickaxeItem(
            Tiers.NETHERITE,
            2,
            -2.9F,
            3,
            new Item.Properties().m_41503_(1400).m_41497_(Rarity.EPIC).m_41486_(),
            "tooltip.noches_muertas.breach_pickaxe_3x3"));
    /**
     * SURVIVAL_KIT is a plain Item whose only settings are m_41487_(8) and UNCOMMON.
     */
    public static final RegistryObject<Item> SURVIVAL_KIT = ITEMS.register("survival_kit", () -> new Item(new Item.Properties().m_41487_(8).m_41497_(Rarity.UNCOMMON)));
    /**
     * SURVIVOR_WHISTLE is built with m_41503_(12), the call the pickaxes, melee weapons and
     * firearms use, while the items around it use m_41487_.
     */
    public static final RegistryObject<Item> SURVIVOR_WHISTLE = ITEMS.register("survivor_whistle", () -> new SurvivorWhistleItem(new Item.Properties().m_41503_(12).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SCAVENGER_CONTRACT = ITEMS.register("scavenger_contract", () -> new ScavengerContractItem(new Item.Properties().m_41487_(8).m_41497_(Rarity.UNCOMMON)));
    /**
     * Each golem core passes its golem's ModEntities handle plus a matching tooltip key. The same
     * three handles, FLESH_GOLEM, STITCHED_FLESH_GOLEM and ARMORED_FLESH_GOLEM, also back the
     * three golem spawn eggs further down, so the core and the egg of each tier share one entity
     * type. The m_41487_ value falls 4, 2, 1 as rarity rises UNCOMMON, RARE, EPIC.
     */
    public static final RegistryObject<Item> FLESH_GOLEM_CORE = ITEMS.register("flesh_golem_core", () -> new FleshGolemCoreItem(
            ModEntities.FLESH_GOLEM,
            "tooltip.noches_muertas.flesh_golem_core",
            new Item.Properties().m_41487_(4).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> STITCHED_FLESH_GOLEM_CORE = ITEMS.register("stitched_flesh_golem_core", () -> new FleshGolemCoreItem(
            ModEntities.STITCHED_FLESH_GOLEM,
            "tooltip.noches_muertas.stitched_flesh_golem_core",
            new Item.Properties().m_41487_(2).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ARMORED_FLESH_GOLEM_CORE = ITEMS.register("armored_flesh_golem_core", () -> new FleshGolemCoreItem(
            ModEntities.ARMORED_FLESH_GOLEM,
            "tooltip.noches_muertas.armored_flesh_golem_core",
            new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    /**
     * The five backpacks differ only in the int given to BackpackItem and in rarity. The ints are
     * 9, 18, 27, 36 and 45, a step of 9 per tier, and the rarities are COMMON, UNCOMMON, RARE,
     * RARE, EPIC. Rarity.COMMON is also vanilla's default for Item.Properties, so this line would
     * act the same without that call.
     */
    public static final RegistryObject<Item> SMALL_SURVIVAL_BACKPACK = ITEMS.register("small_survival_backpack", () -> new BackpackItem(9, new Item.Properties().m_41497_(Rarity.COMMON)));
    public static final RegistryObject<Item> FIELD_SURVIVAL_BACKPACK = ITEMS.register("field_survival_backpack", () -> new BackpackItem(18, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> EXPEDITION_SURVIVAL_BACKPACK = ITEMS.register("expedition_survival_backpack", () -> new BackpackItem(27, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SIEGE_SURVIVAL_BACKPACK = ITEMS.register("siege_survival_backpack", () -> new BackpackItem(36, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> APOCALYPSE_SURVIVAL_BACKPACK = ITEMS.register("apocalypse_survival_backpack", () -> new BackpackItem(45, new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * AmmoPouchItem gets 18 through its own class, the same number the field backpack passes to
     * BackpackItem.
     */
    public static final RegistryObject<Item> AMMO_POUCH = ITEMS.register("ammo_pouch", () -> new AmmoPouchItem(18, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * SECURITY_KEY and SURVIVOR_NOTE each have their own class. The note sets m_41487_(16) and no
     * rarity; the key sets only UNCOMMON.
     */
    public static final RegistryObject<Item> SECURITY_KEY = ITEMS.register("security_key", () -> new SecurityKeyItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SURVIVOR_NOTE = ITEMS.register("survivor_note", () -> new SurvivorNoteItem(new Item.Properties().m_41487_(16)));
    /**
     * From the walkie-talkie to the weapon research guide, each item has its own class,
     * m_41487_(1) and UNCOMMON. CHARRED_NETHER_GUIDE on the next lines keeps the 1 but switches to
     * RARE and adds m_41486_().
     */
    public static final RegistryObject<Item> WALKIE_TALKIE = ITEMS.register("walkie_talkie", () -> new WalkieTalkieItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> OUTBREAK_COMPASS = ITEMS.register("outbreak_compass", () -> new OutbreakCompassItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> COMPANION_COMPASS = ITEMS.register("companion_compass", () -> new CompanionCompassItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ROUTE_PAPER = ITEMS.register("route_paper", () -> new RoutePaperItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> WEAPON_RESEARCH_GUIDE = ITEMS.register("weapon_research_guide", () -> new WeaponResearchGuideItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CHARRED_NETHER_GUIDE = ITEMS.register("charred_nether_guide", () -> new CharredNetherGuideItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_()));
    /**
     * CLEARBLOOD_LEAF and BITTER_ROOT are plain Items. The plant blocks CLEARBLOOD_PLANT and
     * BITTER_ROOT_PLANT are registered separately as BlockItems near the end, under their own
     * names.
     */
    public static final RegistryObject<Item> CLEARBLOOD_LEAF = ITEMS.register("clearblood_leaf", () -> new Item(new Item.Properties().m_41487_(32)));
    public static final RegistryObject<Item> BITTER_ROOT = ITEMS.register("bitter_root", () -> new Item(new Item.Properties().m_41487_(32).m_41497_(Rarity.UNCOMMON)));
    /**
     * The two baits use separate classes rather than one class with a tier argument. Both pass
     * m_41487_(16); only the improved bait adds UNCOMMON.
     */
    public static final RegistryObject<Item> INFECTED_BAIT = ITEMS.register("infected_bait", () -> new InfectedBaitItem(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> IMPROVED_INFECTED_BAIT = ITEMS.register("improved_infected_bait", () -> new ImprovedInfectedBaitItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    /**
     * BLOOD_ESSENCE_VIAL and DEVOURER_SAMPLE are plain Items, separate from BLOOD_ESSENCE and
     * DEVOURER_HEART registered at the top. They keep the same RARE and EPIC rarities as those
     * two.
     */
    public static final RegistryObject<Item> BLOOD_ESSENCE_VIAL = ITEMS.register("blood_essence_vial", () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> DEVOURER_SAMPLE = ITEMS.register("devourer_sample", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * MedicalItem receives two CommonConfig values as method references, so each is a supplier
     * read whenever MedicalItem calls it, not a number fixed when the item is built. That matters
     * because a Forge config value's get() throws before its config is loaded, and item
     * construction runs during registration. It also lets later config reloads reach the item. The
     * boolean is false for five of the six medical items.
     */
    public static final RegistryObject<Item> STERILIZED_BANDAGE = ITEMS.register("sterilized_bandage", () -> new MedicalItem(
            CommonConfig.STERILIZED_BANDAGE_REDUCTION::get,
            CommonConfig.STERILIZED_BANDAGE_COOLDOWN_TICKS::get,
            "tooltip.noches_muertas.sterilized_bandage",
            false,
            new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> IMPROVISED_ANTISEPTIC = ITEMS.register("improvised_antiseptic", () -> new MedicalItem(
            CommonConfig.IMPROVISED_ANTISEPTIC_REDUCTION::get,
            CommonConfig.IMPROVISED_ANTISEPTIC_COOLDOWN_TICKS::get,
            "tooltip.noches_muertas.improvised_antiseptic",
            false,
            new Item.Properties().m_41487_(8).m_41497_(Rarity.UNCOMMON)));
    /**
     * UNSTABLE_SERUM is the only MedicalItem passed true. It shares the smallest m_41487_ value
     * among the six, 4, with PURIFYING_TONIC.
     */
    public static final RegistryObject<Item> UNSTABLE_SERUM = ITEMS.register("unstable_serum", () -> new MedicalItem(
            CommonConfig.UNSTABLE_SERUM_REDUCTION::get,
            CommonConfig.UNSTABLE_SERUM_COOLDOWN_TICKS::get,
            "tooltip.noches_muertas.unstable_serum",
            true,
            new Item.Properties().m_41487_(4).m_41497_(Rarity.RARE)));
    /**
     * The herbal bandage and natural antiseptic mirror the sterilized bandage and improvised
     * antiseptic: the same m_41487_ values of 16 and 8 and the false flag. They read their own
     * config entries and both add UNCOMMON.
     */
    public static final RegistryObject<Item> HERBAL_BANDAGE = ITEMS.register("herbal_bandage", () -> new MedicalItem(
            CommonConfig.HERBAL_BANDAGE_REDUCTION::get,
            CommonConfig.HERBAL_BANDAGE_COOLDOWN_TICKS::get,
            "tooltip.noches_muertas.herbal_bandage",
            false,
            new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> NATURAL_ANTISEPTIC = ITEMS.register("natural_antiseptic", () -> new MedicalItem(
            CommonConfig.NATURAL_ANTISEPTIC_REDUCTION::get,
            CommonConfig.NATURAL_ANTISEPTIC_COOLDOWN_TICKS::get,
            "tooltip.noches_muertas.natural_antiseptic",
            false,
            new Item.Properties().m_41487_(8).m_41497_(Rarity.UNCOMMON)));
    /**
     * PURIFYING_TONIC is RARE like the serum but keeps the false flag.
     */
    public static final RegistryObject<Item> PURIFYING_TONIC = ITEMS.register("purifying_tonic", () -> new MedicalItem(
            CommonConfig.PURIFYING_TONIC_REDUCTION::get,
            CommonConfig.PURIFYING_TONIC_COOLDOWN_TICKS::get,
            "tooltip.noches_muertas.purifying_tonic",
            false,
            new Item.Properties().m_41487_(4).m_41497_(Rarity.RARE)));
    /**
     * SurvivalFoodItem takes a description key, a .food_info key, a boolean, and properties
     * carrying a FoodProperties constant through m_41489_. The constant is read inside the
     * supplier, after class initialisation has finished. The boolean is false for the survivor and
     * fortified rations and true for charred jerky, infected jerky and moldy ration, the three
     * whose constants hold effects with a chance below 1.0F.
     */
    public static final RegistryObject<Item> SURVIVOR_RATION = ITEMS.register("survivor_ration", () -> new SurvivalFoodItem(
            "tooltip.noches_muertas.survivor_ration",
            "tooltip.noches_muertas.survivor_ration.food_info",
            false,
            new Item.Properties().m_41487_(16).m_41489_(SURVIVOR_RATION_FOOD)));
    /**
     * Charred jerky uses the only single-effect constant with a partial chance, 0.18F, and passes
     * true.
     */
    public static final RegistryObject<Item> CHARRED_JERKY = ITEMS.register("charred_jerky", () -> new SurvivalFoodItem(
            "tooltip.noches_muertas.charred_jerky",
            "tooltip.noches_muertas.charred_jerky.food_info",
            true,
            new Item.Properties().m_41487_(16).m_41489_(CHARRED_JERKY_FOOD)));
    /**
     * Infected jerky pairs the three-effect constant with UNCOMMON; the fortified ration further
     * down is the other SurvivalFoodItem with that rarity.
     */
    public static final RegistryObject<Item> INFECTED_JERKY = ITEMS.register("infected_jerky", () -> new SurvivalFoodItem(
            "tooltip.noches_muertas.infected_jerky",
            "tooltip.noches_muertas.infected_jerky.food_info",
            true,
            new Item.Properties().m_41487_(16).m_41489_(INFECTED_JERKY_FOOD).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> MOLDY_RATION = ITEMS.register("moldy_ration", () -> new SurvivalFoodItem(
            "tooltip.noches_muertas.moldy_ration",
            "tooltip.noches_muertas.moldy_ration.food_info",
            true,
            new Item.Properties().m_41487_(16).m_41489_(MOLDY_RATION_FOOD)));
    /**
     * SurvivalBowlFoodItem takes an int in place of the boolean: 1 for the plain root stew, 2 for
     * the hearty stew and the broth. All three bowl foods pass m_41487_(1), while the
     * SurvivalFoodItem lines pass 16.
     */
    public static final RegistryObject<Item> ROOT_STEW = ITEMS.register("root_stew", () -> new SurvivalBowlFoodItem(
            "tooltip.noches_muertas.root_stew",
            "tooltip.noches_muertas.root_stew.food_info",
            1,
            new Item.Properties().m_41487_(1).m_41489_(ROOT_STEW_FOOD)));
    public static final RegistryObject<Item> FORTIFIED_SURVIVOR_RATION = ITEMS.register("fortified_survivor_ration", () -> new SurvivalFoodItem(
            "tooltip.noches_muertas.fortified_survivor_ration",
            "tooltip.noches_muertas.fortified_survivor_ration.food_info",
            false,
            new Item.Properties().m_41487_(16).m_41489_(FORTIFIED_SURVIVOR_RATION_FOOD).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> HEARTY_ROOT_STEW = ITEMS.register("hearty_root_stew", () -> new SurvivalBowlFoodItem(
            "tooltip.noches_muertas.hearty_root_stew",
            "tooltip.noches_muertas.hearty_root_stew.food_info",
            2,
            new Item.Properties().m_41487_(1).m_41489_(HEARTY_ROOT_STEW_FOOD).m_41497_(Rarity.UNCOMMON)));
    /**
     * The broth reuses the hearty stew's int 2 but has RARE instead of UNCOMMON and the only
     * constant with an amplifier-1 entry.
     */
    public static final RegistryObject<Item> BLOOD_ESSENCE_BROTH = ITEMS.register("blood_essence_broth", () -> new SurvivalBowlFoodItem(
            "tooltip.noches_muertas.blood_essence_broth",
            "tooltip.noches_muertas.blood_essence_broth.food_info",
            2,
            new Item.Properties().m_41487_(1).m_41489_(BLOOD_ESSENCE_BROTH_FOOD).m_41497_(Rarity.RARE)));
    /**
     * ClearbloodTeaItem gets the two key strings and properties but no FoodProperties constant
     * from this class. Whatever the tea does comes from that class alone.
     */
    public static final RegistryObject<Item> CLEARBLOOD_TEA = ITEMS.register("clearblood_tea", () -> new ClearbloodTeaItem(
            "tooltip.noches_muertas.clearblood_tea",
            "tooltip.noches_muertas.clearblood_tea.food_info",
            new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    /**
     * This SurvivalDrinkItem constructor takes the two keys, true, the properties and then
     * DrinkRisk values. Each DrinkRisk names an effect also used by the jerky constants, followed
     * by an int, a second int and a float. The two values here are 220, 0, 0.45F for f_19612_ and
     * 120, 0, 0.25F for f_19604_.
     */
    public static final RegistryObject<Item> DIRTY_WATER_BOTTLE = ITEMS.register("dirty_water_bottle", () -> new SurvivalDrinkItem(
            "tooltip.noches_muertas.dirty_water_bottle",
            "tooltip.noches_muertas.dirty_water_bottle.drink_info",
            true,
            new Item.Properties().m_41487_(16),
            new SurvivalDrinkItem.DrinkRisk(MobEffects.f_19612_, 220, 0, 0.45F),
            new SurvivalDrinkItem.DrinkRisk(MobEffects.f_19604_, 120, 0, 0.25F)));
    /**
     * BOILED_WATER_BOTTLE uses a different SurvivalDrinkItem constructor: false instead of true,
     * then an int 1, then a MobEffect array, with the properties last. The array holds only
     * f_19604_, the dirty bottle's second effect.
     */
    public static final RegistryObject<Item> BOILED_WATER_BOTTLE = ITEMS.register("boiled_water_bottle", () -> new SurvivalDrinkItem(
            "tooltip.noches_muertas.boiled_water_bottle",
            "tooltip.noches_muertas.boiled_water_bottle.drink_info",
            false,
            1,
            new MobEffect[] { MobEffects.f_19604_ },
            new Item.Properties().m_41487_(16)));
    /**
     * LightRemedyItem takes two keys, a vanilla UseAnim, a boolean, properties, a MobEffect array
     * and then any number of MobEffectInstance values. The infusion uses UseAnim.DRINK and true.
     * Its array lists f_19614_, the lowest-chance effect of the infected jerky, and it passes no
     * instances.
     */
    public static final RegistryObject<Item> BITTER_ROOT_INFUSION = ITEMS.register("bitter_root_infusion", () -> new LightRemedyItem(
            "tooltip.noches_muertas.bitter_root_infusion",
            "tooltip.noches_muertas.bitter_root_infusion.effect_info",
            UseAnim.DRINK,
            true,
            new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON),
            new MobEffect[] { MobEffects.f_19614_ }));
    /**
     * The poultice passes new MobEffect[0] rather than null, so the array argument is filled
     * without naming any effect. The MobEffectInstance values follow: f_19605_ for 100 ticks (5 s)
     * and f_19617_ for 400 ticks (20 s), both at amplifier 0. Unlike the food constants, these
     * instances are created once when the supplier runs and handed over directly.
     */
    public static final RegistryObject<Item> FIELD_POULTICE = ITEMS.register("field_poultice", () -> new LightRemedyItem(
            "tooltip.noches_muertas.field_poultice",
            "tooltip.noches_muertas.field_poultice.effect_info",
            UseAnim.EAT,
            false,
            new Item.Properties().m_41487_(8).m_41497_(Rarity.UNCOMMON),
            new MobEffect[0],
            new MobEffectInstance(MobEffects.f_19605_, 100, 0),
            new MobEffectInstance(MobEffects.f_19617_, 400, 0)));
    /**
     * ForgeSpawnEggItem takes the entity type as a supplier and resolves it when needed, so an egg
     * can be built while its entity type is not yet resolved; the ModEntities RegistryObject
     * serves as that supplier. The two ints are the egg's base and spot colours as 0xRRGGBB. Every
     * egg below uses this four-argument shape and varies only the handle, colours and rarity.
     */
    public static final RegistryObject<Item> TANK_ZOMBIE_SPAWN_EGG = ITEMS.register("tank_zombie_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.TANK_ZOMBIE, 0x3F4637, 0x6D2C24, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SCREAMER_ZOMBIE_SPAWN_EGG = ITEMS.register("screamer_zombie_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.SCREAMER_ZOMBIE, 0x5F655E, 0x9E332F, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> EVOLVED_INFECTED_SPAWN_EGG = ITEMS.register("evolved_infected_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.EVOLVED_INFECTED, 0x46523F, 0x8A2E32, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> INFECTIOUS_BLOATER_SPAWN_EGG = ITEMS.register("infectious_bloater_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTIOUS_BLOATER, 0x4F5F4A, 0x8B3F2F, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> FUNGAL_HEAD_INFECTED_SPAWN_EGG = ITEMS.register("fungal_head_infected_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.FUNGAL_HEAD_INFECTED, 0x58613C, 0xB0B381, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> STRONG_ARMED_INFECTED_SPAWN_EGG = ITEMS.register("strong_armed_infected_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.STRONG_ARMED_INFECTED, 0x3B2D32, 0x8B725F, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> INFECTED_DROWNED_SPAWN_EGG = ITEMS.register("infected_drowned_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_DROWNED, 0x5C756F, 0xB6C7BA, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * ADVANCED_AQUATIC_INFECTED is the first egg raised to RARE; all eggs above it are UNCOMMON.
     */
    public static final RegistryObject<Item> ADVANCED_AQUATIC_INFECTED_SPAWN_EGG = ITEMS.register("advanced_aquatic_infected_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ADVANCED_AQUATIC_INFECTED, 0x334F52, 0xC8DDD6, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ZOMBIE_PIRANHA_SPAWN_EGG = ITEMS.register("zombie_piranha_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_PIRANHA, 0x314C39, 0xC43D35, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * In the lava and spore group, MAGMA_BRUTE and NETHER_FISSURE_WARDEN are EPIC and the other
     * four eggs are RARE.
     */
    public static final RegistryObject<Item> LAVA_INFECTED_SPAWN_EGG = ITEMS.register("lava_infected_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.LAVA_INFECTED, 0x2D1A16, 0xFF7A1A, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ASH_STALKER_SPAWN_EGG = ITEMS.register("ash_stalker_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ASH_STALKER, 0x2F2B27, 0xC8B288, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> MAGMA_BRUTE_SPAWN_EGG = ITEMS.register("magma_brute_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.MAGMA_BRUTE, 0x2B1712, 0xFF3F17, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> SPORE_WHELP_SPAWN_EGG = ITEMS.register("spore_whelp_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.SPORE_WHELP, 0x322A1E, 0x8ECB68, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BLISTER_CRAWLER_SPAWN_EGG = ITEMS.register("blister_crawler_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.BLISTER_CRAWLER, 0x281911, 0xB34D3A, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> NETHER_FISSURE_WARDEN_SPAWN_EGG = ITEMS.register("nether_fissure_warden_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.NETHER_FISSURE_WARDEN, 0x120B0B, 0xFF7A32, new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * INFECTED_HARPY, SPORE_CARRIER and WINGED_SCREAMER eggs return to UNCOMMON.
     */
    public static final RegistryObject<Item> INFECTED_HARPY_SPAWN_EGG = ITEMS.register("infected_harpy_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_HARPY, 0x413A45, 0xB7B0A5, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SPORE_CARRIER_SPAWN_EGG = ITEMS.register("spore_carrier_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.SPORE_CARRIER, 0x4B4545, 0x9F9B63, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> WINGED_SCREAMER_SPAWN_EGG = ITEMS.register("winged_screamer_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.WINGED_SCREAMER, 0x3F3542, 0xD4CFC1, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * DEVOURER and PATIENT_ZERO eggs are EPIC, the same as DEVOURER_HEART and PATIENT_ZERO_SAMPLE
     * near the top.
     */
    public static final RegistryObject<Item> DEVOURER_SPAWN_EGG = ITEMS.register("devourer_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.DEVOURER, 0x2F302D, 0x7B2A24, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> PATIENT_ZERO_SPAWN_EGG = ITEMS.register("patient_zero_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.PATIENT_ZERO, 0x2B2F29, 0x8E1E27, new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * Each egg from ZOMBIE_BEAST through CORPSE_CARRIER is RARE.
     */
    public static final RegistryObject<Item> ZOMBIE_BEAST_SPAWN_EGG = ITEMS.register("zombie_beast_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_BEAST, 0x4F5B46, 0x7D4C8F, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_SPIDER_SPAWN_EGG = ITEMS.register("infected_spider_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_SPIDER, 0x2F261F, 0x7B3F36, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_CAVE_SPIDER_SPAWN_EGG = ITEMS.register("infected_cave_spider_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_CAVE_SPIDER, 0x14151B, 0x9F4DFF, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_SKELETON_SPAWN_EGG = ITEMS.register("infected_skeleton_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_SKELETON, 0x6E7367, 0x7FB245, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_CREEPER_SPAWN_EGG = ITEMS.register("infected_creeper_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_CREEPER, 0x31402D, 0x9FC94E, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_WITCH_SPAWN_EGG = ITEMS.register("infected_witch_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_WITCH, 0x2E2535, 0xA6D75A, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_ENDERMAN_SPAWN_EGG = ITEMS.register("infected_enderman_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_ENDERMAN, 0x131018, 0x75F04A, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_VINDICATOR_SPAWN_EGG = ITEMS.register("infected_vindicator_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_VINDICATOR, 0x343638, 0xB14B3E, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_TRACKER_SPAWN_EGG = ITEMS.register("infected_tracker_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_TRACKER, 0x3F4D39, 0xB35B36, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_FIREFIGHTER_SPAWN_EGG = ITEMS.register("infected_firefighter_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_FIREFIGHTER, 0x24282A, 0xD8C46A, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_PARAMEDIC_SPAWN_EGG = ITEMS.register("infected_paramedic_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_PARAMEDIC, 0x6F7F74, 0xD5D0B7, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_QUARANTINE_GUARD_SPAWN_EGG = ITEMS.register("infected_quarantine_guard_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_QUARANTINE_GUARD, 0x2B3431, 0xB9A33D, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_MINER_SPAWN_EGG = ITEMS.register("infected_miner_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_MINER, 0x2E3033, 0xB88C45, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> CORPSE_CARRIER_SPAWN_EGG = ITEMS.register("corpse_carrier_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.CORPSE_CARRIER, 0x2D2119, 0xAA4A3D, new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Rarity drops to UNCOMMON for the dragging, farmer, lumberjack, looter and burrower eggs.
     * SPORE_NEST, between them, stays RARE.
     */
    public static final RegistryObject<Item> DRAGGING_INFECTED_SPAWN_EGG = ITEMS.register("dragging_infected_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.DRAGGING_INFECTED, 0x5F6E54, 0xA84537, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SPORE_NEST_SPAWN_EGG = ITEMS.register("spore_nest_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.SPORE_NEST, 0x4B4D28, 0xB75547, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_FARMER_SPAWN_EGG = ITEMS.register("infected_farmer_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_FARMER, 0x536246, 0xC3A54D, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> INFECTED_LUMBERJACK_SPAWN_EGG = ITEMS.register("infected_lumberjack_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_LUMBERJACK, 0x3E4F39, 0x8F2E2F, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> INFECTED_LOOTER_SPAWN_EGG = ITEMS.register("infected_looter_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_LOOTER, 0x334453, 0x7A6044, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> INFECTED_BURROWER_SPAWN_EGG = ITEMS.register("infected_burrower_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.INFECTED_BURROWER, 0x5A4A35, 0x8EA45F, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * The SURVIVOR, SURVIVOR_TRADER and SCAVENGER_COLLECTOR eggs are UNCOMMON and built exactly
     * like the infected eggs. This class does not treat different kinds of entity differently.
     */
    public static final RegistryObject<Item> SURVIVOR_SPAWN_EGG = ITEMS.register("survivor_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.SURVIVOR, 0x5B4637, 0xA89678, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SURVIVOR_TRADER_SPAWN_EGG = ITEMS.register("survivor_trader_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.SURVIVOR_TRADER, 0x3F3028, 0xD0B37C, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SCAVENGER_COLLECTOR_SPAWN_EGG = ITEMS.register("scavenger_collector_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.SCAVENGER_COLLECTOR, 0x5D5138, 0xC58F45, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * These three eggs reuse the ModEntities handles that the golem cores pass to
     * FleshGolemCoreItem, and their rarities match the cores tier for tier: UNCOMMON, RARE, EPIC.
     */
    public static final RegistryObject<Item> FLESH_GOLEM_SPAWN_EGG = ITEMS.register("flesh_golem_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.FLESH_GOLEM, 0x6F4336, 0x9C6B47, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> STITCHED_FLESH_GOLEM_SPAWN_EGG = ITEMS.register("stitched_flesh_golem_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.STITCHED_FLESH_GOLEM, 0x5D2C2E, 0xB8A070, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ARMORED_FLESH_GOLEM_SPAWN_EGG = ITEMS.register("armored_flesh_golem_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ARMORED_FLESH_GOLEM, 0x343737, 0x8B1F2B, new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * The animal eggs split by rarity: cow, sheep, pig, chicken, goat, bat and bee are UNCOMMON,
     * while wolf, fox, horse, polar bear, dolphin, turtle and squid are RARE.
     */
    public static final RegistryObject<Item> ZOMBIE_COW_SPAWN_EGG = ITEMS.register("zombie_cow_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_COW, 0x4D5B3F, 0x8B2F2F, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ZOMBIE_SHEEP_SPAWN_EGG = ITEMS.register("zombie_sheep_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_SHEEP, 0x687250, 0xB9B2A2, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ZOMBIE_PIG_SPAWN_EGG = ITEMS.register("zombie_pig_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_PIG, 0x6F6D49, 0xD37A78, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ZOMBIE_CHICKEN_SPAWN_EGG = ITEMS.register("zombie_chicken_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_CHICKEN, 0x6A714A, 0xD0B36A, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ZOMBIE_WOLF_SPAWN_EGG = ITEMS.register("zombie_wolf_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_WOLF, 0x646B58, 0x8F3131, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ZOMBIE_FOX_SPAWN_EGG = ITEMS.register("zombie_fox_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_FOX, 0x8A5F33, 0x4E5F3C, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ZOMBIE_HORSE_SPAWN_EGG = ITEMS.register("zombie_horse_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_HORSE, 0x39483C, 0x7F2C2F, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ZOMBIE_POLAR_BEAR_SPAWN_EGG = ITEMS.register("zombie_polar_bear_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_POLAR_BEAR, 0x889088, 0x6F2029, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ZOMBIE_GOAT_SPAWN_EGG = ITEMS.register("zombie_goat_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_GOAT, 0x6D725F, 0x8A3135, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ZOMBIE_BAT_SPAWN_EGG = ITEMS.register("zombie_bat_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_BAT, 0x242826, 0x8B293B, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ZOMBIE_BEE_SPAWN_EGG = ITEMS.register("zombie_bee_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_BEE, 0x515C2D, 0x9B3540, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ZOMBIE_DOLPHIN_SPAWN_EGG = ITEMS.register("zombie_dolphin_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_DOLPHIN, 0x344D52, 0x9D293D, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ZOMBIE_TURTLE_SPAWN_EGG = ITEMS.register("zombie_turtle_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_TURTLE, 0x324B35, 0x835D34, new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ZOMBIE_SQUID_SPAWN_EGG = ITEMS.register("zombie_squid_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ZOMBIE_SQUID, 0x243439, 0x763046, new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Block items start here and run to FIREFLY_BUSH. Each supplier calls get() on its ModBlocks
     * handle, and the item registry fires after the block registry, so the block exists when the
     * supplier runs. Each block named here must actually be registered through ModBlocks, or its
     * get() throws and item registration fails.
     */
    public static final RegistryObject<Item> INFECTED_RESEARCH_TABLE = ITEMS.register("infected_research_table", () -> new BlockItem(ModBlocks.INFECTED_RESEARCH_TABLE.get(), new Item.Properties()));
    /**
     * The registry name mesa_de_armamento differs from the field name ARMAMENT_TABLE. Anything
     * that looks the item up by id, such as item model or recipe files, has to use
     * mesa_de_armamento.
     */
    public static final RegistryObject<Item> ARMAMENT_TABLE = ITEMS.register("mesa_de_armamento", () -> new BlockItem(ModBlocks.ARMAMENT_TABLE.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> MUTATED_REPAIR_TABLE = ITEMS.register("mutated_repair_table", () -> new BlockItem(ModBlocks.MUTATED_REPAIR_TABLE.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> IMPROVISED_BARRICADE = ITEMS.register("improvised_barricade", () -> new BlockItem(ModBlocks.IMPROVISED_BARRICADE.get(), new Item.Properties()));
    public static final RegistryObject<Item> REINFORCED_BARRICADE = ITEMS.register("reinforced_barricade", () -> new BlockItem(ModBlocks.REINFORCED_BARRICADE.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * The two doors sit above the barricades in rarity: REINFORCED_GATE_DOOR is RARE and
     * QUARANTINE_SUPER_DOOR is EPIC.
     */
    public static final RegistryObject<Item> REINFORCED_GATE_DOOR = ITEMS.register("reinforced_gate_door", () -> new BlockItem(ModBlocks.REINFORCED_GATE_DOOR.get(), new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> QUARANTINE_SUPER_DOOR = ITEMS.register("quarantine_super_door", () -> new BlockItem(ModBlocks.QUARANTINE_SUPER_DOOR.get(), new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * FISH_TRAP and COLLECTOR_DEPOT pass m_41487_(16) with UNCOMMON. The sensor and defence block
     * items further on use the same call, while most decor block items pass bare Item.Properties.
     */
    public static final RegistryObject<Item> FISH_TRAP = ITEMS.register("fish_trap", () -> new BlockItem(ModBlocks.FISH_TRAP.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> COLLECTOR_DEPOT = ITEMS.register("collector_depot", () -> new BlockItem(ModBlocks.COLLECTOR_DEPOT.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    /**
     * The spike, wire, snare and fire traps set no m_41487_ value. The infected spike trap and
     * snare trap take bare properties, and the other three add UNCOMMON.
     */
    public static final RegistryObject<Item> INFECTED_SPIKE_TRAP = ITEMS.register("infected_spike_trap", () -> new BlockItem(ModBlocks.INFECTED_SPIKE_TRAP.get(), new Item.Properties()));
    public static final RegistryObject<Item> REINFORCED_SPIKE_TRAP = ITEMS.register("reinforced_spike_trap", () -> new BlockItem(ModBlocks.REINFORCED_SPIKE_TRAP.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> BARBED_WIRE_TRAP = ITEMS.register("barbed_wire_trap", () -> new BlockItem(ModBlocks.BARBED_WIRE_TRAP.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SNARE_TRAP = ITEMS.register("snare_trap", () -> new BlockItem(ModBlocks.SNARE_TRAP.get(), new Item.Properties()));
    public static final RegistryObject<Item> FIRE_TRAP = ITEMS.register("fire_trap", () -> new BlockItem(ModBlocks.FIRE_TRAP.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * Each item from SIREN_DECOY through CONSTRUCTION_INHIBITOR passes m_41487_ with 16, except
     * SKY_NET with 32. Rarity is UNCOMMON for the first two and SKY_NET and RARE for the others.
     */
    public static final RegistryObject<Item> SIREN_DECOY = ITEMS.register("siren_decoy", () -> new BlockItem(ModBlocks.SIREN_DECOY.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> INFECTED_MOTION_SENSOR = ITEMS.register("infected_motion_sensor", () -> new BlockItem(ModBlocks.INFECTED_MOTION_SENSOR.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> QUARANTINE_REFLECTOR = ITEMS.register("quarantine_reflector", () -> new BlockItem(ModBlocks.QUARANTINE_REFLECTOR.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> EXCAVATION_SENSOR = ITEMS.register("excavation_sensor", () -> new BlockItem(ModBlocks.EXCAVATION_SENSOR.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SEISMIC_TRAP = ITEMS.register("seismic_trap", () -> new BlockItem(ModBlocks.SEISMIC_TRAP.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> CLIMBER_CUTTER = ITEMS.register("climber_cutter", () -> new BlockItem(ModBlocks.CLIMBER_CUTTER.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SKY_NET = ITEMS.register("sky_net", () -> new BlockItem(ModBlocks.SKY_NET.get(), new Item.Properties().m_41487_(32).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ANTI_HARPY_TOWER = ITEMS.register("anti_harpy_tower", () -> new BlockItem(ModBlocks.ANTI_HARPY_TOWER.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> CONSTRUCTION_INHIBITOR = ITEMS.register("construction_inhibitor", () -> new BlockItem(ModBlocks.CONSTRUCTION_INHIBITOR.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    /**
     * From INFECTED_RUBBLE onward the decor block items take bare Item.Properties with no rarity,
     * so they keep vanilla defaults. The ammo supply blocks, LIVING_INFECTED_ORE and three of the
     * four plants near the end add calls.
     */
    public static final RegistryObject<Item> INFECTED_RUBBLE = ITEMS.register("infected_rubble", () -> new BlockItem(ModBlocks.INFECTED_RUBBLE.get(), new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_CRATE = ITEMS.register("infected_crate", () -> new BlockItem(ModBlocks.INFECTED_CRATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> LOOTED_SHELF = ITEMS.register("looted_shelf", () -> new BlockItem(ModBlocks.LOOTED_SHELF.get(), new Item.Properties()));
    public static final RegistryObject<Item> BLOODY_MEDICAL_CABINET = ITEMS.register("bloody_medical_cabinet", () -> new BlockItem(ModBlocks.BLOODY_MEDICAL_CABINET.get(), new Item.Properties()));
    public static final RegistryObject<Item> LAB_SAMPLE_TANK = ITEMS.register("lab_sample_tank", () -> new BlockItem(ModBlocks.LAB_SAMPLE_TANK.get(), new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_WALL_PANEL = ITEMS.register("infected_wall_panel", () -> new BlockItem(ModBlocks.INFECTED_WALL_PANEL.get(), new Item.Properties()));
    public static final RegistryObject<Item> BLOOD_SPLATTERED_TILES = ITEMS.register("blood_splattered_tiles", () -> new BlockItem(ModBlocks.BLOOD_SPLATTERED_TILES.get(), new Item.Properties()));
    public static final RegistryObject<Item> FLESHY_GROWTH_BLOCK = ITEMS.register("fleshy_growth_block", () -> new BlockItem(ModBlocks.FLESHY_GROWTH_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> BOARDED_WINDOW = ITEMS.register("boarded_window", () -> new BlockItem(ModBlocks.BOARDED_WINDOW.get(), new Item.Properties()));
    public static final RegistryObject<Item> BROKEN_LAB_TABLE = ITEMS.register("broken_lab_table", () -> new BlockItem(ModBlocks.BROKEN_LAB_TABLE.get(), new Item.Properties()));
    public static final RegistryObject<Item> CONTAMINATED_STRETCHER = ITEMS.register("contaminated_stretcher", () -> new BlockItem(ModBlocks.CONTAMINATED_STRETCHER.get(), new Item.Properties()));
    public static final RegistryObject<Item> SAMPLE_FREEZER = ITEMS.register("sample_freezer", () -> new BlockItem(ModBlocks.SAMPLE_FREEZER.get(), new Item.Properties()));
    public static final RegistryObject<Item> BIOHAZARD_CRATE = ITEMS.register("biohazard_crate", () -> new BlockItem(ModBlocks.BIOHAZARD_CRATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> BROKEN_MONITOR = ITEMS.register("broken_monitor", () -> new BlockItem(ModBlocks.BROKEN_MONITOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> HANGING_CABLES = ITEMS.register("hanging_cables", () -> new BlockItem(ModBlocks.HANGING_CABLES.get(), new Item.Properties()));
    public static final RegistryObject<Item> SEALED_SPECIMEN_CASE = ITEMS.register("sealed_specimen_case", () -> new BlockItem(ModBlocks.SEALED_SPECIMEN_CASE.get(), new Item.Properties()));
    public static final RegistryObject<Item> WARNING_LAB_SIGN = ITEMS.register("warning_lab_sign", () -> new BlockItem(ModBlocks.WARNING_LAB_SIGN.get(), new Item.Properties()));
    public static final RegistryObject<Item> DRY_BLOOD_SPLATTER = ITEMS.register("dry_blood_splatter", () -> new BlockItem(ModBlocks.DRY_BLOOD_SPLATTER.get(), new Item.Properties()));
    public static final RegistryObject<Item> FRESH_BLOOD_PUDDLE = ITEMS.register("fresh_blood_puddle", () -> new BlockItem(ModBlocks.FRESH_BLOOD_PUDDLE.get(), new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_VEINS = ITEMS.register("infected_veins", () -> new BlockItem(ModBlocks.INFECTED_VEINS.get(), new Item.Properties()));
    public static final RegistryObject<Item> SPORE_CRUST = ITEMS.register("spore_crust", () -> new BlockItem(ModBlocks.SPORE_CRUST.get(), new Item.Properties()));
    public static final RegistryObject<Item> BONE_DEBRIS = ITEMS.register("bone_debris", () -> new BlockItem(ModBlocks.BONE_DEBRIS.get(), new Item.Properties()));
    public static final RegistryObject<Item> FLESH_PATCH = ITEMS.register("flesh_patch", () -> new BlockItem(ModBlocks.FLESH_PATCH.get(), new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_CEILING_GROWTH = ITEMS.register("infected_ceiling_growth", () -> new BlockItem(ModBlocks.INFECTED_CEILING_GROWTH.get(), new Item.Properties()));
    public static final RegistryObject<Item> RUSTED_LOCKER = ITEMS.register("rusted_locker", () -> new BlockItem(ModBlocks.RUSTED_LOCKER.get(), new Item.Properties()));
    public static final RegistryObject<Item> TORN_SLEEPING_BAG = ITEMS.register("torn_sleeping_bag", () -> new BlockItem(ModBlocks.TORN_SLEEPING_BAG.get(), new Item.Properties()));
    public static final RegistryObject<Item> EMPTY_SUPPLY_SHELF = ITEMS.register("empty_supply_shelf", () -> new BlockItem(ModBlocks.EMPTY_SUPPLY_SHELF.get(), new Item.Properties()));
    public static final RegistryObject<Item> REINFORCED_WINDOW_VARIANT = ITEMS.register("reinforced_window_variant", () -> new BlockItem(ModBlocks.REINFORCED_WINDOW_VARIANT.get(), new Item.Properties()));
    public static final RegistryObject<Item> QUARANTINE_BARRIER = ITEMS.register("quarantine_barrier", () -> new BlockItem(ModBlocks.QUARANTINE_BARRIER.get(), new Item.Properties()));
    public static final RegistryObject<Item> FIELD_MEDICAL_BOX = ITEMS.register("field_medical_box", () -> new BlockItem(ModBlocks.FIELD_MEDICAL_BOX.get(), new Item.Properties()));
    public static final RegistryObject<Item> SANDBAG_WALL = ITEMS.register("sandbag_wall", () -> new BlockItem(ModBlocks.SANDBAG_WALL.get(), new Item.Properties()));
    public static final RegistryObject<Item> SANDBAG_CORNER = ITEMS.register("sandbag_corner", () -> new BlockItem(ModBlocks.SANDBAG_CORNER.get(), new Item.Properties()));
    public static final RegistryObject<Item> ROAD_BARRICADE = ITEMS.register("road_barricade", () -> new BlockItem(ModBlocks.ROAD_BARRICADE.get(), new Item.Properties()));
    public static final RegistryObject<Item> QUARANTINE_TAPE_BLOCK = ITEMS.register("quarantine_tape_block", () -> new BlockItem(ModBlocks.QUARANTINE_TAPE_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> SURVIVOR_NOTICE_BOARD = ITEMS.register("survivor_notice_board", () -> new BlockItem(ModBlocks.SURVIVOR_NOTICE_BOARD.get(), new Item.Properties()));
    public static final RegistryObject<Item> EMPTY_AMMO_CRATE = ITEMS.register("empty_ammo_crate", () -> new BlockItem(ModBlocks.EMPTY_AMMO_CRATE.get(), new Item.Properties()));
    /**
     * AMMO_SUPPLY_CRATE and AMMO_SUPPLY_PIPE break the run of bare decor properties. Both are
     * UNCOMMON, with m_41487_ values of 16 and 64.
     */
    public static final RegistryObject<Item> AMMO_SUPPLY_CRATE = ITEMS.register("ammo_supply_crate", () -> new BlockItem(ModBlocks.AMMO_SUPPLY_CRATE.get(), new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> AMMO_SUPPLY_PIPE = ITEMS.register("ammo_supply_pipe", () -> new BlockItem(ModBlocks.AMMO_SUPPLY_PIPE.get(), new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> BURNED_CAMPFIRE_RING = ITEMS.register("burned_campfire_ring", () -> new BlockItem(ModBlocks.BURNED_CAMPFIRE_RING.get(), new Item.Properties()));
    public static final RegistryObject<Item> RUSTED_WATER_BARREL = ITEMS.register("rusted_water_barrel", () -> new BlockItem(ModBlocks.RUSTED_WATER_BARREL.get(), new Item.Properties()));
    public static final RegistryObject<Item> BROKEN_RADIO = ITEMS.register("broken_radio", () -> new BlockItem(ModBlocks.BROKEN_RADIO.get(), new Item.Properties()));
    public static final RegistryObject<Item> EMPTY_FUEL_CANISTER = ITEMS.register("empty_fuel_canister", () -> new BlockItem(ModBlocks.EMPTY_FUEL_CANISTER.get(), new Item.Properties()));
    public static final RegistryObject<Item> MAKESHIFT_WORKBENCH = ITEMS.register("makeshift_workbench", () -> new BlockItem(ModBlocks.MAKESHIFT_WORKBENCH.get(), new Item.Properties()));
    public static final RegistryObject<Item> SEALED_BODY_BAG = ITEMS.register("sealed_body_bag", () -> new BlockItem(ModBlocks.SEALED_BODY_BAG.get(), new Item.Properties()));
    public static final RegistryObject<Item> GRAVE_MARKER = ITEMS.register("grave_marker", () -> new BlockItem(ModBlocks.GRAVE_MARKER.get(), new Item.Properties()));
    public static final RegistryObject<Item> SUPPLY_PALLET = ITEMS.register("supply_pallet", () -> new BlockItem(ModBlocks.SUPPLY_PALLET.get(), new Item.Properties()));
    public static final RegistryObject<Item> ROLLED_TARP = ITEMS.register("rolled_tarp", () -> new BlockItem(ModBlocks.ROLLED_TARP.get(), new Item.Properties()));
    public static final RegistryObject<Item> CRACKED_ASPHALT = ITEMS.register("cracked_asphalt", () -> new BlockItem(ModBlocks.CRACKED_ASPHALT.get(), new Item.Properties()));
    public static final RegistryObject<Item> COLLAPSED_ROOF_DEBRIS = ITEMS.register("collapsed_roof_debris", () -> new BlockItem(ModBlocks.COLLAPSED_ROOF_DEBRIS.get(), new Item.Properties()));
    public static final RegistryObject<Item> BROKEN_CONCRETE_PIPE = ITEMS.register("broken_concrete_pipe", () -> new BlockItem(ModBlocks.BROKEN_CONCRETE_PIPE.get(), new Item.Properties()));
    public static final RegistryObject<Item> RUSTED_FENCE_PANEL = ITEMS.register("rusted_fence_panel", () -> new BlockItem(ModBlocks.RUSTED_FENCE_PANEL.get(), new Item.Properties()));
    public static final RegistryObject<Item> WARNING_ROAD_SIGN = ITEMS.register("warning_road_sign", () -> new BlockItem(ModBlocks.WARNING_ROAD_SIGN.get(), new Item.Properties()));
    public static final RegistryObject<Item> ABANDONED_TOOLBOX = ITEMS.register("abandoned_toolbox", () -> new BlockItem(ModBlocks.ABANDONED_TOOLBOX.get(), new Item.Properties()));
    public static final RegistryObject<Item> MEDICAL_WASTE_BAG = ITEMS.register("medical_waste_bag", () -> new BlockItem(ModBlocks.MEDICAL_WASTE_BAG.get(), new Item.Properties()));
    public static final RegistryObject<Item> COVERED_SUPPLY_CACHE = ITEMS.register("covered_supply_cache", () -> new BlockItem(ModBlocks.COVERED_SUPPLY_CACHE.get(), new Item.Properties()));
    /**
     * The terrain and vegetation block items follow the bare pattern. LIVING_INFECTED_ORE is the
     * one exception in this run, with RARE.
     */
    public static final RegistryObject<Item> INFECTED_GRASS_PATCH = ITEMS.register("infected_grass_patch", () -> new BlockItem(ModBlocks.INFECTED_GRASS_PATCH.get(), new Item.Properties()));
    public static final RegistryObject<Item> DEAD_FIELD_SOIL = ITEMS.register("dead_field_soil", () -> new BlockItem(ModBlocks.DEAD_FIELD_SOIL.get(), new Item.Properties()));
    public static final RegistryObject<Item> CONTAMINATED_MUD = ITEMS.register("contaminated_mud", () -> new BlockItem(ModBlocks.CONTAMINATED_MUD.get(), new Item.Properties()));
    public static final RegistryObject<Item> WITHERED_FLOWER = ITEMS.register("withered_flower", () -> new BlockItem(ModBlocks.WITHERED_FLOWER.get(), new Item.Properties()));
    public static final RegistryObject<Item> CONTAMINATED_WILDFLOWER = ITEMS.register("contaminated_wildflower", () -> new BlockItem(ModBlocks.CONTAMINATED_WILDFLOWER.get(), new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_MUSHROOM = ITEMS.register("infected_mushroom", () -> new BlockItem(ModBlocks.INFECTED_MUSHROOM.get(), new Item.Properties()));
    public static final RegistryObject<Item> CONTAMINATED_LEAVES = ITEMS.register("contaminated_leaves", () -> new BlockItem(ModBlocks.CONTAMINATED_LEAVES.get(), new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_LOG = ITEMS.register("infected_log", () -> new BlockItem(ModBlocks.INFECTED_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_VINES = ITEMS.register("infected_vines", () -> new BlockItem(ModBlocks.INFECTED_VINES.get(), new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_ROOTS = ITEMS.register("infected_roots", () -> new BlockItem(ModBlocks.INFECTED_ROOTS.get(), new Item.Properties()));
    public static final RegistryObject<Item> STAINED_STONE = ITEMS.register("stained_stone", () -> new BlockItem(ModBlocks.STAINED_STONE.get(), new Item.Properties()));
    public static final RegistryObject<Item> STAINED_DEEPSLATE = ITEMS.register("stained_deepslate", () -> new BlockItem(ModBlocks.STAINED_DEEPSLATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> LIVING_INFECTED_ORE = ITEMS.register("living_infected_ore", () -> new BlockItem(ModBlocks.LIVING_INFECTED_ORE.get(), new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> ASH_PILE = ITEMS.register("ash_pile", () -> new BlockItem(ModBlocks.ASH_PILE.get(), new Item.Properties()));
    public static final RegistryObject<Item> BURNED_PLANKS = ITEMS.register("burned_planks", () -> new BlockItem(ModBlocks.BURNED_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> CHARRED_LOG_PILE = ITEMS.register("charred_log_pile", () -> new BlockItem(ModBlocks.CHARRED_LOG_PILE.get(), new Item.Properties()));
    public static final RegistryObject<Item> CRACKED_WALL_PLASTER = ITEMS.register("cracked_wall_plaster", () -> new BlockItem(ModBlocks.CRACKED_WALL_PLASTER.get(), new Item.Properties()));
    public static final RegistryObject<Item> PEELING_QUARANTINE_PAINT = ITEMS.register("peeling_quarantine_paint", () -> new BlockItem(ModBlocks.PEELING_QUARANTINE_PAINT.get(), new Item.Properties()));
    /**
     * The farm, shelter and laboratory decor block items through PATIENT_RESTRAINT_BED all keep
     * bare properties and differ only in registry name and ModBlocks handle.
     */
    public static final RegistryObject<Item> BROKEN_ANIMAL_PEN = ITEMS.register("broken_animal_pen", () -> new BlockItem(ModBlocks.BROKEN_ANIMAL_PEN.get(), new Item.Properties()));
    public static final RegistryObject<Item> BLOODIED_HAY_BALE = ITEMS.register("bloodied_hay_bale", () -> new BlockItem(ModBlocks.BLOODIED_HAY_BALE.get(), new Item.Properties()));
    public static final RegistryObject<Item> INFECTED_FEEDING_TROUGH = ITEMS.register("infected_feeding_trough", () -> new BlockItem(ModBlocks.INFECTED_FEEDING_TROUGH.get(), new Item.Properties()));
    public static final RegistryObject<Item> ROTTING_FEED_SACK = ITEMS.register("rotting_feed_sack", () -> new BlockItem(ModBlocks.ROTTING_FEED_SACK.get(), new Item.Properties()));
    public static final RegistryObject<Item> FARM_BONE_PILE = ITEMS.register("farm_bone_pile", () -> new BlockItem(ModBlocks.FARM_BONE_PILE.get(), new Item.Properties()));
    public static final RegistryObject<Item> TORN_FENCE_BUNDLE = ITEMS.register("torn_fence_bundle", () -> new BlockItem(ModBlocks.TORN_FENCE_BUNDLE.get(), new Item.Properties()));
    public static final RegistryObject<Item> DEAD_CROP_BUNDLE = ITEMS.register("dead_crop_bundle", () -> new BlockItem(ModBlocks.DEAD_CROP_BUNDLE.get(), new Item.Properties()));
    public static final RegistryObject<Item> MUDDY_ANIMAL_TRACKS = ITEMS.register("muddy_animal_tracks", () -> new BlockItem(ModBlocks.MUDDY_ANIMAL_TRACKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> STACKED_CANNED_GOODS = ITEMS.register("stacked_canned_goods", () -> new BlockItem(ModBlocks.STACKED_CANNED_GOODS.get(), new Item.Properties()));
    public static final RegistryObject<Item> EMPTY_BOTTLE_CRATE = ITEMS.register("empty_bottle_crate", () -> new BlockItem(ModBlocks.EMPTY_BOTTLE_CRATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> DIRTY_BEDDING = ITEMS.register("dirty_bedding", () -> new BlockItem(ModBlocks.DIRTY_BEDDING.get(), new Item.Properties()));
    public static final RegistryObject<Item> PATCHED_BLANKET = ITEMS.register("patched_blanket", () -> new BlockItem(ModBlocks.PATCHED_BLANKET.get(), new Item.Properties()));
    public static final RegistryObject<Item> SURVIVOR_MAP_TABLE = ITEMS.register("survivor_map_table", () -> new BlockItem(ModBlocks.SURVIVOR_MAP_TABLE.get(), new Item.Properties()));
    public static final RegistryObject<Item> SPENT_CANDLE_CLUSTER = ITEMS.register("spent_candle_cluster", () -> new BlockItem(ModBlocks.SPENT_CANDLE_CLUSTER.get(), new Item.Properties()));
    public static final RegistryObject<Item> WALL_SCRATCH_MARKS = ITEMS.register("wall_scratch_marks", () -> new BlockItem(ModBlocks.WALL_SCRATCH_MARKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> RATION_STORAGE_BOX = ITEMS.register("ration_storage_box", () -> new BlockItem(ModBlocks.RATION_STORAGE_BOX.get(), new Item.Properties()));
    public static final RegistryObject<Item> AUTOPSY_TABLE = ITEMS.register("autopsy_table", () -> new BlockItem(ModBlocks.AUTOPSY_TABLE.get(), new Item.Properties()));
    public static final RegistryObject<Item> SPECIMEN_WALL_RACK = ITEMS.register("specimen_wall_rack", () -> new BlockItem(ModBlocks.SPECIMEN_WALL_RACK.get(), new Item.Properties()));
    public static final RegistryObject<Item> BROKEN_INCUBATOR = ITEMS.register("broken_incubator", () -> new BlockItem(ModBlocks.BROKEN_INCUBATOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> DECONTAMINATION_SHOWER = ITEMS.register("decontamination_shower", () -> new BlockItem(ModBlocks.DECONTAMINATION_SHOWER.get(), new Item.Properties()));
    public static final RegistryObject<Item> SEALED_LAB_DOOR_DECOR = ITEMS.register("sealed_lab_door_decor", () -> new BlockItem(ModBlocks.SEALED_LAB_DOOR_DECOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> BIOHAZARD_FLOOR_MARKER = ITEMS.register("biohazard_floor_marker", () -> new BlockItem(ModBlocks.BIOHAZARD_FLOOR_MARKER.get(), new Item.Properties()));
    public static final RegistryObject<Item> FAILED_SAMPLE_PILE = ITEMS.register("failed_sample_pile", () -> new BlockItem(ModBlocks.FAILED_SAMPLE_PILE.get(), new Item.Properties()));
    public static final RegistryObject<Item> PATIENT_RESTRAINT_BED = ITEMS.register("patient_restraint_bed", () -> new BlockItem(ModBlocks.PATIENT_RESTRAINT_BED.get(), new Item.Properties()));
    /**
     * The four plant block items close the block section: CLEARBLOOD_PLANT bare, BITTER_ROOT_PLANT
     * UNCOMMON, PURIFYING_FUNGUS RARE, FIREFLY_BUSH UNCOMMON. Their names differ from the
     * CLEARBLOOD_LEAF and BITTER_ROOT items registered earlier, so the block item and the plain
     * item both exist.
     */
    public static final RegistryObject<Item> CLEARBLOOD_PLANT = ITEMS.register("clearblood_plant", () -> new BlockItem(ModBlocks.CLEARBLOOD_PLANT.get(), new Item.Properties()));
    public static final RegistryObject<Item> BITTER_ROOT_PLANT = ITEMS.register("bitter_root_plant", () -> new BlockItem(ModBlocks.BITTER_ROOT_PLANT.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> PURIFYING_FUNGUS = ITEMS.register("purifying_fungus", () -> new BlockItem(ModBlocks.PURIFYING_FUNGUS.get(), new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> FIREFLY_BUSH = ITEMS.register("firefly_bush", () -> new BlockItem(ModBlocks.FIREFLY_BUSH.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * Armour sets start here. Each ScavengedArmorItem takes a ModArmorMaterials constant, a
     * vanilla ArmorItem.Type slot, a tooltip key equal to tooltip.noches_muertas.<registry name>,
     * and properties. Every material has exactly four lines in the order HELMET, CHESTPLATE,
     * LEGGINGS, BOOTS, and all four pieces of a set share one rarity. A new set should keep all
     * four entries consistent.
     */
    public static final RegistryObject<Item> INFECTED_JAW_HELMET = ITEMS.register("infected_jaw_helmet", () -> new ScavengedArmorItem(ModArmorMaterials.INFECTED_SCAVENGER, ArmorItem.Type.HELMET, "tooltip.noches_muertas.infected_jaw_helmet", new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> BLOODIED_SCRAP_CHESTPLATE = ITEMS.register("bloodied_scrap_chestplate", () -> new ScavengedArmorItem(ModArmorMaterials.INFECTED_SCAVENGER, ArmorItem.Type.CHESTPLATE, "tooltip.noches_muertas.bloodied_scrap_chestplate", new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> BOUND_BONE_LEGGINGS = ITEMS.register("bound_bone_leggings", () -> new ScavengedArmorItem(ModArmorMaterials.INFECTED_SCAVENGER, ArmorItem.Type.LEGGINGS, "tooltip.noches_muertas.bound_bone_leggings", new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> DRY_TENDON_BOOTS = ITEMS.register("dry_tendon_boots", () -> new ScavengedArmorItem(ModArmorMaterials.INFECTED_SCAVENGER, ArmorItem.Type.BOOTS, "tooltip.noches_muertas.dry_tendon_boots", new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * The mutated plate set moves from UNCOMMON to RARE.
     */
    public static final RegistryObject<Item> MUTATED_PLATE_HELMET = ITEMS.register("mutated_plate_helmet", () -> new ScavengedArmorItem(ModArmorMaterials.MUTATED_PLATE, ArmorItem.Type.HELMET, "tooltip.noches_muertas.mutated_plate_helmet", new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> MUTATED_PLATE_CHESTPLATE = ITEMS.register("mutated_plate_chestplate", () -> new ScavengedArmorItem(ModArmorMaterials.MUTATED_PLATE, ArmorItem.Type.CHESTPLATE, "tooltip.noches_muertas.mutated_plate_chestplate", new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> MUTATED_PLATE_LEGGINGS = ITEMS.register("mutated_plate_leggings", () -> new ScavengedArmorItem(ModArmorMaterials.MUTATED_PLATE, ArmorItem.Type.LEGGINGS, "tooltip.noches_muertas.mutated_plate_leggings", new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> MUTATED_PLATE_BOOTS = ITEMS.register("mutated_plate_boots", () -> new ScavengedArmorItem(ModArmorMaterials.MUTATED_PLATE, ArmorItem.Type.BOOTS, "tooltip.noches_muertas.mutated_plate_boots", new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * The primary infected set is EPIC, the same as the PRIMARY_INFECTED_CORE item registered near
     * the top.
     */
    public static final RegistryObject<Item> PRIMARY_INFECTED_HELMET = ITEMS.register("primary_infected_helmet", () -> new ScavengedArmorItem(ModArmorMaterials.PRIMARY_INFECTED, ArmorItem.Type.HELMET, "tooltip.noches_muertas.primary_infected_helmet", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> PRIMARY_INFECTED_CHESTPLATE = ITEMS.register("primary_infected_chestplate", () -> new ScavengedArmorItem(ModArmorMaterials.PRIMARY_INFECTED, ArmorItem.Type.CHESTPLATE, "tooltip.noches_muertas.primary_infected_chestplate", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> PRIMARY_INFECTED_LEGGINGS = ITEMS.register("primary_infected_leggings", () -> new ScavengedArmorItem(ModArmorMaterials.PRIMARY_INFECTED, ArmorItem.Type.LEGGINGS, "tooltip.noches_muertas.primary_infected_leggings", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> PRIMARY_INFECTED_BOOTS = ITEMS.register("primary_infected_boots", () -> new ScavengedArmorItem(ModArmorMaterials.PRIMARY_INFECTED, ArmorItem.Type.BOOTS, "tooltip.noches_muertas.primary_infected_boots", new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * The quarantine plate and scrap exoskeleton sets are both RARE and differ from each other
     * only in material constant, names and keys.
     */
    public static final RegistryObject<Item> QUARANTINE_PLATE_HELMET = ITEMS.register("quarantine_plate_helmet", () -> new ScavengedArmorItem(ModArmorMaterials.QUARANTINE_PLATE, ArmorItem.Type.HELMET, "tooltip.noches_muertas.quarantine_plate_helmet", new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> QUARANTINE_PLATE_CHESTPLATE = ITEMS.register("quarantine_plate_chestplate", () -> new ScavengedArmorItem(ModArmorMaterials.QUARANTINE_PLATE, ArmorItem.Type.CHESTPLATE, "tooltip.noches_muertas.quarantine_plate_chestplate", new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> QUARANTINE_PLATE_LEGGINGS = ITEMS.register("quarantine_plate_leggings", () -> new ScavengedArmorItem(ModArmorMaterials.QUARANTINE_PLATE, ArmorItem.Type.LEGGINGS, "tooltip.noches_muertas.quarantine_plate_leggings", new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> QUARANTINE_PLATE_BOOTS = ITEMS.register("quarantine_plate_boots", () -> new ScavengedArmorItem(ModArmorMaterials.QUARANTINE_PLATE, ArmorItem.Type.BOOTS, "tooltip.noches_muertas.quarantine_plate_boots", new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SCRAP_EXOSKELETON_HELMET = ITEMS.register("scrap_exoskeleton_helmet", () -> new ScavengedArmorItem(ModArmorMaterials.SCRAP_EXOSKELETON, ArmorItem.Type.HELMET, "tooltip.noches_muertas.scrap_exoskeleton_helmet", new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SCRAP_EXOSKELETON_CHESTPLATE = ITEMS.register("scrap_exoskeleton_chestplate", () -> new ScavengedArmorItem(ModArmorMaterials.SCRAP_EXOSKELETON, ArmorItem.Type.CHESTPLATE, "tooltip.noches_muertas.scrap_exoskeleton_chestplate", new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SCRAP_EXOSKELETON_LEGGINGS = ITEMS.register("scrap_exoskeleton_leggings", () -> new ScavengedArmorItem(ModArmorMaterials.SCRAP_EXOSKELETON, ArmorItem.Type.LEGGINGS, "tooltip.noches_muertas.scrap_exoskeleton_leggings", new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SCRAP_EXOSKELETON_BOOTS = ITEMS.register("scrap_exoskeleton_boots", () -> new ScavengedArmorItem(ModArmorMaterials.SCRAP_EXOSKELETON, ArmorItem.Type.BOOTS, "tooltip.noches_muertas.scrap_exoskeleton_boots", new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * The sealed primary core and anti patient zero sets are both EPIC.
     */
    public static final RegistryObject<Item> SEALED_PRIMARY_CORE_HELMET = ITEMS.register("sealed_primary_core_helmet", () -> new ScavengedArmorItem(ModArmorMaterials.SEALED_PRIMARY_CORE, ArmorItem.Type.HELMET, "tooltip.noches_muertas.sealed_primary_core_helmet", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> SEALED_PRIMARY_CORE_CHESTPLATE = ITEMS.register("sealed_primary_core_chestplate", () -> new ScavengedArmorItem(ModArmorMaterials.SEALED_PRIMARY_CORE, ArmorItem.Type.CHESTPLATE, "tooltip.noches_muertas.sealed_primary_core_chestplate", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> SEALED_PRIMARY_CORE_LEGGINGS = ITEMS.register("sealed_primary_core_leggings", () -> new ScavengedArmorItem(ModArmorMaterials.SEALED_PRIMARY_CORE, ArmorItem.Type.LEGGINGS, "tooltip.noches_muertas.sealed_primary_core_leggings", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> SEALED_PRIMARY_CORE_BOOTS = ITEMS.register("sealed_primary_core_boots", () -> new ScavengedArmorItem(ModArmorMaterials.SEALED_PRIMARY_CORE, ArmorItem.Type.BOOTS, "tooltip.noches_muertas.sealed_primary_core_boots", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> ANTI_PATIENT_ZERO_HELMET = ITEMS.register("anti_patient_zero_helmet", () -> new ScavengedArmorItem(ModArmorMaterials.ANTI_PATIENT_ZERO, ArmorItem.Type.HELMET, "tooltip.noches_muertas.anti_patient_zero_helmet", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> ANTI_PATIENT_ZERO_CHESTPLATE = ITEMS.register("anti_patient_zero_chestplate", () -> new ScavengedArmorItem(ModArmorMaterials.ANTI_PATIENT_ZERO, ArmorItem.Type.CHESTPLATE, "tooltip.noches_muertas.anti_patient_zero_chestplate", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> ANTI_PATIENT_ZERO_LEGGINGS = ITEMS.register("anti_patient_zero_leggings", () -> new ScavengedArmorItem(ModArmorMaterials.ANTI_PATIENT_ZERO, ArmorItem.Type.LEGGINGS, "tooltip.noches_muertas.anti_patient_zero_leggings", new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> ANTI_PATIENT_ZERO_BOOTS = ITEMS.register("anti_patient_zero_boots", () -> new ScavengedArmorItem(ModArmorMaterials.ANTI_PATIENT_ZERO, ArmorItem.Type.BOOTS, "tooltip.noches_muertas.anti_patient_zero_boots", new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * The last four materials, COLD_FLAME, BASALT_BULWARK, FURNACE_MANTLE and ASHEN_EXPEDITION,
     * add m_41486_() to every piece. The first two of these sets are RARE and the last two EPIC.
     */
    public static final RegistryObject<Item> COLD_FLAME_HELMET = ITEMS.register("cold_flame_helmet", () -> new ScavengedArmorItem(ModArmorMaterials.COLD_FLAME, ArmorItem.Type.HELMET, "tooltip.noches_muertas.cold_flame_helmet", new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> COLD_FLAME_CHESTPLATE = ITEMS.register("cold_flame_chestplate", () -> new ScavengedArmorItem(ModArmorMaterials.COLD_FLAME, ArmorItem.Type.CHESTPLATE, "tooltip.noches_muertas.cold_flame_chestplate", new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> COLD_FLAME_LEGGINGS = ITEMS.register("cold_flame_leggings", () -> new ScavengedArmorItem(ModArmorMaterials.COLD_FLAME, ArmorItem.Type.LEGGINGS, "tooltip.noches_muertas.cold_flame_leggings", new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> COLD_FLAME_BOOTS = ITEMS.register("cold_flame_boots", () -> new ScavengedArmorItem(ModArmorMaterials.COLD_FLAME, ArmorItem.Type.BOOTS, "tooltip.noches_muertas.cold_flame_boots", new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> BASALT_BULWARK_HELMET = ITEMS.register("basalt_bulwark_helmet", () -> new ScavengedArmorItem(ModArmorMaterials.BASALT_BULWARK, ArmorItem.Type.HELMET, "tooltip.noches_muertas.basalt_bulwark_helmet", new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> BASALT_BULWARK_CHESTPLATE = ITEMS.register("basalt_bulwark_chestplate", () -> new ScavengedArmorItem(ModArmorMaterials.BASALT_BULWARK, ArmorItem.Type.CHESTPLATE, "tooltip.noches_muertas.basalt_bulwark_chestplate", new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> BASALT_BULWARK_LEGGINGS = ITEMS.register("basalt_bulwark_leggings", () -> new ScavengedArmorItem(ModArmorMaterials.BASALT_BULWARK, ArmorItem.Type.LEGGINGS, "tooltip.noches_muertas.basalt_bulwark_leggings", new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> BASALT_BULWARK_BOOTS = ITEMS.register("basalt_bulwark_boots", () -> new ScavengedArmorItem(ModArmorMaterials.BASALT_BULWARK, ArmorItem.Type.BOOTS, "tooltip.noches_muertas.basalt_bulwark_boots", new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> FURNACE_MANTLE_HELMET = ITEMS.register("furnace_mantle_helmet", () -> new ScavengedArmorItem(ModArmorMaterials.FURNACE_MANTLE, ArmorItem.Type.HELMET, "tooltip.noches_muertas.furnace_mantle_helmet", new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> FURNACE_MANTLE_CHESTPLATE = ITEMS.register("furnace_mantle_chestplate", () -> new ScavengedArmorItem(ModArmorMaterials.FURNACE_MANTLE, ArmorItem.Type.CHESTPLATE, "tooltip.noches_muertas.furnace_mantle_chestplate", new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> FURNACE_MANTLE_LEGGINGS = ITEMS.register("furnace_mantle_leggings", () -> new ScavengedArmorItem(ModArmorMaterials.FURNACE_MANTLE, ArmorItem.Type.LEGGINGS, "tooltip.noches_muertas.furnace_mantle_leggings", new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> FURNACE_MANTLE_BOOTS = ITEMS.register("furnace_mantle_boots", () -> new ScavengedArmorItem(ModArmorMaterials.FURNACE_MANTLE, ArmorItem.Type.BOOTS, "tooltip.noches_muertas.furnace_mantle_boots", new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> ASHEN_EXPEDITION_HELMET = ITEMS.register("ashen_expedition_helmet", () -> new ScavengedArmorItem(ModArmorMaterials.ASHEN_EXPEDITION, ArmorItem.Type.HELMET, "tooltip.noches_muertas.ashen_expedition_helmet", new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> ASHEN_EXPEDITION_CHESTPLATE = ITEMS.register("ashen_expedition_chestplate", () -> new ScavengedArmorItem(ModArmorMaterials.ASHEN_EXPEDITION, ArmorItem.Type.CHESTPLATE, "tooltip.noches_muertas.ashen_expedition_chestplate", new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> ASHEN_EXPEDITION_LEGGINGS = ITEMS.register("ashen_expedition_leggings", () -> new ScavengedArmorItem(ModArmorMaterials.ASHEN_EXPEDITION, ArmorItem.Type.LEGGINGS, "tooltip.noches_muertas.ashen_expedition_leggings", new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> ASHEN_EXPEDITION_BOOTS = ITEMS.register("ashen_expedition_boots", () -> new ScavengedArmorItem(ModArmorMaterials.ASHEN_EXPEDITION, ArmorItem.Type.BOOTS, "tooltip.noches_muertas.ashen_expedition_boots", new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * CellularRoleArmorItem takes a material, a slot, and four keys: the item's own key, a shared
     * tooltip.noches_muertas.role_gear.<role> key, and .synergy and .drawback keys under the
     * item's name. All five role pieces use ArmorItem.Type.CHESTPLATE, and each uses a different
     * role key.
     */
    public static final RegistryObject<Item> PADDED_CONTAINMENT_VEST = ITEMS.register("padded_containment_vest", () -> new CellularRoleArmorItem(
            ModArmorMaterials.PADDED_CONTAINMENT,
            ArmorItem.Type.CHESTPLATE,
            "tooltip.noches_muertas.padded_containment_vest",
            "tooltip.noches_muertas.role_gear.tank",
            "tooltip.noches_muertas.padded_containment_vest.synergy",
            "tooltip.noches_muertas.padded_containment_vest.drawback",
            new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * FIELD_MEDIC_PACK uses the medic role key and is RARE. The tank vest above is the only
     * UNCOMMON role piece.
     */
    public static final RegistryObject<Item> FIELD_MEDIC_PACK = ITEMS.register("field_medic_pack", () -> new CellularRoleArmorItem(
            ModArmorMaterials.FIELD_MEDIC,
            ArmorItem.Type.CHESTPLATE,
            "tooltip.noches_muertas.field_medic_pack",
            "tooltip.noches_muertas.role_gear.medic",
            "tooltip.noches_muertas.field_medic_pack.synergy",
            "tooltip.noches_muertas.field_medic_pack.drawback",
            new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * SILENT_HARNESS uses the stealth role key, with a material constant of the same name.
     */
    public static final RegistryObject<Item> SILENT_HARNESS = ITEMS.register("silent_harness", () -> new CellularRoleArmorItem(
            ModArmorMaterials.SILENT_HARNESS,
            ArmorItem.Type.CHESTPLATE,
            "tooltip.noches_muertas.silent_harness",
            "tooltip.noches_muertas.role_gear.stealth",
            "tooltip.noches_muertas.silent_harness.synergy",
            "tooltip.noches_muertas.silent_harness.drawback",
            new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * FIELD_ENGINEER_RIG uses the engineer role key and the FIELD_ENGINEER material.
     */
    public static final RegistryObject<Item> FIELD_ENGINEER_RIG = ITEMS.register("field_engineer_rig", () -> new CellularRoleArmorItem(
            ModArmorMaterials.FIELD_ENGINEER,
            ArmorItem.Type.CHESTPLATE,
            "tooltip.noches_muertas.field_engineer_rig",
            "tooltip.noches_muertas.role_gear.engineer",
            "tooltip.noches_muertas.field_engineer_rig.synergy",
            "tooltip.noches_muertas.field_engineer_rig.drawback",
            new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * REINFORCED_AMMO_VEST uses the marksman role key and the REINFORCED_AMMO material.
     */
    public static final RegistryObject<Item> REINFORCED_AMMO_VEST = ITEMS.register("reinforced_ammo_vest", () -> new CellularRoleArmorItem(
            ModArmorMaterials.REINFORCED_AMMO,
            ArmorItem.Type.CHESTPLATE,
            "tooltip.noches_muertas.reinforced_ammo_vest",
            "tooltip.noches_muertas.role_gear.marksman",
            "tooltip.noches_muertas.reinforced_ammo_vest.synergy",
            "tooltip.noches_muertas.reinforced_ammo_vest.drawback",
            new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Melee weapons start here. ImprovisedWeaponItem takes an ImprovisedWeaponType constant with
     * the same name as the field, plus properties with a per-weapon m_41503_ value (180 here) and
     * a rarity. The type constant and registry name have to be kept in step by hand. For example,
     * RUSTED_MACHETE must get ImprovisedWeaponType.RUSTED_MACHETE.
     */
    public static final RegistryObject<Item> RUSTED_MACHETE = ITEMS.register("rusted_machete", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.RUSTED_MACHETE, new Item.Properties().m_41503_(180).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> REINFORCED_SPEAR = ITEMS.register("reinforced_spear", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.REINFORCED_SPEAR, new Item.Properties().m_41503_(220).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SKULLBREAKER_AXE = ITEMS.register("skullbreaker_axe", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.SKULLBREAKER_AXE, new Item.Properties().m_41503_(260).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BLOODIED_BLADE = ITEMS.register("bloodied_blade", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.BLOODIED_BLADE, new Item.Properties().m_41503_(160).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> RUNNER_HUNTER_SPEAR = ITEMS.register("runner_hunter_spear", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.RUNNER_HUNTER_SPEAR, new Item.Properties().m_41503_(240).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> TANK_BREAKER_AXE = ITEMS.register("tank_breaker_axe", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.TANK_BREAKER_AXE, new Item.Properties().m_41503_(280).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SCREAMER_SILENCER_MACHETE = ITEMS.register("screamer_silencer_machete", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.SCREAMER_SILENCER_MACHETE, new Item.Properties().m_41503_(220).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BLOOD_MOON_BLADE = ITEMS.register("blood_moon_blade", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.BLOOD_MOON_BLADE, new Item.Properties().m_41503_(180).m_41497_(Rarity.EPIC)));
    /**
     * INFECTED_BONE_KNIFE has the smallest m_41503_ value among the melee weapons, 120.
     */
    public static final RegistryObject<Item> INFECTED_BONE_KNIFE = ITEMS.register("infected_bone_knife", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.INFECTED_BONE_KNIFE, new Item.Properties().m_41503_(120).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SCRAP_HAMMER = ITEMS.register("scrap_hammer", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.SCRAP_HAMMER, new Item.Properties().m_41503_(230).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BLOATER_SAW = ITEMS.register("bloater_saw", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.BLOATER_SAW, new Item.Properties().m_41503_(190).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BARBED_WIRE_BAT = ITEMS.register("barbed_wire_bat", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.BARBED_WIRE_BAT, new Item.Properties().m_41503_(260).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SPIKED_REBAR = ITEMS.register("spiked_rebar", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.SPIKED_REBAR, new Item.Properties().m_41503_(280).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> INFECTED_FIRE_AXE = ITEMS.register("infected_fire_axe", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.INFECTED_FIRE_AXE, new Item.Properties().m_41503_(300).m_41497_(Rarity.RARE)));
    /**
     * CINDER_AXE through BASALT_CRUSHER add m_41486_(), and their m_41503_ values range from 260
     * to 430. The last two, SCORIA_CLEAVER and BASALT_CRUSHER, are EPIC.
     */
    public static final RegistryObject<Item> CINDER_AXE = ITEMS.register("cinder_axe", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.CINDER_AXE, new Item.Properties().m_41503_(260).m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> MAGMA_HARPOON = ITEMS.register("magma_harpoon", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.MAGMA_HARPOON, new Item.Properties().m_41503_(310).m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> NETHERFIRE_SPEAR = ITEMS.register("netherfire_spear", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.NETHERFIRE_SPEAR, new Item.Properties().m_41503_(280).m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> TEMPERED_STEEL_RIFT = ITEMS.register("tempered_steel_rift", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.TEMPERED_STEEL_RIFT, new Item.Properties().m_41503_(340).m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> SCORIA_CLEAVER = ITEMS.register("scoria_cleaver", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.SCORIA_CLEAVER, new Item.Properties().m_41503_(390).m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> BASALT_CRUSHER = ITEMS.register("basalt_crusher", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.BASALT_CRUSHER, new Item.Properties().m_41503_(430).m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * The flail and staff return to bare RARE properties, without m_41486_().
     */
    public static final RegistryObject<Item> SCRAP_CHAIN_FLAIL = ITEMS.register("scrap_chain_flail", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.SCRAP_CHAIN_FLAIL, new Item.Properties().m_41503_(260).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SAWBLADE_STAFF = ITEMS.register("sawblade_staff", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.SAWBLADE_STAFF, new Item.Properties().m_41503_(290).m_41497_(Rarity.RARE)));
    /**
     * From MUTATED_CLEAVER to PRIMARY_CORE_MAUL the m_41503_ values run from 320 to 440.
     * PRIMARY_CORE_MAUL's 440 is the highest among the melee weapons.
     */
    public static final RegistryObject<Item> MUTATED_CLEAVER = ITEMS.register("mutated_cleaver", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.MUTATED_CLEAVER, new Item.Properties().m_41503_(320).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BONE_HALBERD = ITEMS.register("bone_halberd", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.BONE_HALBERD, new Item.Properties().m_41503_(360).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> JAGGED_BONE_GREATSWORD = ITEMS.register("jagged_bone_greatsword", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.JAGGED_BONE_GREATSWORD, new Item.Properties().m_41503_(380).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> MUTATED_WAR_PICK = ITEMS.register("mutated_war_pick", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.MUTATED_WAR_PICK, new Item.Properties().m_41503_(360).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> QUARANTINE_SLEDGEHAMMER = ITEMS.register("quarantine_sledgehammer", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.QUARANTINE_SLEDGEHAMMER, new Item.Properties().m_41503_(420).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> DEVOURER_FANG_SCYTHE = ITEMS.register("devourer_fang_scythe", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.DEVOURER_FANG_SCYTHE, new Item.Properties().m_41503_(340).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> PRIMARY_CORE_MAUL = ITEMS.register("primary_core_maul", () -> new ImprovisedWeaponItem(ImprovisedWeaponType.PRIMARY_CORE_MAUL, new Item.Properties().m_41503_(440).m_41497_(Rarity.EPIC)));
    /**
     * Firearms start here. Each FirearmItem receives a FirearmType constant, one of the four
     * ammunition handles registered near the top, and properties. The handle is passed as a
     * RegistryObject, not resolved, so the ammunition item is looked up later. SCRAP_ROUNDS feeds
     * the pistols, revolvers, bolt-action rifle, nailgun and both tube SMGs.
     */
    public static final RegistryObject<Item> RUSTED_PISTOL = ITEMS.register("rusted_pistol", () -> new FirearmItem(FirearmType.RUSTED_PISTOL, SCRAP_ROUNDS, new Item.Properties().m_41503_(140).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> OLD_REVOLVER = ITEMS.register("old_revolver", () -> new FirearmItem(FirearmType.OLD_REVOLVER, SCRAP_ROUNDS, new Item.Properties().m_41503_(180).m_41497_(Rarity.RARE)));
    /**
     * SAWED_OFF_SHOTGUN is the only firearm that takes IMPROVISED_SHELLS.
     */
    public static final RegistryObject<Item> SAWED_OFF_SHOTGUN = ITEMS.register("sawed_off_shotgun", () -> new FirearmItem(FirearmType.SAWED_OFF_SHOTGUN, IMPROVISED_SHELLS, new Item.Properties().m_41503_(120).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BOLT_ACTION_RIFLE = ITEMS.register("bolt_action_rifle", () -> new FirearmItem(FirearmType.BOLT_ACTION_RIFLE, SCRAP_ROUNDS, new Item.Properties().m_41503_(160).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> REINFORCED_PISTOL = ITEMS.register("reinforced_pistol", () -> new FirearmItem(FirearmType.REINFORCED_PISTOL, SCRAP_ROUNDS, new Item.Properties().m_41503_(220).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SCRAP_NAILGUN = ITEMS.register("scrap_nailgun", () -> new FirearmItem(FirearmType.SCRAP_NAILGUN, SCRAP_ROUNDS, new Item.Properties().m_41503_(260).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> TUBE_SMG = ITEMS.register("tube_smg", () -> new FirearmItem(FirearmType.TUBE_SMG, SCRAP_ROUNDS, new Item.Properties().m_41503_(260).m_41497_(Rarity.RARE)));
    /**
     * HEAVY_ROUNDS feeds the automatic rifle, pipe carbine, machine gun, coil rifle, unstable
     * rifle, both marksman rifles and the medic carbine.
     */
    public static final RegistryObject<Item> IMPROVISED_AUTOMATIC_RIFLE = ITEMS.register("improvised_automatic_rifle", () -> new FirearmItem(FirearmType.IMPROVISED_AUTOMATIC_RIFLE, HEAVY_ROUNDS, new Item.Properties().m_41503_(280).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> TRENCH_REVOLVER = ITEMS.register("trench_revolver", () -> new FirearmItem(FirearmType.TRENCH_REVOLVER, SCRAP_ROUNDS, new Item.Properties().m_41503_(210).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> PIPE_CARBINE = ITEMS.register("pipe_carbine", () -> new FirearmItem(FirearmType.PIPE_CARBINE, HEAVY_ROUNDS, new Item.Properties().m_41503_(210).m_41497_(Rarity.RARE)));
    /**
     * BREACHER_SHELLS feeds the breacher shotgun, the coupled breacher, the double barrel breacher
     * and the tank shotgun.
     */
    public static final RegistryObject<Item> BREACHER_SHOTGUN = ITEMS.register("breacher_shotgun", () -> new FirearmItem(FirearmType.BREACHER_SHOTGUN, BREACHER_SHELLS, new Item.Properties().m_41503_(160).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> COUPLED_BREACHER_SHOTGUN = ITEMS.register("coupled_breacher_shotgun", () -> new FirearmItem(FirearmType.COUPLED_BREACHER_SHOTGUN, BREACHER_SHELLS, new Item.Properties().m_41503_(150).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> SCRAP_MACHINE_GUN = ITEMS.register("scrap_machine_gun", () -> new FirearmItem(FirearmType.SCRAP_MACHINE_GUN, HEAVY_ROUNDS, new Item.Properties().m_41503_(360).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> SUPPORT_TUBE_SMG = ITEMS.register("support_tube_smg", () -> new FirearmItem(FirearmType.SUPPORT_TUBE_SMG, SCRAP_ROUNDS, new Item.Properties().m_41503_(300).m_41497_(Rarity.RARE)));
    /**
     * PRIMARY_COIL_RIFLE and UNSTABLE_PRIMARY_RIFLE are both EPIC heavy-round rifles, with
     * m_41503_ values of 180 and 220.
     */
    public static final RegistryObject<Item> PRIMARY_COIL_RIFLE = ITEMS.register("primary_coil_rifle", () -> new FirearmItem(FirearmType.PRIMARY_COIL_RIFLE, HEAVY_ROUNDS, new Item.Properties().m_41503_(180).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> UNSTABLE_PRIMARY_RIFLE = ITEMS.register("unstable_primary_rifle", () -> new FirearmItem(FirearmType.UNSTABLE_PRIMARY_RIFLE, HEAVY_ROUNDS, new Item.Properties().m_41503_(220).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> INFECTED_MARKSMAN_RIFLE = ITEMS.register("infected_marksman_rifle", () -> new FirearmItem(FirearmType.INFECTED_MARKSMAN_RIFLE, HEAVY_ROUNDS, new Item.Properties().m_41503_(190).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> SCOPED_INFECTED_MARKSMAN_RIFLE = ITEMS.register("scoped_infected_marksman_rifle", () -> new FirearmItem(FirearmType.SCOPED_INFECTED_MARKSMAN_RIFLE, HEAVY_ROUNDS, new Item.Properties().m_41503_(180).m_41497_(Rarity.EPIC)));
    /**
     * DOUBLE_BARREL_BREACHER has 120, tying the sawed-off shotgun for the lowest m_41503_ value
     * among the FirearmItem lines.
     */
    public static final RegistryObject<Item> DOUBLE_BARREL_BREACHER = ITEMS.register("double_barrel_breacher", () -> new FirearmItem(FirearmType.DOUBLE_BARREL_BREACHER, BREACHER_SHELLS, new Item.Properties().m_41503_(120).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> TANK_SHOTGUN = ITEMS.register("tank_shotgun", () -> new FirearmItem(FirearmType.TANK_SHOTGUN, BREACHER_SHELLS, new Item.Properties().m_41503_(150).m_41497_(Rarity.EPIC)));
    /**
     * FIELD_MEDIC_CARBINE is the one RARE heavy-round weapon after the EPIC rifles.
     */
    public static final RegistryObject<Item> FIELD_MEDIC_CARBINE = ITEMS.register("field_medic_carbine", () -> new FirearmItem(FirearmType.FIELD_MEDIC_CARBINE, HEAVY_ROUNDS, new Item.Properties().m_41503_(230).m_41497_(Rarity.RARE)));
    /**
     * GrenadeLauncherItem takes only properties. No ammunition handle is passed, unlike the
     * FirearmItem lines.
     */
    public static final RegistryObject<Item> PIPE_GRENADE_LAUNCHER = ITEMS.register("pipe_grenade_launcher", () -> new GrenadeLauncherItem(new Item.Properties().m_41503_(90).m_41497_(Rarity.RARE)));
    /**
     * ScrapFlamethrowerItem also takes only properties, with m_41503_(130) and EPIC.
     */
    public static final RegistryObject<Item> SCRAP_FLAMETHROWER = ITEMS.register("scrap_flamethrower", () -> new ScrapFlamethrowerItem(new Item.Properties().m_41503_(130).m_41497_(Rarity.EPIC)));

    /**
     * Must be called once with the mod event bus during mod construction, before Forge fires its
     * registry events. Referencing ITEMS here is what first initialises this class, so every
     * ITEMS.register line above runs and queues its entry before the register is attached.
     */
    public static void register(IEventBus modEventBus) {
        // Attaching the register to the mod bus lets Forge call the queued suppliers when the item
        // registry is built. Without this call no item in this class is created and every handle
        // stays empty.
        ITEMS.register(modEventBus);
    }
}

// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Several entries are plain Item here where Minecraft uses a special class, so they lack that
 * class's behaviour: ender pearl (EnderpearlItem, thrown on use), glass bottle (BottleItem), name
 * tag (NameTagItem), spyglass (SpyglassItem), arrow (ArrowItem), dispenser (a BlockItem for the
 * dispenser block), wither skeleton skull (a block item), and wheat seeds, redstone and string
 * (which place wheat, redstone wire and tripwire in Minecraft). Food here also lacks Minecraft's
 * status effects, such as hunger from rotten flesh and poison from spider eye and pufferfish.
 */
public class Items {
    // AIR
    public static final Item f_41852_ = register("air", new AirItem(new Item.Properties()));
    // COBBLESTONE
    public static final Item f_42594_ = register("cobblestone", block(Blocks.f_50652_));
    // IRON_BLOCK
    public static final Item f_41913_ = register("iron_block", block(Blocks.f_50075_));
    // OBSIDIAN
    public static final Item f_41954_ = register("obsidian", block(Blocks.f_50080_));
    // CHEST
    public static final Item f_42009_ = register("chest", block(Blocks.f_50087_));
    // BASALT
    public static final Item f_42051_ = register("basalt", block(Blocks.f_50137_));
    // BARRIER
    public static final Item f_42127_ = register("barrier", block(Blocks.f_50375_));
    // DISPENSER
    public static final Item f_42153_ = register("dispenser", new Item(new Item.Properties()));
    // IRON_SWORD
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    // IRON_AXE
    public static final Item f_42386_ = register("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    // STICK
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    // BOWL
    public static final Item f_42399_ = register("bowl", new Item(new Item.Properties()));
    // STRING
    public static final Item f_42401_ = register("string", new Item(new Item.Properties()));
    // GUNPOWDER
    public static final Item f_42403_ = register("gunpowder", new Item(new Item.Properties()));
    // WHEAT_SEEDS
    public static final Item f_42404_ = register("wheat_seeds", new Item(new Item.Properties()));
    // BREAD
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F).m_38767_())));
    // LEATHER_HELMET
    public static final Item f_42407_ = register("leather_helmet", new DyeableArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, new Item.Properties()));
    // LEATHER_CHESTPLATE
    public static final Item f_42408_ = register("leather_chestplate", new DyeableArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    // LEATHER_LEGGINGS
    public static final Item f_42462_ = register("leather_leggings", new DyeableArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    // LEATHER_BOOTS
    public static final Item f_42463_ = register("leather_boots", new DyeableArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS, new Item.Properties()));
    // IRON_CHESTPLATE
    public static final Item f_42469_ = register("iron_chestplate", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    // ARROW
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    // COAL
    public static final Item f_42413_ = register("coal", new Item(new Item.Properties()));
    // CHARCOAL
    public static final Item f_42414_ = register("charcoal", new Item(new Item.Properties()));
    // DIAMOND
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    // IRON_INGOT
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    // GOLD_INGOT
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    // NETHERITE_INGOT
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties().m_41486_()));
    // REDSTONE
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    // LEATHER
    public static final Item f_42454_ = register("leather", new Item(new Item.Properties()));
    // BONE
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    // SUGAR
    public static final Item f_42501_ = register("sugar", new Item(new Item.Properties()));
    // PAPER
    public static final Item f_42516_ = register("paper", new Item(new Item.Properties()));
    // SLIME_BALL
    public static final Item f_42518_ = register("slime_ball", new Item(new Item.Properties()));
    // GLOWSTONE_DUST
    public static final Item f_42525_ = register("glowstone_dust", new Item(new Item.Properties()));
    // COD
    public static final Item f_42526_ = register("cod", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.1F).m_38767_())));
    // SALMON
    public static final Item f_42527_ = register("salmon", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.1F).m_38767_())));
    // TROPICAL_FISH
    public static final Item f_42528_ = register("tropical_fish", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(1).m_38758_(0.1F).m_38767_())));
    // PUFFERFISH
    public static final Item f_42529_ = register("pufferfish", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(1).m_38758_(0.1F).m_38767_())));
    // LAPIS_LAZULI
    public static final Item f_42534_ = register("lapis_lazuli", new Item(new Item.Properties()));
    // MAGMA_CREAM
    public static final Item f_42542_ = register("magma_cream", new Item(new Item.Properties()));
    // ROTTEN_FLESH
    public static final Item f_42583_ = register("rotten_flesh", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.1F).m_38757_().m_38767_())));
    // ENDER_PEARL
    public static final Item f_42584_ = register("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
    // BLAZE_ROD
    public static final Item f_42585_ = register("blaze_rod", new Item(new Item.Properties()));
    // GOLD_NUGGET
    public static final Item f_42587_ = register("gold_nugget", new Item(new Item.Properties()));
    // GLASS_BOTTLE
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    // SPIDER_EYE
    public static final Item f_42591_ = register("spider_eye", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.8F).m_38767_())));
    // BLAZE_POWDER
    public static final Item f_42593_ = register("blaze_powder", new Item(new Item.Properties()));
    // EMERALD
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    // NAME_TAG
    public static final Item f_42656_ = register("name_tag", new Item(new Item.Properties()));
    // WITHER_SKELETON_SKULL
    public static final Item f_42679_ = register("wither_skeleton_skull", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    // QUARTZ
    public static final Item f_42692_ = register("quartz", new Item(new Item.Properties()));
    // SHIELD
    public static final Item f_42740_ = register("shield", new ShieldItem(new Item.Properties().m_41503_(336)));
    // IRON_NUGGET
    public static final Item f_42749_ = register("iron_nugget", new Item(new Item.Properties()));
    // NETHERITE_SCRAP
    public static final Item f_42754_ = register("netherite_scrap", new Item(new Item.Properties().m_41486_()));
    // RAW_IRON
    public static final Item f_151050_ = register("raw_iron", new Item(new Item.Properties()));
    // RAW_COPPER
    public static final Item f_151051_ = register("raw_copper", new Item(new Item.Properties()));
    // COPPER_INGOT
    public static final Item f_151052_ = register("copper_ingot", new Item(new Item.Properties()));
    // RAW_GOLD
    public static final Item f_151053_ = register("raw_gold", new Item(new Item.Properties()));
    // SPYGLASS
    public static final Item f_151059_ = register("spyglass", new Item(new Item.Properties().m_41487_(1)));

    private static Item block(Block block) {
        return new BlockItem(block, new Item.Properties());
    }

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}

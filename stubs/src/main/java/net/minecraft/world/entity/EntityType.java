// Stand-in for Minecraft's EntityType: factory, category and size of an entity kind; the vanilla kinds the stand-in and the mod name.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class EntityType<T extends Entity> {
    private static final ResourceKey<Registry<EntityType<?>>> REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("entity_type"));

    public static final EntityType<AreaEffectCloud> f_20476_ = register("area_effect_cloud", Builder.<AreaEffectCloud>m_20704_(AreaEffectCloud::new, MobCategory.MISC).m_20719_().m_20699_(6.0F, 0.5F).m_20702_(10).m_20717_(Integer.MAX_VALUE)); // AREA_EFFECT_CLOUD
    /**
     * Blaze, ghast, hoglin, magma cube, piglin, piglin brute, wither skeleton, zoglin and
     * zombified piglin are built here as anonymous plain Monster or Mob instances and typed that
     * way, whereas vanilla constructs each kind's own class.
     */
    public static final EntityType<Monster> f_20551_ = register("blaze", Builder.<Monster>m_20704_(EntityType::plainMonster, MobCategory.MONSTER).m_20719_().m_20699_(0.6F, 1.8F).m_20702_(8));                          // BLAZE
    public static final EntityType<CaveSpider> f_20554_ = register("cave_spider", Builder.<CaveSpider>m_20704_(CaveSpider::new, MobCategory.MONSTER).m_20699_(0.7F, 0.5F).m_20702_(8));    // CAVE_SPIDER
    public static final EntityType<net.minecraft.world.entity.animal.Cow> f_20557_ = register("cow", Builder.<net.minecraft.world.entity.animal.Cow>m_20704_(net.minecraft.world.entity.animal.Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F).m_20702_(10)); // COW (prey a tester adds for the zombies to hunt)
    public static final EntityType<Creeper> f_20558_ = register("creeper", Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F).m_20702_(8));                  // CREEPER
    public static final EntityType<Drowned> f_20562_ = register("drowned", Builder.<Drowned>m_20704_(Drowned::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));                 // DROWNED
    public static final EntityType<EnderMan> f_20566_ = register("enderman", Builder.<EnderMan>m_20704_(EnderMan::new, MobCategory.MONSTER).m_20699_(0.6F, 2.9F).m_20702_(8));              // ENDERMAN
    public static final EntityType<Evoker> f_20568_ = register("evoker", Builder.<Evoker>m_20704_(Evoker::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));                     // EVOKER
    public static final EntityType<ExperienceOrb> f_20570_ = register("experience_orb", Builder.<ExperienceOrb>m_20704_(ExperienceOrb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(6).m_20717_(20)); // EXPERIENCE_ORB
    public static final EntityType<Mob> f_20453_ = register("ghast", Builder.<Mob>m_20704_(EntityType::plainMob, MobCategory.MONSTER).m_20719_().m_20699_(4.0F, 4.0F).m_20702_(10));                          // GHAST
    public static final EntityType<Monster> f_20456_ = register("hoglin", Builder.<Monster>m_20704_(EntityType::plainMonster, MobCategory.MONSTER).m_20699_(1.3964844F, 1.4F).m_20702_(8));                              // HOGLIN
    /**
     * Here, createNothing makes create return null for husk and zombie villager, while vanilla
     * builds a Husk or ZombieVillager; among these types only the player gets null in vanilla too.
     */
    public static final EntityType<Monster> f_20458_ = register("husk", Builder.<Monster>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));                                         // HUSK
    public static final EntityType<ItemEntity> f_20461_ = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6).m_20717_(20)); // ITEM
    public static final EntityType<Monster> f_20468_ = register("magma_cube", Builder.<Monster>m_20704_(EntityType::plainMonster, MobCategory.MONSTER).m_20719_().m_20699_(2.04F, 2.04F).m_20702_(8));             // MAGMA_CUBE
    public static final EntityType<Phantom> f_20509_ = register("phantom", Builder.<Phantom>m_20704_(Phantom::new, MobCategory.MONSTER).m_20699_(0.9F, 0.5F).m_20702_(8));                  // PHANTOM
    public static final EntityType<Monster> f_20511_ = register("piglin", Builder.<Monster>m_20704_(EntityType::plainMonster, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));                                   // PIGLIN
    public static final EntityType<Monster> f_20512_ = register("piglin_brute", Builder.<Monster>m_20704_(EntityType::plainMonster, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));                   // PIGLIN_BRUTE
    public static final EntityType<Pillager> f_20513_ = register("pillager", Builder.<Pillager>m_20704_(Pillager::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));              // PILLAGER
    public static final EntityType<Player> f_20532_ = register("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20716_().m_20698_().m_20699_(0.6F, 1.8F).m_20702_(32).m_20717_(2));   // PLAYER
    public static final EntityType<Ravager> f_20518_ = register("ravager", Builder.<Ravager>m_20704_(Ravager::new, MobCategory.MONSTER).m_20699_(1.95F, 2.2F).m_20702_(10));                 // RAVAGER
    public static final EntityType<Skeleton> f_20524_ = register("skeleton", Builder.<Skeleton>m_20704_(Skeleton::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F).m_20702_(8));             // SKELETON
    public static final EntityType<Slime> f_20526_ = register("slime", Builder.<Slime>m_20704_(Slime::new, MobCategory.MONSTER).m_20699_(2.04F, 2.04F).m_20702_(10));                        // SLIME
    public static final EntityType<Spider> f_20479_ = register("spider", Builder.<Spider>m_20704_(Spider::new, MobCategory.MONSTER).m_20699_(1.4F, 0.9F).m_20702_(8));                       // SPIDER
    public static final EntityType<Vindicator> f_20493_ = register("vindicator", Builder.<Vindicator>m_20704_(Vindicator::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));     // VINDICATOR
    public static final EntityType<Witch> f_20495_ = register("witch", Builder.<Witch>m_20704_(Witch::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));                          // WITCH
    public static final EntityType<Monster> f_20497_ = register("wither_skeleton", Builder.<Monster>m_20704_(EntityType::plainMonster, MobCategory.MONSTER).m_20719_().m_20699_(0.7F, 2.4F).m_20702_(8)); // WITHER_SKELETON
    public static final EntityType<Monster> f_20500_ = register("zoglin", Builder.<Monster>m_20704_(EntityType::plainMonster, MobCategory.MONSTER).m_20719_().m_20699_(1.3964844F, 1.4F).m_20702_(8));                   // ZOGLIN
    public static final EntityType<Zombie> f_20501_ = register("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));                      // ZOMBIE
    public static final EntityType<Monster> f_20530_ = register("zombie_villager", Builder.<Monster>m_20710_(MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));          // ZOMBIE_VILLAGER
    public static final EntityType<Monster> f_20531_ = register("zombified_piglin", Builder.<Monster>m_20704_(EntityType::plainMonster, MobCategory.MONSTER).m_20719_().m_20699_(0.6F, 1.95F).m_20702_(8)); // ZOMBIFIED_PIGLIN

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final boolean serialize;
    private final boolean summon;
    private final boolean fireImmune;
    private final EntityDimensions dimensions;
    private final int clientTrackingRange;
    private final int updateInterval;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean summon, boolean fireImmune,
                      EntityDimensions dimensions, int clientTrackingRange, int updateInterval) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.summon = summon;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
    }

    // Stand-in: vanilla kinds without a class of their own here are created as a plain monster (or mob) of that kind.
    private static Monster plainMonster(EntityType<Monster> type, Level level) { return new Monster(type, level) {}; }
    private static Mob plainMob(EntityType<Mob> type, Level level) { return new Mob(type, level) {}; }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        // This stub's build ignores the id; vanilla's build uses it to look up the data-fixer type
        // of serialisable entities.
        EntityType<T> type = builder.m_20712_(id);
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation(id), type);
        return type;
    }

    public static ResourceLocation m_20613_(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); } // getKey

    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); } // create
    public T create(Level level) { return m_20615_(level); }

    // spawn: created at the block, finalised as a spawned mob, added to the level
    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        // Yaw is left in 0 to 360 here, where vanilla wraps it into -180 to 180.
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.f_20885_ = mob.m_146908_();
            mob.f_20883_ = mob.m_146908_();
            mob.m_6518_(level, level.m_6436_(pos), reason, null, null);
        }
        // Here the entity is added without its passengers and no ambient sound plays for a mob,
        // unlike vanilla, which adds the entity with its passengers and then plays the mob's
        // ambient sound.
        level.m_7967_(entity);
        return entity;
    }

    // spawn from an item (spawn eggs): the stack's custom name names the entity
    public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType reason, boolean alignPosition, boolean invertY) {
        // The player, alignPosition and invertY arguments are ignored and only the custom name is
        // copied, whereas vanilla uses the flags to adjust the spawn height and applies the
        // stack's entity tag.
        T entity = m_262496_(level, pos, reason);
        if (entity != null && stack != null && stack.m_41788_()) entity.m_6593_(stack.m_41786_());
        return entity;
    }

    public MobCategory m_20674_() { return category; }                // getCategory
    public boolean m_20672_() { return fireImmune; }                   // fireImmune
    public EntityDimensions m_20680_() { return dimensions; }          // getDimensions
    public int m_20681_() { return clientTrackingRange; }              // clientTrackingRange
    public AABB m_20585_(double x, double y, double z) { return dimensions.m_20384_(x, y, z); } // getAABB

    // getDescriptionId: entity.<namespace>.<path> from the registry key
    public String m_20675_() {
        if (descriptionId == null) {
            ResourceLocation key = m_20613_(this);
            descriptionId = key == null ? "entity.unregistered_sadface" : "entity." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    public Component m_20676_() { return Component.m_237115_(m_20675_()); } // getDescription

    // toShortString
    public String m_147048_() {
        String id = m_20675_();
        int i = id.lastIndexOf('.');
        return i == -1 ? id : id.substring(i + 1);
    }

    // builtInRegistryHolder
    public Holder.Reference<EntityType<?>> m_204041_() {
        // A new holder is made on each call, where vanilla returns the one intrusive holder
        // created along with the type.
        return new Holder.Reference<>(ResourceKey.m_135785_(REGISTRY_KEY, m_20613_(this)), this);
    }

    @Override public String toString() { return m_20675_(); }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level); // create
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean summon = true;
        private boolean fireImmune;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>(null, category); }                          // createNothing

        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; } // sized
        public Builder<T> m_20698_() { summon = false; return this; }                  // noSummon
        public Builder<T> m_20716_() { serialize = false; return this; }               // noSave
        public Builder<T> m_20719_() { fireImmune = true; return this; }               // fireImmune
        public Builder<T> m_20702_(int range) { clientTrackingRange = range; return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; } // updateInterval

        // build
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, serialize, summon, fireImmune, dimensions, clientTrackingRange, updateInterval);
        }
    }
}

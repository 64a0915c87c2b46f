// Stand-in for Minecraft's DefaultAttributes: attribute suppliers per entity type (vanilla ones plus those the mod registers).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    // Filled by EntityAttributeCreationEvent (the launcher passes this map to the event).
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> MOD_SUPPLIERS = new LinkedHashMap<>();
    private static Map<EntityType<?>, AttributeSupplier> vanilla;

    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> modSuppliers() {
        return MOD_SUPPLIERS;
    }

    /**
     * Only the entity types listed below have built-in suppliers in this stub, so any other type
     * with no mod entry gets null from m_22297_ and false from m_22301_, whereas Minecraft's table
     * covers every vanilla living entity type.
     */
    private static synchronized Map<EntityType<?>, AttributeSupplier> vanilla() {
        if (vanilla == null) {
            Map<EntityType<?>, Supplier<AttributeSupplier.Builder>> b = new LinkedHashMap<>();
            b.put(EntityType.f_20532_, Player::m_36340_);
            b.put(EntityType.f_20501_, Zombie::m_34328_);
            b.put(EntityType.f_20458_, Zombie::m_34328_);
            b.put(EntityType.f_20530_, Zombie::m_34328_);
            b.put(EntityType.f_20562_, Zombie::m_34328_);
            b.put(EntityType.f_20531_, Zombie::m_34328_);
            b.put(EntityType.f_20479_, Spider::m_33815_);
            b.put(EntityType.f_20554_, () -> Spider.m_33815_().m_22268_(Attributes.f_22276_, 12.0D));
            b.put(EntityType.f_20558_, Creeper::m_32318_);
            b.put(EntityType.f_20557_, net.minecraft.world.entity.animal.Cow::m_28307_);
            b.put(EntityType.f_20566_, EnderMan::m_32541_);
            b.put(EntityType.f_20495_, Witch::m_34155_);
            b.put(EntityType.f_20493_, Vindicator::m_34104_);
            b.put(EntityType.f_20524_, () -> Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25D));
            b.put(EntityType.f_20497_, () -> Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25D));
            b.put(EntityType.f_20513_, () -> Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.35D).m_22268_(Attributes.f_22276_, 24.0D).m_22268_(Attributes.f_22281_, 5.0D));
            b.put(EntityType.f_20568_, () -> Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.5D).m_22268_(Attributes.f_22277_, 12.0D).m_22268_(Attributes.f_22276_, 24.0D));
            b.put(EntityType.f_20518_, () -> Monster.m_33035_().m_22268_(Attributes.f_22276_, 100.0D).m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22278_, 0.75D).m_22268_(Attributes.f_22281_, 12.0D));
            b.put(EntityType.f_20509_, Mob::m_21552_);
            b.put(EntityType.f_20526_, Monster::m_33035_);
            b.put(EntityType.f_20468_, () -> Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.2F));
            b.put(EntityType.f_20453_, () -> Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22277_, 100.0D));
            b.put(EntityType.f_20551_, () -> Monster.m_33035_().m_22268_(Attributes.f_22281_, 6.0D).m_22268_(Attributes.f_22279_, 0.23F).m_22268_(Attributes.f_22277_, 48.0D));
            b.put(EntityType.f_20456_, () -> Monster.m_33035_().m_22268_(Attributes.f_22276_, 40.0D).m_22268_(Attributes.f_22279_, 0.3F).m_22268_(Attributes.f_22278_, 0.6F).m_22268_(Attributes.f_22281_, 6.0D));
            b.put(EntityType.f_20500_, () -> Monster.m_33035_().m_22268_(Attributes.f_22276_, 40.0D).m_22268_(Attributes.f_22279_, 0.3F).m_22268_(Attributes.f_22278_, 0.6F).m_22268_(Attributes.f_22281_, 6.0D));
            b.put(EntityType.f_20511_, () -> Monster.m_33035_().m_22268_(Attributes.f_22276_, 16.0D).m_22268_(Attributes.f_22279_, 0.35F).m_22268_(Attributes.f_22281_, 5.0D));
            b.put(EntityType.f_20512_, () -> Monster.m_33035_().m_22268_(Attributes.f_22276_, 50.0D).m_22268_(Attributes.f_22279_, 0.35F).m_22268_(Attributes.f_22281_, 7.0D));
            Map<EntityType<?>, AttributeSupplier> built = new HashMap<>();
            b.forEach((type, s) -> built.put(type, s.get().m_22265_()));
            vanilla = built;
        }
        return vanilla;
    }

    // getSupplier
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = MOD_SUPPLIERS.get(type);
        return s != null ? s : vanilla().get(type);
    }

    // hasSupplier
    public static boolean m_22301_(EntityType<?> type) {
        return MOD_SUPPLIERS.containsKey(type) || vanilla().containsKey(type);
    }
}

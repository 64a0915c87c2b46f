// Stand-in for Minecraft's DamageSource: a damage type with the direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 position) {
        this.type = type;
        this.causingEntity = causingEntity;
        this.directEntity = directEntity;
        this.damageSourcePosition = position;
    }

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) { this(type, directEntity, causingEntity, null); }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    public Entity m_7640_() { return directEntity; }                        // getDirectEntity
    public Entity m_7639_() { return causingEntity; }                       // getEntity
    public DamageType m_269415_() { return type.m_203334_(); }              // type
    public String m_19385_() { return m_269415_().msgId(); }                // getMsgId
    public float m_19377_() { return m_269415_().exhaustion(); }            // getFoodExhaustion

    // is(ResourceKey)
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.m_203565_(key);
    }

    // is(TagKey): the tag's data on the classpath, or the vanilla damage type tags
    public boolean m_269533_(TagKey<DamageType> tag) {
        // Minecraft only asks the holder; the VANILLA_TAGS fallback is extra to this stub, so a
        // vanilla tag can match here without any bound tag data.
        if (type.m_203656_(tag)) return true;
        java.util.Set<ResourceKey<DamageType>> members = DamageTypes.VANILLA_TAGS.get(tag.f_203868_().m_135815_());
        return members != null && "minecraft".equals(tag.f_203868_().m_135827_())
                && type.m_203543_().map(members::contains).orElse(false);
    }

    // isCreativePlayer
    public boolean m_269085_() {
        return causingEntity instanceof Player player && player.m_150110_().f_35937_;
    }

    // getLocalizedDeathMessage
    public Component m_6157_(LivingEntity killed) {
        String s = "death.attack." + m_19385_();
        if (causingEntity == null && directEntity == null) {
            LivingEntity killer = killed.m_21232_();
            return killer != null
                    ? Component.m_237110_(s + ".player", killed.m_5446_(), killer.m_5446_())
                    : Component.m_237110_(s, killed.m_5446_());
        }
        // Minecraft uses the ".item" key, naming the item, when the causing living entity holds a
        // custom-named main-hand item; this stub never does.
        Component name = causingEntity == null ? directEntity.m_5446_() : causingEntity.m_5446_();
        return Component.m_237110_(s, killed.m_5446_(), name);
    }

    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}

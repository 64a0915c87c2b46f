/*
 * Thrown incendiary that trails a particle every sixth count of f_19797_. When m_6532_ fires and
 * m_5776_ is false, it spawns an IncendiaryAreaEntity at its own position and calls m_146870_ on
 * itself. The fire area type and the item from m_7881_ both come from this entity's type:
 * INFECTED_FUEL_FLASK_PROJECTILE maps to the infected flask, and every other type maps to the
 * crude bottle.
 */
package com.solnoren.incendiary;

import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class IncendiaryProjectileEntity extends ThrowableItemProjectile {
    public IncendiaryProjectileEntity(EntityType<? extends IncendiaryProjectileEntity> type, Level level) {
        super(type, level);
    }

    public IncendiaryProjectileEntity(EntityType<? extends IncendiaryProjectileEntity> type, LivingEntity owner, Level level) {
        super(type, owner, level);
    }

    @Override
    protected Item m_7881_() {
        // There is no SCRAP_FLAMETHROWER branch, since getProfile here never returns it.
        if (this.getProfile() == IncendiaryWeaponProfile.INFECTED_FUEL_FLASK) {
            return ModItems.INFECTED_FUEL_FLASK.get();
        }
        return ModItems.CRUDE_FIRE_BOTTLE.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_() && this.f_19797_ % 6 == 0 && this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1, 0.02D, 0.02D, 0.02D, 0.01D);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().m_5776_()) {
            this.spawnArea();
            this.m_146870_();
        }
    }

    @Override
    protected float m_7139_() {
        return 0.05F;
    }

    private IncendiaryWeaponProfile getProfile() {
        if (this.m_6095_() == ModEntities.INFECTED_FUEL_FLASK_PROJECTILE.get()) {
            return IncendiaryWeaponProfile.INFECTED_FUEL_FLASK;
        }
        return IncendiaryWeaponProfile.CRUDE_FIRE_BOTTLE;
    }

    private void spawnArea() {
        EntityType<IncendiaryAreaEntity> type = this.getProfile() == IncendiaryWeaponProfile.INFECTED_FUEL_FLASK
                ? ModEntities.INFECTED_FUEL_AREA.get()
                : ModEntities.CRUDE_FIRE_AREA.get();
        IncendiaryAreaEntity area = new IncendiaryAreaEntity(type, this.m_9236_());
        // The projectile's m_19749_ becomes the area's owner, which decides whom the fire spares.
        // A null result leaves everyone exposed.
        area.setOwner(this.m_19749_());
        // Only the position and the m_146908_ angle carry over; the second angle is fixed at 0.
        area.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0.0F);
        this.m_9236_().m_7967_(area);
    }
}

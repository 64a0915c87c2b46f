// Stand-in for Minecraft's EntityCollisionContext: the collision context of an entity (or none).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    public static final CollisionContext f_82868_ = new EntityCollisionContext(null); // EMPTY
    private final Entity entity;

    public EntityCollisionContext(Entity entity) { this.entity = entity; }
}

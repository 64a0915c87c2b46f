// Stand-in for Minecraft's CollisionContext: who asks for a collision shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    boolean m_6226_(); // isDescending

    static CollisionContext m_82749_() { return EntityCollisionContext.f_82868_; } // empty
    static CollisionContext m_82750_(Entity entity) { return new EntityCollisionContext(entity); } // of
}

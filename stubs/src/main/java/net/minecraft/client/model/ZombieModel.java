// Stand-in for Minecraft's ZombieModel: a humanoid over the vanilla layer of the same parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class ZombieModel<T extends net.minecraft.world.entity.monster.Zombie> extends HumanoidModel<T> {
    public ZombieModel(ModelPart root) {
        super(root);
    }
}

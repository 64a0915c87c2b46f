/*
 * Tells the credit code whether an award comes from migration, which limits credit to the actor,
 * and where sharing distance is measured from.
 */
package com.solnoren.nether.campaign;

import net.minecraft.world.phys.Vec3;

public record NetherCampaignContext(boolean migration, Vec3 origin) {
    public static NetherCampaignContext gameplay(final Vec3 origin) {
        return new NetherCampaignContext(false, origin);
    }

    public static NetherCampaignContext forMigration() {
        return new NetherCampaignContext(true, Vec3.f_82478_);
    }
}

/*
 * Maps a held item stack to one of six fixed poses, each a pair of three-float values read through
 * the trigger and support accessors. forStack picks the pose from the stack's item class: firearms
 * go through a switch on their firearm type, then grenade launchers and scrap flamethrowers each
 * get their own constant. Any other item yields null, so callers must check for null before
 * reading values.
 */
package com.solnoren.client;

import com.solnoren.explosive.GrenadeLauncherItem;
import com.solnoren.firearm.FirearmItem;
import com.solnoren.incendiary.ScrapFlamethrowerItem;

import net.minecraft.world.item.ItemStack;

public enum FirearmCarryPose {
    /**
     * Each constant lists the trigger X, Y and Z values first, then the support X, Y and Z values,
     * in constructor order.
     */
    PISTOL(-1.45F, -0.30F, 0.10F, -1.28F, 0.50F, -0.20F),
    COMPACT_SHOTGUN(-1.29F, -0.35F, 0.11F, -1.12F, 0.52F, -0.22F),
    LONG_GUN(-1.34F, -0.38F, 0.08F, -1.12F, 0.56F, -0.18F),
    HEAVY_SHOTGUN(-1.12F, -0.42F, 0.14F, -0.94F, 0.62F, -0.28F),
    LAUNCHER(-1.04F, -0.46F, 0.18F, -0.88F, 0.66F, -0.33F),
    FLAMETHROWER(-1.00F, -0.36F, 0.12F, -1.08F, 0.54F, -0.26F);

    private final float triggerX;
    private final float triggerY;
    private final float triggerZ;
    private final float supportX;
    private final float supportY;
    private final float supportZ;

    FirearmCarryPose(
            float triggerX,
            float triggerY,
            float triggerZ,
            float supportX,
            float supportY,
            float supportZ
    ) {
        this.triggerX = triggerX;
        this.triggerY = triggerY;
        this.triggerZ = triggerZ;
        this.supportX = supportX;
        this.supportY = supportY;
        this.supportZ = supportZ;
    }

    public float triggerX() {
        return triggerX;
    }

    public float triggerY() {
        return triggerY;
    }

    public float triggerZ() {
        return triggerZ;
    }

    public float supportX() {
        return supportX;
    }

    public float supportY() {
        return supportY;
    }

    public float supportZ() {
        return supportZ;
    }

    public static FirearmCarryPose forStack(ItemStack stack) {
        if (stack.m_41720_() instanceof FirearmItem firearm) {
            return switch (firearm.getFirearmType()) {
                case RUSTED_PISTOL, OLD_REVOLVER, REINFORCED_PISTOL, TRENCH_REVOLVER -> PISTOL;
                case SAWED_OFF_SHOTGUN -> COMPACT_SHOTGUN;
                case BREACHER_SHOTGUN, COUPLED_BREACHER_SHOTGUN, DOUBLE_BARREL_BREACHER, TANK_SHOTGUN -> HEAVY_SHOTGUN;
                // Any firearm type not named in the cases above falls back to LONG_GUN, so a type
                // added later still gets a pose from this switch.
                default -> LONG_GUN;
            };
        }

        if (stack.m_41720_() instanceof GrenadeLauncherItem) {
            return LAUNCHER;
        }

        if (stack.m_41720_() instanceof ScrapFlamethrowerItem) {
            return FLAMETHROWER;
        }

        return null;
    }
}

/*
 * Lets a player place a defense entity by using this item on a block, and builds its tooltip from
 * the DefenseWeaponProfile the item was built with. Placement goes ahead only when firearms are
 * enabled in CommonConfig and only on a ServerLevel with a ServerPlayer. It creates a
 * PlacedDefenseEntity from the registered type, positions it and adds it once the level's m_45786_
 * check passes; it then refreshes nearby ammo pipes for turret profiles, plays a sound, uses up
 * the item and messages the player. The tooltip picks one stats line per profile and closes with a
 * warning line.
 */
package com.solnoren.defense;

import com.solnoren.block.AmmoSupplyPipeBlock;
import com.solnoren.config.CommonConfig;
import com.solnoren.item.WeaponTooltipHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

public class PlaceableDefenseItem extends Item {

    /**
     * Read by both handlers: turret placement decides whether pipes are refreshed, and the tooltip
     * compares it by reference against DefenseWeaponProfile constants to choose a stats layout.
     */
    private final DefenseWeaponProfile profile;
    /**
     * Resolved with get() at each placement, so the entity type is looked up when the item is used
     * rather than when the item is constructed.
     */
    private final RegistryObject<EntityType<PlacedDefenseEntity>> entityType;

    public PlaceableDefenseItem(DefenseWeaponProfile profile, RegistryObject<EntityType<PlacedDefenseEntity>> entityType, Properties properties) {
        super(properties);
        this.profile = profile;
        this.entityType = entityType;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // With firearms disabled the use passes: nothing is spawned and the stack is untouched.
        if (!CommonConfig.ENABLE_FIREARMS.get()) {
            return InteractionResult.PASS;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            // Off the server no entity is made; the result comes from m_19078_ with the level's
            // m_5776_ flag, so all spawning and stack changes happen server-side.
            return InteractionResult.m_19078_(level.m_5776_());
        }
        Player player = context.m_43723_();
        if (!(player instanceof ServerPlayer serverPlayer)) {
            // A null player also fails this instanceof test, so uses without a ServerPlayer fail
            // instead of placing an unowned defense.
            return InteractionResult.FAIL;
        }

        // Place the defense on the face of the clicked block
        BlockPos placePos = context.m_8083_().m_121945_(context.m_43719_());
        PlacedDefenseEntity defense = new PlacedDefenseEntity(entityType.get(), serverLevel);
        defense.setOwner(serverPlayer);
        // Centres the entity on the block's x and z and lifts it 0.03 above the block's bottom;
        // e.g. placePos (10, 64, -3) gives (10.5, 64.03, -2.5), with rotation taken from the
        // player's m_146908_().
        defense.m_7678_(placePos.m_123341_() + 0.5D, placePos.m_123342_() + 0.03D, placePos.m_123343_() + 0.5D, serverPlayer.m_146908_(), 0.0F);
        // A rejected placement returns FAIL before anything is added, so no sound plays, no
        // message is sent and the stack is kept.
        if (!serverLevel.m_45786_(defense)) {
            return InteractionResult.FAIL;
        }
        serverLevel.m_7967_(defense);
        // Pipe connections are refreshed only for turret profiles, and only after the entity has
        // been added to the level.
        if (profile.isTurretPlacement()) {
            AmmoSupplyPipeBlock.refreshConnectionsAround(serverLevel, placePos);
        }
        serverLevel.m_5594_(null, placePos, SoundEvents.f_11684_, SoundSource.PLAYERS, 0.8F, 0.75F);
        // The stack loses one item only while the player's f_35937_ ability flag is false.
        if (!serverPlayer.m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.defense_placed"), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // With tooltips disabled the list is returned exactly as it came in, without even the
        // warning line.
        if (!CommonConfig.ENABLE_FIREARM_TOOLTIPS.get()) {
            return;
        }

        tooltip.add(Component.m_237115_(profile.getTooltipKey()).m_130940_(net.minecraft.ChatFormatting.DARK_RED));
        if (profile == DefenseWeaponProfile.GRENADE_LAUNCHER_TURRET) {
            // Cooldown ticks are divided by 20 to show seconds, so 30 ticks appear as 1.5.
            tooltip.add(Component.m_237110_(
                            "tooltip.noches_muertas.grenade_launcher_turret_stats",
                            WeaponTooltipHelper.formatOneDecimal(profile.getCenterDamage()),
                            WeaponTooltipHelper.formatOneDecimal(profile.getRadius()),
                            WeaponTooltipHelper.formatOneDecimal(profile.getTurretRange()),
                            WeaponTooltipHelper.formatOneDecimal(profile.getTurretCooldownTicks() / 20.0D)
                    )
                    .m_130940_(net.minecraft.ChatFormatting.RED));
        } else if (profile == DefenseWeaponProfile.FLAMETHROWER_TURRET) {
            tooltip.add(Component.m_237110_(
                            "tooltip.noches_muertas.flamethrower_turret_stats",
                            WeaponTooltipHelper.formatOneDecimal(profile.getTurretDamage()),
                            WeaponTooltipHelper.formatOneDecimal(profile.getTurretRange()),
                            WeaponTooltipHelper.formatOneDecimal(profile.getTurretCooldownTicks() / 20.0D)
                    )
                    .m_130940_(net.minecraft.ChatFormatting.GOLD));
        } else if (profile == DefenseWeaponProfile.MANUAL_SCRAP_TURRET || profile == DefenseWeaponProfile.HEAVY_AUTOMATIC_TURRET) {
            // Both gun turrets share the same three arguments and colour; only the translation key
            // differs.
            String statsKey = profile == DefenseWeaponProfile.HEAVY_AUTOMATIC_TURRET
                    ? "tooltip.noches_muertas.automatic_turret_stats"
                    : "tooltip.noches_muertas.manual_turret_stats";
            tooltip.add(Component.m_237110_(
                            statsKey,
                            WeaponTooltipHelper.formatOneDecimal(profile.getTurretDamage()),
                            WeaponTooltipHelper.formatOneDecimal(profile.getTurretRange()),
                            WeaponTooltipHelper.formatOneDecimal(profile.getTurretCooldownTicks() / 20.0D)
                    )
                    .m_130940_(net.minecraft.ChatFormatting.AQUA));
        } else {
            // Every other profile is treated as an explosive: the delay shown is the fuse when it
            // is positive, otherwise the arm time, e.g. fuse 0 and arm 40 ticks shows 2.0, fuse 60
            // shows 3.0.
            tooltip.add(Component.m_237110_(
                            "tooltip.noches_muertas.defense_explosive_stats",
                            WeaponTooltipHelper.formatOneDecimal(profile.getCenterDamage()),
                            WeaponTooltipHelper.formatOneDecimal(profile.getRadius()),
                            WeaponTooltipHelper.formatOneDecimal((profile.getFuseTicks() > 0 ? profile.getFuseTicks() : profile.getArmTicks()) / 20.0D)
                    )
                    .m_130940_(net.minecraft.ChatFormatting.RED));
        }
        // Added after whichever stats line was chosen, so every enabled tooltip ends with this
        // warning.
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.defense_warning").m_130940_(net.minecraft.ChatFormatting.GOLD));
    }
}

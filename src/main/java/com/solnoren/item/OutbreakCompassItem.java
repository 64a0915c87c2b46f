/*
 * An informational item that, on server-side use, reports the current world state to the player as
 * six chat lines. The lines give the day counter, the apocalypse decade stage, a threat rating,
 * the active night event and the ticks left until the next day/night change. Data comes from
 * DayScalingManager, ApocalypseProgressionManager and NightEventManager. The private helpers turn
 * the stage and event into translated names and colors. A 40-tick per-item cooldown limits how
 * often the report can be requested.
 */
package com.solnoren.item;

import com.solnoren.apocalypse.ApocalypseDecadeStage;
import com.solnoren.apocalypse.ApocalypseProgressionManager;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.scaling.DayScalingManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class OutbreakCompassItem extends Item {
    private static final int USE_COOLDOWN_TICKS = 40;
    /**
     * Day-time tick within the 24000-tick cycle at which this item counts night as starting. It is
     * used only for the countdown, not to decide whether it is night.
     */
    private static final long NIGHT_START_TICK = 13000L;
    /**
     * Day-time tick at which the countdown treats night as over.
     */
    private static final long NIGHT_END_TICK = 23000L;

    public OutbreakCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The client only acknowledges the use. The report is built and sent on the server.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // While cooling down, the use fails silently, with no message and no sound.
        if (serverPlayer.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // All world data is read before the cooldown and messages, so every line of one report
        // reflects the same moment.
        long currentDay = DayScalingManager.getCurrentDay(serverLevel);
        ApocalypseDecadeStage stage = ApocalypseProgressionManager.getCurrentDecadeStage(serverLevel);
        NightEventType nightEvent = NightEventManager.getActiveNightEvent(serverLevel);
        boolean isNight = NightEventManager.isNight(serverLevel);
        // The countdown uses the isNight flag from NightEventManager, not the tick constants. Both
        // sources feed the helper below.
        long ticksUntilTransition = getTicksUntilNextNightTransition(serverLevel, isNight);

        serverPlayer.m_36335_().m_41524_(this, USE_COOLDOWN_TICKS);
        // The sound plays at the player's position. Night uses a lower pitch (0.7) than day
        // (1.25).
        serverLevel.m_5594_(
                null,
                serverPlayer.m_20183_(),
                SoundEvents.f_11871_,
                SoundSource.PLAYERS,
                0.45F,
                isNight ? 0.7F : 1.25F);

        // The false flag sends each line to chat rather than the action bar, so the six lines stay
        // readable together.
        serverPlayer.m_5661_(
                Component.m_237115_("message.noches_muertas.outbreak_compass.header")
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD),
                false);
        serverPlayer.m_5661_(
                Component.m_237110_("message.noches_muertas.outbreak_compass.day", currentDay)
                        .m_130940_(ChatFormatting.GRAY),
                false);
        serverPlayer.m_5661_(
                Component.m_237110_("message.noches_muertas.outbreak_compass.stage", Component.m_237115_(stage.displayKey()))
                        .m_130940_(ChatFormatting.DARK_AQUA),
                false);
        serverPlayer.m_5661_(
                Component.m_237110_("message.noches_muertas.outbreak_compass.threat", getThreatName(stage, nightEvent))
                        .m_130940_(getThreatStyle(stage, nightEvent)),
                false);
        // The event line is red only for BLOOD_MOON. Every other event, including NONE, is dark
        // gray.
        serverPlayer.m_5661_(
                Component.m_237110_("message.noches_muertas.outbreak_compass.event", getNightEventName(nightEvent))
                        .m_130940_(nightEvent == NightEventType.BLOOD_MOON ? ChatFormatting.RED : ChatFormatting.DARK_GRAY),
                false);
        // The countdown is sent as a raw tick count, and the message key changes with isNight.
        serverPlayer.m_5661_(
                (isNight
                        ? Component.m_237110_("message.noches_muertas.outbreak_compass.time_to_dawn", ticksUntilTransition)
                        : Component.m_237110_("message.noches_muertas.outbreak_compass.time_to_night", ticksUntilTransition))
                        .m_130940_(ChatFormatting.DARK_GRAY),
                false);

        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        tooltipComponents.add(Component.m_237115_("tooltip.noches_muertas.outbreak_compass").m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Checks run in priority order. TOTAL_OUTBREAK outranks BLOOD_MOON, which outranks any decay
     * level. After that the decay thresholds are 8, 5 and 2. Example: decay 6 with no event gives
     * "high", and decay 1 gives "low".
     */
    private static Component getThreatName(ApocalypseDecadeStage stage, NightEventType nightEvent) {
        if (stage == ApocalypseDecadeStage.TOTAL_OUTBREAK) {
            return Component.m_237115_("message.noches_muertas.outbreak_compass.threat.total");
        }

        if (nightEvent == NightEventType.BLOOD_MOON) {
            return Component.m_237115_("message.noches_muertas.outbreak_compass.threat.critical");
        }

        if (stage.decayLevel() >= 8) {
            return Component.m_237115_("message.noches_muertas.outbreak_compass.threat.severe");
        }

        if (stage.decayLevel() >= 5) {
            return Component.m_237115_("message.noches_muertas.outbreak_compass.threat.high");
        }

        if (stage.decayLevel() >= 2) {
            return Component.m_237115_("message.noches_muertas.outbreak_compass.threat.elevated");
        }

        return Component.m_237115_("message.noches_muertas.outbreak_compass.threat.low");
    }

    private static ChatFormatting getThreatStyle(ApocalypseDecadeStage stage, NightEventType nightEvent) {
        // Uses the same thresholds as getThreatName, except that TOTAL_OUTBREAK and BLOOD_MOON
        // share red. A change to one helper's thresholds should be matched in the other so name
        // and color stay paired.
        if (stage == ApocalypseDecadeStage.TOTAL_OUTBREAK || nightEvent == NightEventType.BLOOD_MOON) {
            return ChatFormatting.RED;
        }

        if (stage.decayLevel() >= 8) {
            return ChatFormatting.GOLD;
        }

        if (stage.decayLevel() >= 5) {
            return ChatFormatting.YELLOW;
        }

        if (stage.decayLevel() >= 2) {
            return ChatFormatting.GREEN;
        }

        return ChatFormatting.GRAY;
    }

    private static Component getNightEventName(NightEventType nightEvent) {
        // This switch expression has no default branch, so adding a NightEventType constant
        // without a case here fails to compile.
        return switch (nightEvent) {
            case BLOOD_MOON -> Component.m_237115_("event.noches_muertas.blood_moon");
            case INFECTIOUS_FOG -> Component.m_237115_("event.noches_muertas.infectious_fog");
            case SCREAMING_NIGHT -> Component.m_237115_("event.noches_muertas.screaming_night");
            case CONTAMINATED_DAY -> Component.m_237115_("event.noches_muertas.contaminated_day");
            case NONE -> Component.m_237115_("event.noches_muertas.none");
        };
    }

    /**
     * The world's day time is reduced modulo 24000 to a position within the current day. Night
     * uses the clamp so the result is never negative. Examples: day at 6000 gives 13000 - 6000 =
     * 7000. Night at 20000 gives 3000. Night reported at 23500 gives 0.
     */
    private static long getTicksUntilNextNightTransition(ServerLevel level, boolean isNight) {
        long dayTime = level.m_46468_() % 24000L;
        if (isNight) {
            return Math.max(0L, NIGHT_END_TICK - dayTime);
        }

        if (dayTime < NIGHT_START_TICK) {
            return NIGHT_START_TICK - dayTime;
        }

        // Reached when isNight is false but the tick is already past NIGHT_START_TICK. The count
        // runs to the next day's night start. Example: at 23500 it gives 24000 - 23500 + 13000 =
        // 13500.
        return 24000L - dayTime + NIGHT_START_TICK;
    }
}

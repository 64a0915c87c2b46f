/*
 * Draws flocks of dark winged silhouettes across the overworld sky after the sky stage, tinted red
 * during a blood moon. Each frame, onRenderLevelStage checks config and world gates and prunes
 * expired omens. It then may add flocks from two sources: fixed start, midnight and end windows on
 * blood-moon nights, and a randomized timer held in nextAttemptTick. All state is static and
 * shared between frames. ACTIVE_OMENS holds every live silhouette, and a scheduled spawn pushes
 * the random timer at least one interval ahead. Each omen's position, wing shape and alpha are
 * recomputed per frame from its age, and all omens go into one quad batch.
 */
package com.solnoren.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientEventVisualState;
import com.solnoren.network.ClientInfectionDayState;
import com.solnoren.scaling.DayScalingManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "noches_muertas", value = Dist.CLIENT)
public final class SkyOmenSilhouetteRenderer {
    private static final ResourceLocation SILHOUETTE_LOCATION = new ResourceLocation(
            "noches_muertas", "textures/effects/sky_omen_harpy.png"
    );

    /**
     * Cleared whenever a gate in onRenderLevelStage fails, so a flock interrupted by a gate does
     * not reappear when the gate passes again.
     */
    private static final List<SkyOmen> ACTIVE_OMENS = new ArrayList<>();
    private static final RandomSource RANDOM = RandomSource.m_216327_();

    /**
     * Base height of every quad. appendOmenQuad adds only a small sine hover to it, and all four
     * corners share that y, so each silhouette lies flat in the x/z plane.
     */
    private static final float SKY_PLANE_Y = -98.9F;

    /**
     * Day-time windows, in ticks within the 24000-tick day, for the three scheduled blood-moon
     * flocks. Each lies inside the 13000..23000 range that isNight accepts.
     */
    private static final long START_OMEN_BEGIN_TICK = 13_000L;
    private static final long START_OMEN_END_TICK = 15_500L;
    private static final long MIDNIGHT_OMEN_BEGIN_TICK = 17_000L;
    private static final long MIDNIGHT_OMEN_END_TICK = 19_500L;
    private static final long END_OMEN_BEGIN_TICK = 21_500L;
    private static final long END_OMEN_END_TICK = 23_000L;

    /**
     * Game tick before which trySpawnOmen makes no random attempt. It is zero after a reset, so
     * the first eligible frame attempts at once.
     */
    private static long nextAttemptTick;
    /**
     * Night index that the three flags below refer to. A value of day time divided by 24000 can
     * never equal Long.MIN_VALUE, so the next blood-moon night always starts with fresh flags.
     */
    private static long bloodMoonOmenNightId = Long.MIN_VALUE;
    /**
     * Set only when the scheduled flock for that window actually spawned. A failed spawn leaves it
     * false, so later frames inside the window retry.
     */
    private static boolean bloodMoonOmenAtStart;
    private static boolean bloodMoonOmenAtMidnight;
    private static boolean bloodMoonOmenAtEnd;

    private SkyOmenSilhouetteRenderer() {
    }

    /**
     * With nextAttemptTick at 0, the next random attempt is allowed immediately.
     */
    public static void resetClientState() {
        ACTIVE_OMENS.clear();
        nextAttemptTick = 0L;
        resetBloodMoonSchedule();
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Other stages of the same event return without touching any state.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;
        if (!CommonConfig.ENABLE_VISUAL_TINTS.get()) return;
        if (!CommonConfig.ENABLE_SKY_OMEN_SILHOUETTES.get()) return;

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;

        // This gate and those below clear ACTIVE_OMENS rather than just skipping, so stale
        // silhouettes do not show up later.
        if (level == null || minecraft.f_91074_ == null || minecraft.f_91066_.f_92063_) {
            ACTIVE_OMENS.clear();
            return;
        }

        // When screens are not kept, an open screen discards the flock instead of pausing it.
        if (!CommonConfig.KEEP_VISUAL_EFFECTS_WITH_SCREENS.get() && minecraft.f_91080_ != null) {
            ACTIVE_OMENS.clear();
            return;
        }

        if (level.m_46472_() != Level.f_46428_) {
            ACTIVE_OMENS.clear();
            return;
        }

        boolean bloodMoonActive = ClientEventVisualState.isBloodMoonActive();

        if (!canRenderOmen(level, bloodMoonActive)) {
            ACTIVE_OMENS.clear();
            return;
        }

        // This value drives omen ages and nextAttemptTick, while the time windows use getDayTime
        // instead.
        long gameTime = level.m_46467_();

        // Expired omens go first so their slots count as free. The scheduled path runs before the
        // random one, so a scheduled spawn can push nextAttemptTick ahead within the same frame.
        removeExpiredOmens(gameTime);
        trySpawnBloodMoonScheduledOmens(level, gameTime, bloodMoonActive);
        trySpawnOmen(level, gameTime, bloodMoonActive);

        if (ACTIVE_OMENS.isEmpty()) return;

        renderOmens(event.getPoseStack(), level, event.getPartialTick(), gameTime, bloodMoonActive);
    }

    /**
     * During a blood moon, omens pass regardless of time or day count. Otherwise they need night
     * and a day count at or above the minimum, taking the larger of the local and synced values.
     * Example: local 3, synced 7, minimum 5 gives true.
     */
    private static boolean canRenderOmen(ClientLevel level, boolean bloodMoonActive) {
        if (bloodMoonActive) return true;
        if (CommonConfig.SKY_OMEN_ONLY_BLOOD_MOON.get()) return false;
        if (!isNight(level)) return false;

        long currentDay = Math.max(
                DayScalingManager.getCurrentDay(level),
                ClientInfectionDayState.getSyncedInfectionDay()
        );

        return currentDay >= CommonConfig.SKY_OMEN_MIN_DAY.get();
    }

    private static boolean isNight(ClientLevel level) {
        long dayTime = getDayTime(level);
        // Both bounds are inclusive, so 13000 and 23000 both count as night.
        return dayTime >= 13_000L && dayTime <= 23_000L;
    }

    /**
     * Java % keeps the dividend's sign, so adding 24000 maps a negative remainder into 0..23999.
     * Example: -1000 % 24000 = -1000, which becomes 23000.
     */
    private static long getDayTime(ClientLevel level) {
        long dayTime = level.m_46468_() % 24_000L;
        return dayTime < 0L ? dayTime + 24_000L : dayTime;
    }

    private static void removeExpiredOmens(long gameTime) {
        Iterator<SkyOmen> iterator = ACTIVE_OMENS.iterator();

        while (iterator.hasNext()) {
            SkyOmen omen = iterator.next();

            // Staggered flock members can have a startTick ahead of now, which gives a negative
            // age, so they stay. Strict > keeps an omen through the tick where its age equals its
            // duration.
            if (gameTime - omen.startTick > omen.durationTicks) {
                iterator.remove();
            }
        }
    }

    private static void trySpawnOmen(ClientLevel level, long gameTime, boolean bloodMoonActive) {
        // canRenderOmen lets a blood moon through by day, so this is the check that keeps random
        // flocks to night time.
        if (bloodMoonActive && !isNight(level)) {
            return;
        }

        if (gameTime < nextAttemptTick) return;

        // A full list returns without moving nextAttemptTick, so the attempt repeats every frame
        // until a slot frees.
        if (ACTIVE_OMENS.size() >= CommonConfig.SKY_OMEN_MAX_ACTIVE.get()) return;

        long interval = getAttemptInterval();

        // The timer is set before the chance roll, so a failed roll does not retry on the next
        // frame. The (int) cast applies to interval before the division.
        nextAttemptTick = gameTime
                + interval
                + RANDOM.m_188503_(Math.max(1, (int) interval / 2));

        // Blood moons use the extra-chance setting, and Math.min caps either chance at 1.
        float chance = bloodMoonActive
                ? CommonConfig.SKY_OMEN_RANDOM_EXTRA_CHANCE.get().floatValue()
                : CommonConfig.SKY_OMEN_CHANCE.get().floatValue();

        if (RANDOM.m_188501_() > Math.min(1.0F, chance)) return;

        spawnOmenFlock(gameTime);
    }

    /**
     * Each blood-moon night gets at most one successful flock per enabled window. Leaving the
     * blood moon clears the flags and the night id, so the next one starts fresh.
     */
    private static void trySpawnBloodMoonScheduledOmens(ClientLevel level, long gameTime, boolean bloodMoonActive) {
        if (!bloodMoonActive) {
            resetBloodMoonSchedule();
            return;
        }

        if (!isNight(level)) return;

        // Integer division maps all times within one 24000-tick day to one index, and the
        // 13000..23000 night never crosses it. A changed index means a new night, so the flags are
        // cleared.
        long nightId = level.m_46468_() / 24_000L;

        if (nightId != bloodMoonOmenNightId) {
            bloodMoonOmenNightId = nightId;
            bloodMoonOmenAtStart = false;
            bloodMoonOmenAtMidnight = false;
            bloodMoonOmenAtEnd = false;
        }

        long dayTime = getDayTime(level);

        if (CommonConfig.SKY_OMEN_BLOOD_MOON_START.get()
                && !bloodMoonOmenAtStart
                && dayTime >= START_OMEN_BEGIN_TICK
                && dayTime <= START_OMEN_END_TICK) {
            // The windows do not overlap, so returning here only ends the checks early for this
            // frame.
            bloodMoonOmenAtStart = trySpawnScheduledBloodMoonOmen(gameTime);
            return;
        }

        if (CommonConfig.SKY_OMEN_BLOOD_MOON_MIDNIGHT.get()
                && !bloodMoonOmenAtMidnight
                && dayTime >= MIDNIGHT_OMEN_BEGIN_TICK
                && dayTime <= MIDNIGHT_OMEN_END_TICK) {
            bloodMoonOmenAtMidnight = trySpawnScheduledBloodMoonOmen(gameTime);
            return;
        }

        if (CommonConfig.SKY_OMEN_BLOOD_MOON_END.get()
                && !bloodMoonOmenAtEnd
                && dayTime >= END_OMEN_BEGIN_TICK
                && dayTime <= END_OMEN_END_TICK) {
            bloodMoonOmenAtEnd = trySpawnScheduledBloodMoonOmen(gameTime);
        }
    }

    /**
     * On success, nextAttemptTick moves to at least one interval after now. Math.max never pulls
     * an already later timer back.
     */
    private static boolean trySpawnScheduledBloodMoonOmen(long gameTime) {
        boolean spawned = spawnOmenFlock(gameTime);

        if (spawned) {
            nextAttemptTick = Math.max(nextAttemptTick, gameTime + getAttemptInterval());
        }

        return spawned;
    }

    /**
     * A flock is added only if at least the minimum group size fits, and false is returned
     * otherwise so scheduled callers retry. Example: max active 6, 4 live, minimum 3 leaves 2
     * slots, so no flock is added. The chosen size is then cut to the free slots.
     */
    private static boolean spawnOmenFlock(long gameTime) {
        int remainingSlots = CommonConfig.SKY_OMEN_MAX_ACTIVE.get() - ACTIVE_OMENS.size();
        int minGroupSize = Math.max(1, CommonConfig.SKY_OMEN_MIN_GROUP_SIZE.get());
        // Raising the maximum to the minimum keeps the random bound below at least 1.
        int maxGroupSize = Math.max(minGroupSize, CommonConfig.SKY_OMEN_MAX_GROUP_SIZE.get());

        if (remainingSlots < minGroupSize) return false;

        int groupSize = Math.min(
                remainingSlots,
                minGroupSize + RANDOM.m_188503_(maxGroupSize - minGroupSize + 1)
        );

        // Direction and base depth are drawn once per flock and shared by all its members.
        boolean leftToRight = RANDOM.m_188499_();
        float baseZ = -12.0F + RANDOM.m_188501_() * 24.0F;

        for (int i = 0; i < groupSize; i++) {
            // Members start in a staggered line: each starts 18 ticks after the previous one plus
            // a random offset, so they enter in sequence.
            long startTick = gameTime + i * 18L + RANDOM.m_188503_(34);
            ACTIVE_OMENS.add(createOmen(startTick, leftToRight, i, groupSize, baseZ));
        }

        return true;
    }

    private static void resetBloodMoonSchedule() {
        bloodMoonOmenNightId = Long.MIN_VALUE;
        bloodMoonOmenAtStart = false;
        bloodMoonOmenAtMidnight = false;
        bloodMoonOmenAtEnd = false;
    }

    /**
     * The configured interval is scaled by the intensity multiplier, rounded, and floored at 400
     * ticks. Example: 1000 × 0.3 = 300, which becomes 400.
     */
    private static long getAttemptInterval() {
        float multiplier = CommonConfig.VISUAL_EFFECT_INTENSITY.get().intervalMultiplier();

        return Math.max(
                400L,
                Math.round(CommonConfig.SKY_OMEN_INTERVAL_TICKS.get() * multiplier)
        );
    }

    private static SkyOmen createOmen(long startTick, boolean leftToRight, int groupIndex, int groupSize, float baseZ) {
        // A side of -1 starts at negative x and ends at positive x, so every omen crosses the sky.
        // flockOffset spreads members symmetrically around baseZ: for groupSize 3 the index
        // factors are -1, 0 and 1, times a random spacing.
        float side = leftToRight ? -1.0F : 1.0F;
        float flockOffset = (groupIndex - ((groupSize - 1.0F) * 0.5F)) * (4.0F + RANDOM.m_188501_() * 2.5F);
        float startX = side * (45.0F + RANDOM.m_188501_() * 18.0F);
        float endX = -side * (45.0F + RANDOM.m_188501_() * 18.0F);

        float startZ = baseZ + flockOffset + (-2.5F + RANDOM.m_188501_() * 5.0F);
        float endZ = startZ + (-7.0F + RANDOM.m_188501_() * 14.0F);

        // Duration is floored at 80 ticks and size at 1. Each maximum is raised to its minimum, so
        // neither range is inverted.
        int minDuration = Math.max(80, CommonConfig.SKY_OMEN_MIN_DURATION_TICKS.get());
        int maxDuration = Math.max(minDuration, CommonConfig.SKY_OMEN_MAX_DURATION_TICKS.get());
        int duration = minDuration + RANDOM.m_188503_(maxDuration - minDuration + 1);

        float minSize = Math.max(1.0F, CommonConfig.SKY_OMEN_MIN_SIZE.get().floatValue());
        float maxSize = Math.max(minSize, CommonConfig.SKY_OMEN_MAX_SIZE.get().floatValue());
        float size = minSize + RANDOM.m_188501_() * (maxSize - minSize);

        float alpha = 0.60F + RANDOM.m_188501_() * 0.25F;
        float flapPhase = RANDOM.m_188501_() * (float) (Math.PI * 2.0D);
        float flapSpeed = 0.11F + RANDOM.m_188501_() * 0.07F;
        float hoverAmount = 0.70F + RANDOM.m_188501_() * 1.20F;

        return new SkyOmen(
                startTick,
                duration,
                startX,
                endX,
                startZ,
                endZ,
                size,
                alpha,
                leftToRight,
                flapPhase,
                flapSpeed,
                hoverAmount
        );
    }

    /**
     * The pose is pushed and rotated with the sky. Every omen is drawn in one QUADS batch with
     * blending on and depth writes and culling off. Cull and depth writes are then re-enabled,
     * blend is disabled, and the pose is popped.
     */
    private static void renderOmens(
            PoseStack poseStack,
            ClientLevel level,
            float partialTick,
            long gameTime,
            boolean bloodMoonActive
    ) {
        poseStack.m_85836_();
        // Rotate with the celestial angle so the silhouettes move along with the sky.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(level.m_46942_(partialTick) * 360.0F));

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // With depth writes off, overlapping translucent silhouettes do not depth-reject one
        // another.
        RenderSystem.depthMask(false);
        // Culling is off so a quad shows from either face after the sky rotation.
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, SILHOUETTE_LOCATION);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

        for (SkyOmen omen : ACTIVE_OMENS) {
            appendOmenQuad(buffer, matrix, omen, partialTick, gameTime, bloodMoonActive);
        }

        BufferUploader.m_231202_(buffer.m_231175_());

        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();

        poseStack.m_85849_();
    }

    private static void appendOmenQuad(
            BufferBuilder buffer,
            Matrix4f matrix,
            SkyOmen omen,
            float partialTick,
            long gameTime,
            boolean bloodMoonActive
    ) {
        // partialTick smooths motion between ticks. For a member that has not started, age is
        // negative, so progress clamps to 0 and fade is 0, and the quad is fully transparent.
        float age = gameTime - omen.startTick + partialTick;
        float progress = clamp(age / omen.durationTicks);
        float fade = getFade(progress);

        float alpha = CommonConfig.SKY_OMEN_INTENSITY.get().floatValue()
                * CommonConfig.VISUAL_EFFECT_INTENSITY.get().alphaMultiplier()
                * omen.alphaMultiplier
                * fade;

        alpha = clamp(alpha);

        float wingPhase = age * omen.flapSpeed + omen.flapPhase;
        // Maps the sine to 0..1. Wing 1 gives the narrowest, tallest quad (half-width 1.05,
        // half-height 0.60 times size), and wing 0 the widest, flattest one (1.23, 0.40).
        float wing = ((float) Math.sin(wingPhase) + 1.0F) * 0.5F;

        float x = lerp(omen.startX, omen.endX, progress)
                + (float) Math.sin(age * 0.03F + omen.flapPhase) * 1.10F;

        float y = SKY_PLANE_Y
                + (float) Math.sin(age * 0.045F + omen.flapPhase) * omen.hoverAmount;

        // sin(progress·π) adds an arc that peaks 3 units out at mid-flight, plus a slow wobble.
        float z = lerp(omen.startZ, omen.endZ, progress)
                + (float) Math.sin(progress * Math.PI) * 3.0F
                + (float) Math.sin(age * 0.025F + omen.flapPhase) * 1.40F;

        float halfWidth = omen.size * (1.05F + (1.0F - wing) * 0.18F);
        float halfHeight = omen.size * (0.40F + wing * 0.20F);

        int alphaByte = Math.round(alpha * 255.0F);
        // Both color sets are near black, and the blood-moon set leans red.
        int red = bloodMoonActive ? 38 : 18;
        int green = bloodMoonActive ? 5 : 12;
        int blue = bloodMoonActive ? 7 : 14;

        // Swapping u mirrors the texture, so the two travel directions draw mirrored images.
        float u0 = omen.leftToRight ? 0.0F : 1.0F;
        float u1 = omen.leftToRight ? 1.0F : 0.0F;

        buffer.m_252986_(matrix, x - halfWidth, y, z + halfHeight)
                .m_7421_(u0, 1.0F)
                .m_6122_(red, green, blue, alphaByte)
                .m_5752_();

        buffer.m_252986_(matrix, x + halfWidth, y, z + halfHeight)
                .m_7421_(u1, 1.0F)
                .m_6122_(red, green, blue, alphaByte)
                .m_5752_();

        buffer.m_252986_(matrix, x + halfWidth, y, z - halfHeight)
                .m_7421_(u1, 0.0F)
                .m_6122_(red, green, blue, alphaByte)
                .m_5752_();

        buffer.m_252986_(matrix, x - halfWidth, y, z - halfHeight)
                .m_7421_(u0, 0.0F)
                .m_6122_(red, green, blue, alphaByte)
                .m_5752_();
    }

    /**
     * Ramps in over the first 18% of progress and out over the last 22%, taking the lower of the
     * two. Example: 0.09 gives fadeIn 0.5, and 0.89 gives fadeOut 0.5.
     */
    private static float getFade(float progress) {
        float fadeIn = clamp(progress / 0.18F);
        float fadeOut = clamp((1.0F - progress) / 0.22F);
        return Math.min(fadeIn, fadeOut);
    }

    private static float lerp(float start, float end, float progress) {
        return start + (end - start) * progress;
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Per-omen parameters are fixed at spawn, and all motion is derived from them plus the current
     * age.
     */
    private record SkyOmen(
            long startTick,
            int durationTicks,
            float startX,
            float endX,
            float startZ,
            float endZ,
            float size,
            float alphaMultiplier,
            boolean leftToRight,
            float flapPhase,
            float flapSpeed,
            float hoverAmount
    ) {
    }
}

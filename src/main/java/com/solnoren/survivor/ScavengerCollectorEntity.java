/*
 * Runs a survivor variant that ferries dropped items to one bound depot block. A high-priority
 * logistics goal alternates between picking up the nearest valid item near the depot and walking
 * back to insert it, holding at most one stack at a time. The depot position and the carried stack
 * are the shared state: the goal picks its mode only from whether the carried stack is empty, and
 * it runs only while the depot is bound, holds a CollectorDepotBlockEntity and is in range. Both
 * fields are saved with the entity. The carried stack is mirrored into the off-hand for display,
 * while the real stack is dropped explicitly on death or when the depot disappears.
 */
package com.solnoren.survivor;

import com.solnoren.block.entity.CollectorDepotBlockEntity;
import com.solnoren.registry.ModItems;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ScavengerCollectorEntity extends SurvivorEntity {
    private static final String TAG_DEPOT_X = "DepotX";
    private static final String TAG_DEPOT_Y = "DepotY";
    private static final String TAG_DEPOT_Z = "DepotZ";
    private static final String TAG_HAS_DEPOT = "HasDepot";
    private static final String TAG_CARRIED = "CarriedStack";
    /**
     * Radius around the depot centre, not around the collector, within which items count as work;
     * it is compared squared, against 324.
     */
    private static final double SEARCH_RADIUS = 18.0;
    /**
     * Once the collector is farther than this from the depot centre (1764 when squared), its goal
     * stops or never starts.
     */
    private static final double MAX_DEPOT_DISTANCE = 42.0;
    /**
     * Goal ticks with under 0.05 blocks of progress before recovery starts; recovery then pauses
     * jobs for the next constant's tick count.
     */
    private static final int STUCK_TICKS_BEFORE_RECOVERY = 36;
    private static final int RECOVERY_NAVIGATION_TICKS = 18;
    /**
     * How long one item whose path failed is skipped before it can be targeted again.
     */
    private static final int UNREACHABLE_ITEM_IGNORE_TICKS = 100;

    /**
     * Null means unbound, and the logistics goal can then never start.
     */
    @Nullable
    private BlockPos depotPos;
    /**
     * Never null; empty means pickup mode and non-empty means deposit mode, so a single item and a
     * full stack both take one trip.
     */
    private ItemStack carriedStack = ItemStack.f_41583_;

    public ScavengerCollectorEntity(EntityType<? extends ScavengerCollectorEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 18.0)
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22278_, 0.0);
    }

    @Override
    protected void m_8099_() {
        // The logistics goal at priority 1 outranks wandering and looking, and it claims MOVE and
        // LOOK, so those lower goals wait while it runs; floating at 0 still applies in water.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CollectorLogisticsGoal(this));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.62));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        // Re-applies the collector look after the superclass spawn setup, so the class and
        // equipment set here come last.
        configureCollectorVisuals();
        return result;
    }

    /**
     * Nothing here checks that a depot exists at the position; hasValidDepot does that whenever
     * the goal decides to start or continue.
     */
    public void bindToDepot(BlockPos depotPos, Player owner) {
        this.depotPos = depotPos.m_7949_();
        this.m_21828_(owner);
        this.m_21839_(false);
        configureCollectorVisuals();
    }

    /**
     * Needs an exact position match; an unbound collector always gives false.
     */
    public boolean isBoundToDepot(BlockPos pos) {
        return this.depotPos != null && this.depotPos.equals(pos);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Holding this particular item skips the collector's own handling and defers entirely to
        // the superclass.
        if (stack.m_150930_(Items.f_42656_)) {
            return super.m_6071_(player, hand);
        }

        // Only the server heals or reports status; the client falls through to the return below.
        if (!this.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // A bandage heals 5 health only when the collector is below max, so at full health it
            // falls through to the status message instead of being used up; the stack shrinks by
            // one unless the player's ability flag is set.
            if (stack.m_150930_(ModItems.STERILIZED_BANDAGE.get()) && this.m_21223_() < this.m_21233_()) {
                this.m_5634_(5.0F);
                if (!serverPlayer.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12642_, SoundSource.NEUTRAL, 0.7F, 1.1F);
                serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.scavenger_collector.healed"), true);
                return InteractionResult.CONSUME;
            }

            // An idle collector reports the empty key; otherwise the carrying key gets two values
            // taken from the carried stack.
            serverPlayer.m_5661_(this.carriedStack.m_41619_()
                    ? Component.m_237115_("message.noches_muertas.scavenger_collector.status_empty")
                    : Component.m_237110_(
                    "message.noches_muertas.scavenger_collector.status_carrying",
                    this.carriedStack.m_41786_(),
                    this.carriedStack.m_41613_()), true);
        }

        // The result depends only on which side runs this, so any click that reaches here counts
        // as handled.
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // On load, the flag decides whether a depot exists, not the coordinates.
        tag.m_128379_(TAG_HAS_DEPOT, this.depotPos != null);
        if (this.depotPos != null) {
            tag.m_128405_(TAG_DEPOT_X, this.depotPos.m_123341_());
            tag.m_128405_(TAG_DEPOT_Y, this.depotPos.m_123342_());
            tag.m_128405_(TAG_DEPOT_Z, this.depotPos.m_123343_());
        }
        // An empty carried stack is left out, and loading treats the missing key as empty.
        if (!this.carriedStack.m_41619_()) {
            tag.m_128365_(TAG_CARRIED, this.carriedStack.m_41739_(new CompoundTag()));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.depotPos = tag.m_128471_(TAG_HAS_DEPOT)
                ? new BlockPos(tag.m_128451_(TAG_DEPOT_X), tag.m_128451_(TAG_DEPOT_Y), tag.m_128451_(TAG_DEPOT_Z))
                : null;
        this.carriedStack = tag.m_128441_(TAG_CARRIED)
                ? ItemStack.m_41712_(tag.m_128469_(TAG_CARRIED))
                : ItemStack.f_41583_;
        // Rebuilds the off-hand display from the loaded stack, then re-applies the collector look.
        this.syncCarriedVisual();
        this.configureCollectorVisuals();
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // On the server, a copy of the carried stack is dropped and the field cleared before the
        // superclass handling runs, so the item reaches the world exactly once.
        if (!this.m_9236_().m_5776_() && !this.carriedStack.m_41619_()) {
            this.m_19983_(this.carriedStack.m_41777_());
            this.carriedStack = ItemStack.f_41583_;
            this.syncCarriedVisual();
        }
        super.m_6667_(damageSource);
    }

    /**
     * Sets the SHADOW class, then clears main hand and chest and puts the carried stack in the off
     * hand, in that order, so the class choice cannot leave other gear showing.
     */
    private void configureCollectorVisuals() {
        this.setSurvivorClass(SurvivorClass.SHADOW);
        this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        this.syncCarriedVisual();
        this.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        this.markEquipmentCustomized();
    }

    private boolean hasValidDepot() {
        // All four checks must pass: bound, the level check on the position, a
        // CollectorDepotBlockEntity there, and within 42 blocks of its centre; e.g. 30 blocks
        // gives 900 ≤ 1764 and passes, while 45 gives 2025 and fails.
        return this.depotPos != null
                && this.m_9236_().m_46749_(this.depotPos)
                && this.m_9236_().m_7702_(this.depotPos) instanceof CollectorDepotBlockEntity
                && this.m_20275_(this.depotPos.m_123341_() + 0.5, this.depotPos.m_123342_() + 0.5, this.depotPos.m_123343_() + 0.5) <= MAX_DEPOT_DISTANCE * MAX_DEPOT_DISTANCE;
    }

    @Nullable
    private CollectorDepotBlockEntity getDepot() {
        // Unlike hasValidDepot, this skips the level and distance checks and returns null only
        // when unbound or when the block entity there is not a depot.
        if (this.depotPos == null || !(this.m_9236_().m_7702_(this.depotPos) instanceof CollectorDepotBlockEntity depot)) {
            return null;
        }
        return depot;
    }

    private void setCarriedStack(ItemStack stack) {
        // Every change of mode goes through here, so the off-hand display always follows the
        // stored stack.
        this.carriedStack = stack;
        this.syncCarriedVisual();
    }

    // Shows the carried stack in the off hand without ever dropping it as loot.
    private void syncCarriedVisual() {
        // A copy is shown so the equipment slot and the stored stack never share one object; the
        // zero drop chances cover every slot the collector look touches.
        this.m_8061_(EquipmentSlot.OFFHAND, this.carriedStack.m_41619_() ? ItemStack.f_41583_ : this.carriedStack.m_41777_());
        this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
    }

    private static final class CollectorLogisticsGoal extends Goal {
        private final ScavengerCollectorEntity collector;
        @Nullable
        private ItemEntity targetItem;
        @Nullable
        private UUID ignoredItemId;
        /**
         * Countdown between item scans while no valid target is held.
         */
        private int rescanTicks;
        private int recoveryTicks;
        private int ignoreItemTicks;
        private int stuckTicks;
        private double lastX;
        private double lastY;
        private double lastZ;

        private CollectorLogisticsGoal(ScavengerCollectorEntity collector) {
            this.collector = collector;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return this.collector.hasValidDepot();
        }

        @Override
        public boolean m_8045_() {
            // Losing the depot or drifting past 42 blocks ends the goal, and the collector falls
            // back to wandering.
            return this.collector.m_6084_() && this.collector.hasValidDepot();
        }

        @Override
        public void m_8056_() {
            this.resetMovementMemory();
        }

        @Override
        public void m_8041_() {
            // Clears the target and halts navigation so the collector stops walking toward an item
            // the goal no longer tracks.
            this.targetItem = null;
            this.collector.m_21573_().m_26573_();
            this.resetMovementMemory();
        }

        @Override
        public void m_8037_() {
            // The ignore countdown runs every tick, even during recovery.
            this.tickIgnoredItem();

            // While recovering, jobs pause so the escape path can run; monitorMovement(false) only
            // keeps resetting the progress baseline.
            if (this.recoveryTicks > 0) {
                this.recoveryTicks--;
                this.monitorMovement(false);
                return;
            }

            boolean hadJob;
            // A pickup tick counts as a job only if it ended with a target; a deposit tick counts
            // as one whenever the collector is bound.
            if (this.collector.carriedStack.m_41619_()) {
                this.tickPickup();
                hadJob = this.targetItem != null;
            } else {
                this.tickDeposit();
                hadJob = this.collector.depotPos != null;
            }
            this.monitorMovement(hadJob);
        }

        private void tickPickup() {
            if (this.targetItem == null || !this.isValidTargetItem(this.targetItem)) {
                // Scans are throttled: after rescanTicks is set to 12, the calls that see 12 down
                // to 1 return early and the thirteenth scans, so an idle collector searches about
                // every 13 ticks; the first scan is immediate because the counter starts at 0.
                if (this.rescanTicks-- > 0) {
                    return;
                }
                this.rescanTicks = 12;
                this.targetItem = this.findNearestItem();
                if (this.targetItem == null) {
                    return;
                }
            }

            this.collector.m_21563_().m_24960_(this.targetItem, 20.0F, 20.0F);
            // A refused path request marks the item unreachable instead of retrying it every tick.
            if (!this.collector.m_21573_().m_5624_(this.targetItem, 1.12)) {
                this.markTargetItemUnreachable();
                return;
            }

            // A squared distance of 2.25 means within 1.5 blocks; the whole stack is copied into
            // the carried stack and the item entity removed.
            if (this.collector.m_20280_(this.targetItem) <= 2.25) {
                ItemStack picked = this.targetItem.m_32055_().m_41777_();
                this.targetItem.m_146870_();
                this.collector.setCarriedStack(picked);
                this.collector.m_9236_().m_5594_(null, this.collector.m_20183_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.45F, 1.25F);
                this.targetItem = null;
            }
        }

        private void tickDeposit() {
            CollectorDepotBlockEntity depot = this.collector.getDepot();
            // With no depot block to deliver to, the carried stack is dropped at the collector and
            // cleared, so it returns to pickup mode.
            if (depot == null || this.collector.depotPos == null) {
                this.collector.m_19983_(this.collector.carriedStack.m_41777_());
                this.collector.setCarriedStack(ItemStack.f_41583_);
                return;
            }

            BlockPos depotPos = this.collector.depotPos;
            // First tries to path to the depot centre; if that is refused, it paths to a walkable
            // spot next to the depot, which findWalkableNearby ranks by closeness to the depot
            // because the collector is carrying.
            if (!this.collector.m_21573_().m_26519_(depotPos.m_123341_() + 0.5, depotPos.m_123342_(), depotPos.m_123343_() + 0.5, 1.08)) {
                Vec3 approach = this.findWalkableNearby(depotPos);
                if (approach != null) {
                    this.collector.m_21573_().m_26519_(approach.f_82479_, approach.f_82480_, approach.f_82481_, 1.14);
                }
            }

            // Insertion happens within √5 ≈ 2.24 blocks of the depot centre, and the sound plays
            // only if something went in. An empty carried stack is then reset through
            // setCarriedStack to refresh the off-hand; leftovers stop navigation so the collector
            // waits at the depot and retries on later ticks.
            if (this.collector.m_20275_(depotPos.m_123341_() + 0.5, depotPos.m_123342_() + 0.5, depotPos.m_123343_() + 0.5) <= 5.0) {
                int inserted = depot.insertStack(this.collector.carriedStack);
                if (inserted > 0) {
                    this.collector.m_9236_().m_5594_(null, depotPos, SoundEvents.f_11724_, SoundSource.BLOCKS, 0.55F, 0.85F);
                }
                if (this.collector.carriedStack.m_41619_()) {
                    this.collector.setCarriedStack(ItemStack.f_41583_);
                } else {
                    this.collector.m_21573_().m_26573_();
                }
            }
        }

        @Nullable
        private ItemEntity findNearestItem() {
            if (this.collector.depotPos == null) {
                return null;
            }
            // The box (36 wide, 12 tall, 36 deep around the depot) is only a coarse filter;
            // isValidTargetItem then applies the 18-block sphere, which excludes the box corners.
            // The item closest to the collector wins, and no match gives null.
            AABB area = AABB.m_165882_(this.collector.depotPos.m_252807_(), SEARCH_RADIUS * 2.0, 12.0, SEARCH_RADIUS * 2.0);
            return this.collector.m_9236_().m_6443_(ItemEntity.class, area, this::isValidTargetItem).stream()
                    .min(Comparator.comparingDouble(this.collector::m_20280_))
                    .orElse(null);
        }

        private boolean isValidTargetItem(ItemEntity item) {
            // An item qualifies when it is alive and holds a non-empty stack, the further item
            // flag tested here is unset, it lies within 18 blocks of the depot centre, and it is
            // not the ignored item.
            return item.m_6084_()
                    && !item.m_32055_().m_41619_()
                    && !item.m_32063_()
                    && this.collector.depotPos != null
                    && item.m_20275_(this.collector.depotPos.m_123341_() + 0.5, this.collector.depotPos.m_123342_() + 0.5, this.collector.depotPos.m_123343_() + 0.5) <= SEARCH_RADIUS * SEARCH_RADIUS
                    && (this.ignoredItemId == null || !this.ignoredItemId.equals(item.m_20148_()));
        }

        private void tickIgnoredItem() {
            // After 100 ticks of countdown, the ignored item becomes eligible again.
            if (this.ignoreItemTicks > 0 && --this.ignoreItemTicks <= 0) {
                this.ignoredItemId = null;
            }
        }

        private void markTargetItemUnreachable() {
            // The target is cleared before recoverFromStuck, so recovery does not blacklist it
            // again; a rescan value of 18 means 19 calls before the next search.
            if (this.targetItem != null) {
                this.ignoredItemId = this.targetItem.m_20148_();
                this.ignoreItemTicks = UNREACHABLE_ITEM_IGNORE_TICKS;
            }
            this.targetItem = null;
            this.rescanTicks = 18;
            this.recoverFromStuck();
        }

        // Counts ticks without real progress while navigating and triggers recovery when stuck too long.
        private void monitorMovement(boolean hasActiveJob) {
            // No job, or the navigator check here passing, resets the baseline, so idle time never
            // counts as stuck.
            if (!hasActiveJob || this.collector.m_21573_().m_26571_()) {
                this.resetMovementMemory();
                return;
            }

            // The squared threshold 0.0025 equals 0.05 blocks. The baseline moves only on real
            // progress, so creeping slowly still adds up from the old baseline until it passes
            // 0.05.
            double movement = this.collector.m_20275_(this.lastX, this.lastY, this.lastZ);
            if (movement < 0.0025) {
                this.stuckTicks++;
            } else {
                this.lastX = this.collector.m_20185_();
                this.lastY = this.collector.m_20186_();
                this.lastZ = this.collector.m_20189_();
                this.stuckTicks = 0;
            }

            // After 36 ticks without progress recovery starts, and it zeroes the counter.
            if (this.stuckTicks >= STUCK_TICKS_BEFORE_RECOVERY) {
                this.recoverFromStuck();
            }
        }

        private void resetMovementMemory() {
            this.stuckTicks = 0;
            this.lastX = this.collector.m_20185_();
            this.lastY = this.collector.m_20186_();
            this.lastZ = this.collector.m_20189_();
        }

        private void recoverFromStuck() {
            // Jobs pause for 18 ticks, the current path is cancelled and the target item is
            // ignored for 100 ticks, so the next scan picks something else.
            this.stuckTicks = 0;
            this.recoveryTicks = RECOVERY_NAVIGATION_TICKS;
            this.collector.m_21573_().m_26573_();

            if (this.targetItem != null) {
                this.ignoredItemId = this.targetItem.m_20148_();
                this.ignoreItemTicks = UNREACHABLE_ITEM_IGNORE_TICKS;
                this.targetItem = null;
                this.rescanTicks = 18;
            }

            // Searches around the collector's own block; while carrying, candidates are still
            // ranked by closeness to the depot.
            Vec3 escape = this.findWalkableNearby(this.collector.m_20183_());
            if (escape != null) {
                this.collector.m_21573_().m_26519_(escape.f_82479_, escape.f_82480_, escape.f_82481_, 1.18);
                return;
            }

            // No free spot nearby: nudge the collector with a small random hop.
            double xImpulse = (this.collector.m_217043_().m_188500_() - 0.5) * 0.28;
            // Each horizontal impulse lies in [-0.14, 0.14), and both are added to the current
            // velocity together with a 0.08 upward kick.
            double zImpulse = (this.collector.m_217043_().m_188500_() - 0.5) * 0.28;
            this.collector.m_20256_(this.collector.m_20184_().m_82520_(xImpulse, 0.08, zImpulse));
            this.collector.f_19812_ = true;
        }

        // Searches growing square rings around the origin; while carrying, prefers spots closest to the depot.
        @Nullable
        private Vec3 findWalkableNearby(BlockPos origin) {
            // The first ring with any valid spot wins, even if a farther ring would score better.
            Vec3 best = null;
            double bestScore = Double.MAX_VALUE;

            for (int radius = 1; radius <= 4; radius++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            // Only cells on the ring's edge are kept: radius 1 gives 8 per layer
                            // (24 across three layers), and radius 4 gives 32 per layer.
                            if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                                continue;
                            }

                            BlockPos feet = origin.m_7918_(dx, dy, dz);
                            if (!this.isWalkable(feet)) {
                                continue;
                            }

                            double x = feet.m_123341_() + 0.5;
                            double y = feet.m_123342_();
                            double z = feet.m_123343_() + 0.5;
                            // The collector's box, rebuilt at the candidate point, must also pass
                            // the level's space check.
                            if (!this.collector.m_9236_().m_45756_(this.collector, this.collector.m_6095_().m_20680_().m_20384_(x, y, z))) {
                                continue;
                            }

                            // Empty-handed or unbound, the score is the squared distance from the
                            // collector; while carrying, it is the distance measure from the
                            // candidate block to the depot.
                            double score = this.collector.carriedStack.m_41619_() || this.collector.depotPos == null
                                    ? this.collector.m_20275_(x, y, z)
                                    : feet.m_123331_(this.collector.depotPos);
                            if (score < bestScore) {
                                bestScore = score;
                                best = new Vec3(x, y, z);
                            }
                        }
                    }
                }
                if (best != null) {
                    return best;
                }
            }

            // Null means no spot within 4 blocks horizontally and 1 vertically passed.
            return null;
        }

        private boolean isWalkable(BlockPos feet) {
            // The feet and head cells must pass the collision-shape check, and the block below
            // must pass its support check on the upward face.
            return this.collector.m_9236_().m_8055_(feet).m_60812_(this.collector.m_9236_(), feet).m_83281_()
                    && this.collector.m_9236_().m_8055_(feet.m_7494_()).m_60812_(this.collector.m_9236_(), feet.m_7494_()).m_83281_()
                    && this.collector.m_9236_().m_8055_(feet.m_7495_()).m_60783_(this.collector.m_9236_(), feet.m_7495_(), Direction.UP);
        }
    }
}

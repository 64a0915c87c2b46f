// Stand-in for Minecraft's Entity: position, motion applied each tick, rotation, onGround against the level's blocks, synched and persistent data, NBT save/load, removal.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

public abstract class Entity implements CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    public final RandomSource f_19796_ = RandomSource.m_216327_();           // random
    /**
     * Vanilla builds this with Mth.createInsecureUUID, which sets the version-4 and variant bits;
     * this stub uses two raw random longs, so the result is generally not a valid version-4 UUID.
     */
    protected UUID uuid = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
    public int f_19797_;                                                      // tickCount
    protected final SynchedEntityData f_19804_;                              // entityData
    public float f_19789_;                                                    // fallDistance
    public boolean f_19812_;                                                  // hasImpulse
    public boolean f_19862_;                                                  // horizontalCollision
    public boolean f_19863_;                                                  // verticalCollision
    public boolean f_19864_;                                                  // hurtMarked
    public boolean f_19794_;                                                  // noPhysics
    public int f_19802_;                                                      // invulnerableTime
    public double f_19854_, f_19855_, f_19856_;                               // xo, yo, zo
    public float f_19859_, f_19860_;                                          // yRotO, xRotO
    public float f_19867_;                                                    // walkDist
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private Component customName;
    private boolean customNameVisible;
    private int remainingFireTicks = -1;
    private int airSupply;
    private boolean noGravity, silent, invulnerable, glowing, invisible, shiftKeyDown, sprinting;
    private Pose pose = Pose.STANDING;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final Set<String> tags = new HashSet<>();
    private Collection<ItemEntity> capturedDrops;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.airSupply = m_6062_();
        // Forge's Entity constructor also posts EntityEvent.EntityConstructing and gathers
        // capabilities; this stub does neither, so listeners for that event never run.
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
        this.eyeHeight = m_6380_(Pose.STANDING, dimensions);
    }

    // ---- overridable hooks of subclasses ----
    protected abstract void m_8097_();                     // defineSynchedData
    protected abstract void m_7378_(CompoundTag tag);      // readAdditionalSaveData
    protected abstract void m_7380_(CompoundTag tag);      // addAdditionalSaveData

    // ---- identity ----
    public EntityType<?> m_6095_() { return type; }         // getType
    public int m_19879_() { return id; }                    // getId
    public void m_20234_(int id) { this.id = id; }          // setId
    public UUID m_20148_() { return uuid; }                 // getUUID
    public void m_20084_(UUID uuid) { this.uuid = uuid; }   // setUUID
    public String m_20149_() { return uuid.toString(); }    // getStringUUID
    public Level m_9236_() { return level; }                // level
    public EntityType<?> getType() { return m_6095_(); }
    public double getX() { return m_20185_(); }
    public double getY() { return m_20186_(); }
    public double getZ() { return m_20189_(); }
    public boolean isAlive() { return m_6084_(); }
    public AABB getBoundingBox() { return m_20191_(); }
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }
    public void m_284535_(Level level) { this.level = level; } // setLevel
    public RandomSource m_217043_() { return f_19796_; }    // getRandom
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); } // getServer
    public DamageSources m_269291_() { return level.m_269111_(); } // damageSources

    // Forge: persistent data saved under "ForgeData"
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position and motion ----
    public double m_20185_() { return position.f_82479_; }  // getX
    public double m_20186_() { return position.f_82480_; }  // getY
    public double m_20189_() { return position.f_82481_; }  // getZ
    public double m_20188_() { return position.f_82480_ + eyeHeight; } // getEyeY
    public Vec3 m_20182_() { return position; }             // position
    public BlockPos m_20183_() { return blockPosition; }    // blockPosition
    public int m_146903_() { return blockPosition.m_123341_(); } // getBlockX
    public int m_146904_() { return blockPosition.m_123342_(); } // getBlockY
    public int m_146907_() { return blockPosition.m_123343_(); } // getBlockZ
    public ChunkPos m_146902_() { return new ChunkPos(blockPosition); } // chunkPosition
    public BlockPos m_20097_() { return BlockPos.m_274561_(position.f_82479_, position.f_82480_ - 0.2D, position.f_82481_); } // getOnPos

    // setPosRaw
    public final void m_20343_(double x, double y, double z) {
        if (position.f_82479_ != x || position.f_82480_ != y || position.f_82481_ != z) {
            position = new Vec3(x, y, z);
            blockPosition = BlockPos.m_274561_(x, y, z);
        }
    }

    // setPos
    public void m_6034_(double x, double y, double z) {
        m_20343_(x, y, z);
        m_20011_(m_142242_());
    }

    // moveTo
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_146922_(yRot); m_146926_(xRot);
        f_19859_ = yRot; f_19860_ = xRot;
    }

    /**
     * Vanilla teleportTo acts only in a server level and moves passengers along; this stub moves
     * just this entity, on either side.
     */
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); } // teleportTo

    public Vec3 m_20184_() { return deltaMovement; }                                         // getDeltaMovement
    public void m_20256_(Vec3 v) { deltaMovement = v; }                                      // setDeltaMovement
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }      // setDeltaMovement
    public void m_5997_(double x, double y, double z) { m_20256_(deltaMovement.m_82520_(x, y, z)); f_19812_ = true; } // push

    // push(Entity): entities pushing each other apart
    public void m_7334_(Entity other) {
        if (m_20365_(other) || other.f_19794_ || f_19794_) return;
        double dx = other.m_20185_() - m_20185_(), dz = other.m_20189_() - m_20189_();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d >= 0.01D) {
            d = Math.sqrt(d);
            dx /= d; dz /= d;
            double f = Math.min(1.0D, 1.0D / d) * 0.05D;
            dx *= f; dz *= f;
            if (!m_20160_() && m_6094_()) m_5997_(-dx, 0.0D, -dz);
            if (!other.m_20160_() && other.m_6094_()) other.m_5997_(dx, 0.0D, dz);
        }
    }

    /**
     * Vanilla compares the root vehicles of both entities; this stub is true only when one
     * directly rides the other, so two passengers of the same boat still push each other apart.
     */
    public boolean m_20365_(Entity other) { return vehicle == other || other.vehicle == this; } // isPassengerOfSameVehicle (simplified)

    // ---- rotation ----
    public float m_146908_() { return yRot; }               // getYRot
    public float m_146909_() { return xRot; }               // getXRot
    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; } // setYRot
    /**
     * Vanilla setXRot stores any finite pitch as given; this stub clamps it to the range -90 to
     * 90, so setting 120 reads back as 90.
     */
    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot)); } // setXRot
    public float m_6080_() { return 0.0F; }                 // getYHeadRot
    public void m_5616_(float yHeadRot) {}                  // setYHeadRot
    public float m_5675_(float partialTick) { return partialTick == 1.0F ? yRot : Mth.m_14179_(partialTick, f_19859_, yRot); } // getViewYRot
    public float m_5686_(float partialTick) { return partialTick == 1.0F ? xRot : Mth.m_14179_(partialTick, f_19860_, xRot); } // getViewXRot

    protected final Vec3 m_20171_(float xRot, float yRot) {   // calculateViewVector
        float f = xRot * ((float) Math.PI / 180F), f1 = -yRot * ((float) Math.PI / 180F);
        float f2 = Mth.m_14089_(f1), f3 = Mth.m_14031_(f1), f4 = Mth.m_14089_(f), f5 = Mth.m_14031_(f);
        return new Vec3(f3 * f4, -f5, f2 * f4);
    }

    public Vec3 m_20154_() { return m_20171_(xRot, yRot); }                                   // getLookAngle
    public Vec3 m_20252_(float partialTick) { return m_20171_(m_5686_(partialTick), m_5675_(partialTick)); } // getViewVector
    public Vec2 m_20155_() { return new Vec2(xRot, yRot); }                                   // getRotationVector
    public Direction m_6350_() { return Direction.m_122364_((double) yRot); }                  // getDirection
    public final Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }    // getEyePosition
    public Vec3 m_20318_(float partialTick) { return new Vec3(Mth.m_14139_(partialTick, f_19854_, m_20185_()), Mth.m_14139_(partialTick, f_19855_, m_20186_()), Mth.m_14139_(partialTick, f_19856_, m_20189_())); } // getPosition(partial)

    // ---- size ----
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }   // getDimensions
    protected float m_6380_(Pose pose, EntityDimensions dims) { return dims.f_20378_ * 0.85F; } // getStandingEyeHeight
    public float m_20192_() { return eyeHeight; }                            // getEyeHeight
    public float m_20205_() { return dimensions.f_20377_; }                  // getBbWidth
    public float m_20206_() { return dimensions.f_20378_; }                  // getBbHeight
    public float m_278726_() { return m_20206_() + 0.5F; }                   // getNameTagOffsetY
    public final AABB m_20191_() { return bb; }                              // getBoundingBox
    public final void m_20011_(AABB bb) { this.bb = bb; }                    // setBoundingBox
    protected AABB m_142242_() { return dimensions.m_20384_(m_20185_(), m_20186_(), m_20189_()); } // makeBoundingBox

    // refreshDimensions
    public void m_6210_() {
        // Vanilla also posts Forge's EntityEvent.Size, which may change the new size, and on the
        // server nudges a grown entity into free space; this stub only recomputes size, eye height
        // and box.
        dimensions = m_6972_(pose);
        eyeHeight = m_6380_(pose, dimensions);
        m_20011_(m_142242_());
    }

    public Pose m_20089_() { return pose; }                                  // getPose
    public void m_20124_(Pose pose) { this.pose = pose; m_6210_(); }         // setPose

    // ---- ground and blocks ----
    public boolean m_20096_() { return onGround; }                           // onGround
    public void m_6853_(boolean onGround) { this.onGround = onGround; }      // setOnGround

    // Stand-in: a block stops movement when it is not air and has a collision shape.
    protected boolean isSolidAt(BlockPos pos) {
        if (level == null) return false;
        BlockState state = level.m_8055_(pos);
        return !state.m_60795_() && !state.m_60812_(level, pos).m_83281_();
    }

    private boolean blockedAt(double x, double y, double z) {
        int bx = Mth.m_14107_(x), bz = Mth.m_14107_(z);
        int y0 = Mth.m_14107_(y + 0.01D), y1 = Mth.m_14107_(y + Math.max(0.02D, m_20206_() - 0.01D));
        for (int by = y0; by <= y1; by++) if (isSolidAt(new BlockPos(bx, by, bz))) return true;
        return false;
    }

    // move: straight movement with collisions against the blocks under, above and beside the entity's centre column
    public void m_6478_(MoverType moverType, Vec3 delta) {
        if (f_19794_ || level == null) {
            m_6034_(m_20185_() + delta.f_82479_, m_20186_() + delta.f_82480_, m_20189_() + delta.f_82481_);
            return;
        }
        // Vanilla sweeps the whole bounding box against block and entity collision shapes and
        // steps up ledges; this stub tests only blocks in the column under the entity's centre,
        // stops at the top of a block's cell whatever its shape, and ignores entities and step
        // height.
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        double dx = delta.f_82479_, dy = delta.f_82480_, dz = delta.f_82481_;
        boolean hBlocked = false;
        if (dx != 0.0D && blockedAt(x + dx, y, z)) { dx = 0.0D; hBlocked = true; }
        if (dz != 0.0D && blockedAt(x + dx, y, z + dz)) { dz = 0.0D; hBlocked = true; }
        boolean vBlocked = false;
        int bx = Mth.m_14107_(x + dx), bz = Mth.m_14107_(z + dz);
        if (dy < 0.0D) {
            for (int by = Mth.m_14107_(y - 1.0E-7D); by >= Mth.m_14107_(y + dy); by--) {
                if (isSolidAt(new BlockPos(bx, by, bz))) { dy = (by + 1) - y; vBlocked = true; break; }
            }
        } else if (dy > 0.0D) {
            double top = y + m_20206_();
            for (int by = Mth.m_14107_(top); by <= Mth.m_14107_(top + dy); by++) {
                if (isSolidAt(new BlockPos(bx, by, bz))) { dy = Math.max(0.0D, by - top); vBlocked = true; break; }
            }
        }
        m_6034_(x + dx, y + dy, z + dz);
        f_19862_ = hBlocked;
        f_19863_ = vBlocked;
        boolean landed = vBlocked && delta.f_82480_ < 0.0D;
        m_6853_(landed);
        BlockPos onPos = m_20097_();
        m_7840_(dy, landed, level.m_8055_(onPos), onPos);
        if (hBlocked) m_20256_(new Vec3(dx == 0.0D ? 0.0D : deltaMovement.f_82479_, deltaMovement.f_82480_, dz == 0.0D ? 0.0D : deltaMovement.f_82481_));
        if (vBlocked) m_20256_(new Vec3(deltaMovement.f_82479_, 0.0D, deltaMovement.f_82481_));
        if (landed) level.m_8055_(onPos).m_60734_().m_141947_(level, onPos, level.m_8055_(onPos), this);
        f_19867_ += (float) Math.sqrt(dx * dx + dz * dz) * 0.6F;
        m_20101_();
    }

    // checkFallDamage
    protected void m_7840_(double dy, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            // Vanilla hands this to the landed-on block's fallOn, so blocks such as hay bales and
            // slime can reduce or cancel the damage, and its causeFallDamage passes the fall on to
            // passengers; this stub calls causeFallDamage directly with multiplier 1, and that
            // method only returns false.
            if (f_19789_ > 0.0F) m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            f_19789_ = 0.0F;
        } else if (dy < 0.0D) {
            f_19789_ -= (float) dy;
        }
    }

    // causeFallDamage
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    // checkInsideBlocks: entityInside of the blocks the entity's column occupies
    protected void m_20101_() {
        // Vanilla visits every block the slightly shrunk bounding box overlaps; this stub visits
        // only the centre column, so a wide entity can touch a block at its edge without
        // entityInside being called.
        int bx = Mth.m_14107_(m_20185_()), bz = Mth.m_14107_(m_20189_());
        int y0 = Mth.m_14107_(m_20186_() + 1.0E-3D), y1 = Mth.m_14107_(m_20186_() + Math.max(1.0E-3D, m_20206_() - 1.0E-3D));
        for (int by = y0; by <= y1 && !m_213877_(); by++) {
            BlockPos pos = new BlockPos(bx, by, bz);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_()) state.m_60682_(level, pos, this);
        }
    }

    // ---- ticking ----
    public void m_8119_() {                                  // tick
        m_6075_();
        // Vanilla Entity.tick only runs baseTick and leaves movement to subclasses; this stub also
        // moves every entity that is not a LivingEntity by its full motion each tick, with no
        // gravity or drag applied here.
        if (!(this instanceof LivingEntity) && !deltaMovement.equals(Vec3.f_82478_)) m_6478_(MoverType.SELF, deltaMovement);
    }

    // baseTick
    public void m_6075_() {
        f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_();
        f_19859_ = yRot; f_19860_ = xRot;
        if (level == null || level.m_5776_()) return;
        if (remainingFireTicks > 0) {
            if (m_5825_()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0 && !m_20077_()) m_6469_(m_269291_().m_269549_(), 1.0F);
                --remainingFireTicks;
            }
        }
        if (m_20077_()) {
            if (!m_5825_()) {
                m_20254_(15);
                m_6469_(m_269291_().m_269233_(), 4.0F);
            }
            f_19789_ *= 0.5F;
        }
        if (m_20072_()) { m_20095_(); f_19789_ = 0.0F; }
        // Vanilla uses 64 below the level's minimum build height, which gives -128 only in a level
        // whose floor is -64; this stub fixes the limit at -128 for every level.
        if (m_20186_() < -128.0D) m_6088_();
    }

    protected void m_6088_() { m_146870_(); } // onBelowWorld

    // ---- fluids ----
    private boolean fluidAt(BlockPos pos, TagKey<Fluid> tag) {
        return level != null && level.m_6425_(pos).m_205070_(tag);
    }
    /**
     * Vanilla tracks water and lava contact from the fluids the whole bounding box touches, with
     * their heights, and pushes the entity along with the flow; here only the fluid in the block
     * at the entity's position counts.
     */
    public boolean m_20072_() { return fluidAt(blockPosition, FluidTags.f_13131_); }                         // isInWater
    public boolean m_20077_() { return fluidAt(blockPosition, FluidTags.f_13132_); }                         // isInLava
    public boolean m_204029_(TagKey<Fluid> tag) { return fluidAt(BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_()), tag); } // isEyeInFluid
    public boolean m_5842_() { return m_204029_(FluidTags.f_13131_); }                                       // isUnderWater

    // ---- air ----
    public int m_6062_() { return 300; }                                   // getMaxAirSupply
    public int m_20146_() { return airSupply; }                            // getAirSupply
    public void m_20301_(int air) { airSupply = air; }                     // setAirSupply

    // ---- fire ----
    public void m_20254_(int seconds) {                                    // setSecondsOnFire
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) m_7311_(ticks);
    }
    public void m_7311_(int ticks) { remainingFireTicks = ticks; }         // setRemainingFireTicks
    public void m_20095_() { m_7311_(0); }                                 // clearFire
    public boolean m_5825_() { return type.m_20672_(); }                   // fireImmune
    public boolean m_6060_() { return !m_5825_() && remainingFireTicks > 0; } // isOnFire

    // ---- flags ----
    public boolean m_20068_() { return noGravity; }                        // isNoGravity
    public void m_20242_(boolean b) { noGravity = b; }                     // setNoGravity
    public boolean m_20147_() { return invulnerable; }                     // isInvulnerable
    public boolean m_20145_() { return invisible; }                        // isInvisible
    public boolean m_6144_() { return shiftKeyDown; }                      // isShiftKeyDown
    public void m_20260_(boolean b) { shiftKeyDown = b; }                  // setShiftKeyDown
    public boolean m_6047_() { return pose == Pose.CROUCHING; }            // isCrouching
    public boolean m_20163_() { return m_6047_(); }                        // isDiscrete
    /**
     * Vanilla lets a teammate see an invisible entity when the team allows seeing friendly
     * invisibles; this stub ignores teams.
     */
    public boolean m_20177_(Player player) { return !player.m_5833_() && m_20145_(); } // isInvisibleTo
    public boolean m_20142_() { return sprinting; }                        // isSprinting
    public boolean m_5833_() { return false; }                             // isSpectator
    public boolean m_6087_() { return false; }                             // isPickable
    public boolean m_6094_() { return false; }                             // isPushable
    public boolean m_6097_() { return true; }                              // isAttackable
    public boolean m_6084_() { return !m_213877_(); }                      // isAlive

    // isInvulnerableTo
    public boolean m_6673_(DamageSource source) {
        boolean bypasses = source.m_276093_(net.minecraft.world.damagesource.DamageTypes.FELL_OUT_OF_WORLD) || source.m_276093_(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL);
        return m_213877_() || (invulnerable && !bypasses && !source.m_269085_())
                || (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_) && m_5825_());
    }

    // hurt: plain entities only take note of being hit
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        m_5834_();
        return false;
    }

    protected void m_5834_() { f_19864_ = true; } // markHurt

    // kill
    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    public boolean m_7307_(Entity other) { return false; }                 // isAlliedTo

    // interact: what a player's use on this entity does (Mob overrides)
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    // startSeenByPlayer / stopSeenByPlayer: a player starts or stops tracking this entity
    public void m_6457_(net.minecraft.server.level.ServerPlayer player) {}
    public void m_6452_(net.minecraft.server.level.ServerPlayer player) {}

    // playerTouch: a player's bounding box touches this entity
    public void m_6123_(Player player) {}

    // ---- names ----
    public Component m_7755_() {                                           // getName
        Component c = m_7770_();
        return c != null ? c : m_5677_();
    }
    protected Component m_5677_() { return type.m_20676_(); }             // getTypeName
    public Component m_5446_() { return m_7755_(); }                      // getDisplayName
    public Component m_7770_() { return customName; }                     // getCustomName
    public boolean m_8077_() { return customName != null; }               // hasCustomName
    public void m_6593_(Component name) { customName = name; }            // setCustomName
    public void m_20340_(boolean b) { customNameVisible = b; }            // setCustomNameVisible
    public boolean m_20151_() { return customNameVisible; }               // isCustomNameVisible
    public String m_6302_() { return m_20149_(); }                        // getScoreboardName
    @Override public String toString() { return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + m_20185_() + ", y=" + m_20186_() + ", z=" + m_20189_() + "]"; }

    // ---- vehicles ----
    public boolean m_20159_() { return vehicle != null; }                  // isPassenger
    public boolean m_20160_() { return !passengers.isEmpty(); }           // isVehicle
    public Entity m_20202_() { return vehicle; }                          // getVehicle
    public List<Entity> m_20197_() { return List.copyOf(passengers); }    // getPassengers
    public void m_8127_() {                                                // stopRiding
        if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; }
    }
    public void m_20153_() { for (Entity p : List.copyOf(passengers)) p.m_8127_(); } // ejectPassengers

    // ---- distances ----
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }                   // distanceTo
    public double m_20280_(Entity e) { return position.m_82557_(e.m_20182_()); }                 // distanceToSqr(Entity)
    public double m_20238_(Vec3 v) { return position.m_82557_(v); }                              // distanceToSqr(Vec3)
    public double m_20275_(double x, double y, double z) { return position.m_82531_(x, y, z); } // distanceToSqr(x,y,z)

    // ---- removal ----
    public void m_142687_(RemovalReason reason) { m_142467_(reason); }    // remove
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }       // discard
    public final boolean m_213877_() { return removalReason != null; }    // isRemoved
    public final void m_142467_(RemovalReason reason) {                    // setRemoved
        if (removalReason == null) removalReason = reason;
        // Vanilla dismounts passengers whatever the reason, tests the first stored reason rather
        // than the given one before stopRiding, and tells the level through its callback; this
        // stub dismounts only for reasons that destroy, uses the given reason, and informs no
        // level.
        if (reason.m_146965_()) m_8127_();
        if (reason.m_146965_()) m_20153_();
    }
    public void m_146912_() { removalReason = null; }                      // unsetRemoved

    // ---- drops ----
    // Forge: while a collection is set, spawned drops are collected instead of added to the level
    public Collection<ItemEntity> captureDrops() { return capturedDrops; }
    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> value) {
        Collection<ItemEntity> old = capturedDrops;
        capturedDrops = value;
        return old;
    }

    public ItemEntity m_19983_(ItemStack stack) { return m_19984_(stack, 0.0F); }               // spawnAtLocation(ItemStack)

    // spawnAtLocation(ItemStack, float)
    public ItemEntity m_19984_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level == null || level.m_5776_()) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + (double) yOffset, m_20189_(), stack);
        item.m_32060_();
        if (capturedDrops != null) capturedDrops.add(item);
        else level.m_7967_(item);
        return item;
    }

    // ---- sounds ----
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }           // getSoundSource
    public void m_5496_(SoundEvent sound, float volume, float pitch) {      // playSound
        if (!silent && level != null) level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    // ---- commands ----
    public int m_8088_() { return 0; }                                     // getPermissionLevel
    public boolean m_20310_(int level) { return m_8088_() >= level; }      // hasPermissions

    // createCommandSourceStack
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, position, m_20155_(), level instanceof ServerLevel sl ? sl : null, m_8088_(),
                m_7755_().getString(), m_5446_(), m_20194_(), this);
    }

    @Override public void m_213846_(Component message) {}                  // sendSystemMessage
    @Override public boolean m_6999_() { return true; }                    // acceptsSuccess
    @Override public boolean m_7028_() { return true; }                    // acceptsFailure

    // ---- dimensions ----
    // changeDimension: posts EntityTravelToDimensionEvent, then moves a copy of this entity into the destination level
    public Entity m_5489_(ServerLevel destination) {
        if (!(level instanceof ServerLevel) || m_213877_()) return null;
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, destination.m_46472_()))) return null;
        Entity copy = type.m_20615_(destination);
        if (copy == null) return null;
        copy.m_20361_(this);
        // Vanilla asks the portal logic for the arrival position in the destination level, so
        // coordinates can change, for example scaled by eight between overworld and nether; this
        // stub keeps the same coordinates and rotation.
        copy.m_7678_(m_20185_(), m_20186_(), m_20189_(), yRot, xRot);
        copy.m_20256_(deltaMovement);
        destination.m_7967_(copy);
        m_142467_(RemovalReason.CHANGED_DIMENSION);
        return copy;
    }

    // restoreFrom: copies the saved state of another entity (keeping this one's id and position)
    public void m_20361_(Entity other) {
        CompoundTag tag = other.m_20240_(new CompoundTag());
        tag.m_128473_("Dimension");
        m_20258_(tag);
    }

    // ---- save / load ----
    protected ListTag m_20063_(double... values) {                         // newDoubleList
        ListTag list = new ListTag();
        for (double d : values) list.add(DoubleTag.m_128500_(d));
        return list;
    }
    protected ListTag m_20065_(float... values) {                          // newFloatList
        ListTag list = new ListTag();
        for (float f : values) list.add(FloatTag.m_128566_(f));
        return list;
    }

    // saveWithoutId
    public CompoundTag m_20240_(CompoundTag tag) {
        // Vanilla also writes PortalCooldown, TicksFrozen, HasVisualFire, Forge capabilities and a
        // Passengers list here; this stub writes none of these, so riders are not saved with their
        // vehicle.
        tag.m_128365_("Pos", m_20063_(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", m_20063_(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        tag.m_128365_("Rotation", m_20065_(yRot, xRot));
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128376_("Fire", (short) remainingFireTicks);
        tag.m_128376_("Air", (short) airSupply);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(customName));
        if (customNameVisible) tag.m_128379_("CustomNameVisible", true);
        if (silent) tag.m_128379_("Silent", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (glowing) tag.m_128379_("Glowing", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String s : tags) list.add(StringTag.m_129297_(s));
            tag.m_128365_("Tags", list);
        }
        m_7380_(tag);
        return tag;
    }

    // load
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6), motion = tag.m_128437_("Motion", 6), rot = tag.m_128437_("Rotation", 5);
        // Vanilla zeroes any motion component larger than 10 and clamps the stored position to the
        // world limits, reading absent entries as 0; this stub uses the values as stored and skips
        // a Pos or Motion list without exactly three entries, or a Rotation list without two.
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        if (pos.size() == 3) {
            m_20343_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
            f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_();
        }
        if (rot.size() == 2) {
            m_146922_(rot.m_128775_(0)); m_146926_(rot.m_128775_(1));
            f_19859_ = yRot; f_19860_ = xRot;
        }
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128448_("Fire");
        if (tag.m_128441_("Air")) airSupply = tag.m_128448_("Air");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128425_("CustomName", 8)) customName = Component.Serializer.m_130701_(tag.m_128461_("CustomName"));
        customNameVisible = tag.m_128471_("CustomNameVisible");
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        glowing = tag.m_128471_("Glowing");
        if (tag.m_128425_("ForgeData", 10)) persistentData = tag.m_128469_("ForgeData").m_6426_();
        if (tag.m_128425_("Tags", 9)) {
            tags.clear();
            ListTag list = tag.m_128437_("Tags", 8);
            for (int i = 0; i < list.size(); i++) tags.add(list.m_128778_(i));
        }
        m_7378_(tag);
        m_6034_(m_20185_(), m_20186_(), m_20189_());
    }

    public enum RemovalReason {
        /**
         * Vanilla also has UNLOADED_TO_CHUNK, the only reason that marks the entity for saving;
         * this stub lacks it.
         */
        KILLED(true, false), DISCARDED(true, false), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean m_146965_() { return destroy; } // shouldDestroy
    }
}

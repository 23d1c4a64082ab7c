// Stand-in for Minecraft's Entity: only what goety_integration calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.fluids.FluidType;

public abstract class Entity {
    private static int nextId;

    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    /** random */
    protected final RandomSource f_19796_;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** tickCount */
    public int f_19797_;
    /** hurtMarked */
    public boolean f_19864_;
    /** yRotO */
    public float f_19859_;
    /** xRotO */
    public float f_19860_;
    private double x, y, z;
    /** xo, yo, zo: last tick's position */
    public double f_19854_, f_19855_, f_19856_;
    /** yOld */
    public double f_19791_;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB box;
    private boolean removed, noGravity, invulnerable, onGround, shiftKeyDown;
    private int fireTicks;
    private CompoundTag persistentData;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Team team;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = level.m_213780_();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    public Level level() {
        return m_9236_();
    }

    /** getName: the custom name, else the type's translated name. */
    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type.m_20675_());
    }

    /** getDisplayName */
    public Component m_5446_() {
        return m_7755_();
    }

    public Component getName() {
        return m_7755_();
    }

    /** setCustomName */
    public void m_6593_(Component name) {
        this.customName = name;
    }

    /** playSound: at the entity, on its sound source. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!m_20067_()) level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    /** isSilent */
    public boolean m_20067_() {
        // Always false here, unlike Minecraft, which reads a synched Silent flag, so playSound in
        // this stub never skips.
        return false;
    }

    /** getSoundSource */
    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** tick: counts ticks, burns, follows the vehicle. */
    public void m_8119_() {
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19854_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = z;
        f_19797_++;
        if (vehicle != null) vehicle.positionRider(this);
        if (fireTicks > 0) {
            // Fire counts down one tick per tick even on a fire-immune entity, and nothing puts it
            // out, unlike Minecraft, where fire-immune entities lose four ticks a tick and water
            // ends the fire.
            if (!m_5825_() && fireTicks % 20 == 0) m_6469_(m_269291_().m_269549_(), 1.0F);
            fireTicks--;
        }
    }

    /** hurt: plain entities ignore damage unless a subclass says otherwise. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** handleEntityEvent: a status byte broadcast by the level. */
    public void m_7822_(byte status) {
    }

    /** getAddEntityPacket */
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    /** getEntityData */
    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    /** causeFallDamage */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    /** playStepSound */
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    /** push: being pushed by another entity, half the overlap each way. */
    public void m_7334_(Entity other) {
        // Only this entity moves, 0.05 on each axis scaled by the larger axis gap, unlike
        // Minecraft, which moves both entities apart with a step that also shrinks with distance.
        double dx = x - other.x, dz = z - other.z, d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        m_5997_(dx / d * 0.05, 0, dz / d * 0.05);
    }

    /** ignoreExplosion */
    public boolean m_6128_() {
        return false;
    }

    /** getLeashOffset */
    public Vec3 m_7939_() {
        return new Vec3(0, m_20192_(), m_20205_() * 0.4F);
    }

    /** Forge: whether a rider stays on under the fluid. */
    public boolean canBeRiddenUnderFluidType(FluidType type, Entity rider) {
        return true;
    }

    /** damageSources */
    public DamageSources m_269291_() {
        // A new DamageSources on each call, unlike Minecraft, which returns the level's shared
        // one.
        return new DamageSources();
    }

    // ---- position, motion, rotation

    /** setPos: moves the entity and its box. */
    public void m_6034_(double x, double y, double z) {
        m_20343_(x, y, z);
        this.box = type.m_20680_().makeBoundingBox(x, y, z);
    }

    /** setPosRaw: the coordinates only. */
    public void m_20343_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setPos */
    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** moveTo: the block's centre at its floor */
    public void m_20035_(BlockPos pos, float yRot, float xRot) {
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, xRot);
    }

    /** getPosition: between last tick's and the current position. */
    public Vec3 m_20318_(float partialTicks) {
        return new Vec3(f_19854_ + (x - f_19854_) * partialTicks, f_19855_ + (y - f_19855_) * partialTicks, f_19856_ + (z - f_19856_) * partialTicks);
    }

    /** moveTo: position and rotation */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** setRot */
    protected void m_19915_(float yRot, float xRot) {
        this.yRot = yRot % 360.0F;
        this.xRot = xRot % 360.0F;
    }

    /** setMaxUpStep */
    public void m_274367_(float step) {
    }

    /** getRandomX: within scale × width of the centre */
    public double m_20208_(double scale) {
        return x + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    /** getRandomY: within the height */
    public double m_20187_() {
        return y + m_20206_() * f_19796_.m_188500_();
    }

    /** getRandomZ */
    public double m_20262_(double scale) {
        return z + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public double getX() {
        return m_20185_();
    }

    public double getY() {
        return m_20186_();
    }

    public double getZ() {
        return m_20189_();
    }

    /** getY(scale): the height at a fraction of the box. */
    public double m_20227_(double scale) {
        return y + m_20206_() * scale;
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return motion;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** push: adds to the motion. */
    public void m_5997_(double x, double y, double z) {
        m_20256_(motion.m_82520_(x, y, z));
    }

    /** move: a step by the delta; falling stops on top of a non-air block. */
    public void m_6478_(MoverType mover, Vec3 delta) {
        double ny = y + delta.f_82480_;
        onGround = false;
        if (delta.f_82480_ < 0) {
            net.minecraft.core.BlockPos below = net.minecraft.core.BlockPos.m_274561_(x + delta.f_82479_, ny, z + delta.f_82481_);
            if (!level.m_8055_(below).m_60795_()) {
                ny = below.m_123342_() + 1;
                onGround = true;
                motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
            }
        }
        m_6034_(x + delta.f_82479_, ny, z + delta.f_82481_);
    }

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** getLookAngle */
    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    /** getViewVector */
    public Vec3 m_20252_(float partialTicks) {
        // partialTicks is ignored and the current rotation is used, unlike Minecraft, which
        // interpolates from last tick's rotation.
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double cos = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cos, -Math.sin(pitch), Math.cos(yaw) * cos);
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        return box;
    }

    public AABB getBoundingBox() {
        return m_20191_();
    }

    /** getDimensions */
    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    /** getBbWidth */
    public float m_20205_() {
        return m_6972_(Pose.STANDING).f_20377_;
    }

    /** getBbHeight */
    public float m_20206_() {
        return m_6972_(Pose.STANDING).f_20378_;
    }

    /** getEyeHeight */
    public float m_20192_() {
        return m_20206_() * 0.85F;
    }

    /** getEyeY */
    public double m_20188_() {
        return y + m_20192_();
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /** getEyePosition(partialTicks) */
    public Vec3 m_20299_(float partialTicks) {
        // Ignores partialTicks, unlike Minecraft, which interpolates between last tick's and the
        // current eye position.
        return m_146892_();
    }

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double distanceToSqr(Entity other) {
        return m_20280_(other);
    }

    public float distanceTo(Entity other) {
        return m_20270_(other);
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    /** distanceToSqr */
    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- life, flags

    /** discard */
    public void m_146870_() {
        remove(RemovalReason.DISCARDED);
    }

    /** remove: the entity leaves the level for the reason and sets its passengers down. */
    public void remove(RemovalReason reason) {
        removed = true;
        m_20153_();
    }

    /** isPickable */
    public boolean m_6087_() {
        return false;
    }

    /** isCrouching */
    public boolean m_6047_() {
        return shiftKeyDown;
    }

    /** setShiftKeyDown: crouches while held. */
    public void m_20260_(boolean down) {
        shiftKeyDown = down;
    }

    /** kill */
    public void m_6074_() {
        // Removes with the discarded reason, unlike Minecraft's kill, which uses KILLED.
        m_146870_();
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removed;
    }

    public boolean isRemoved() {
        return m_213877_();
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    public boolean isAlive() {
        return m_6084_();
    }

    /** isInWaterOrRain: the stand-in level has no water or weather. */
    public boolean m_20070_() {
        return false;
    }

    /** isInvulnerableTo: removed, or invulnerable to all but what bypasses it and creative players. */
    public boolean m_6673_(DamageSource source) {
        // Fire damage to fire-immune entities and fall damage to fall-immune types are not covered
        // here, unlike Minecraft's isInvulnerableTo.
        return removed || invulnerable && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_) && !source.m_19390_();
    }

    /** isInvulnerable */
    public boolean m_20147_() {
        return invulnerable;
    }

    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** isNoGravity */
    public boolean m_20068_() {
        return noGravity;
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** fireImmune */
    public boolean m_5825_() {
        return false;
    }

    /** isOnFire */
    public boolean m_6060_() {
        return fireTicks > 0 && !m_5825_();
    }

    /** setRemainingFireTicks */
    public void m_7311_(int ticks) {
        fireTicks = ticks;
    }

    /** setSecondsOnFire */
    public void m_20254_(int seconds) {
        // No Fire Protection reduction, unlike Minecraft, which lowers the ticks for living
        // entities wearing it.
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    /** Forge's per-entity data, saved with the entity. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** getTeam */
    public Team m_5647_() {
        return team;
    }

    /** Puts the entity on a team (the scoreboard's part). */
    public void joinTeam(Team team) {
        this.team = team;
    }

    /** isAlliedTo: same team. */
    public boolean m_7307_(Entity other) {
        return team != null && other.m_5647_() != null && team.m_83536_(other.m_5647_());
    }

    // ---- riding

    /** startRiding */
    public boolean m_20329_(Entity vehicle) {
        return m_7998_(vehicle, false);
    }

    /** startRiding(vehicle, force) */
    public boolean m_7998_(Entity vehicle, boolean force) {
        // Any other vehicle is accepted whatever force is, unlike Minecraft, which refuses riding
        // loops and, unless forced, checks canRide and canAddPassenger.
        if (vehicle == this || this.vehicle == vehicle) return false;
        if (this.vehicle != null) m_8127_();
        this.vehicle = vehicle;
        vehicle.m_20348_(this);
        vehicle.positionRider(this);
        return true;
    }

    /** stopRiding */
    public void m_8127_() {
        if (vehicle == null) return;
        Entity old = vehicle;
        vehicle = null;
        old.m_20351_(this);
    }

    /** addPassenger */
    protected void m_20348_(Entity passenger) {
        passengers.add(passenger);
    }

    /** removePassenger */
    protected void m_20351_(Entity passenger) {
        passengers.remove(passenger);
    }

    /** ejectPassengers */
    public void m_20153_() {
        for (Entity p : List.copyOf(passengers)) p.m_8127_();
    }

    /** getVehicle */
    public Entity m_20202_() {
        return vehicle;
    }

    /** isVehicle */
    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    /** getFirstPassenger */
    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    /** isControlledByLocalInstance: the stand-in runs every side in one process, so the server and a player rider steer. */
    public boolean m_6109_() {
        return !level.f_46443_ || m_6688_() instanceof net.minecraft.world.entity.player.Player;
    }

    /** getControllingPassenger */
    public LivingEntity m_6688_() {
        return null;
    }

    /** getPassengersRidingOffset */
    public double m_6048_() {
        return m_20206_() * 0.75;
    }

    private void positionRider(Entity passenger) {
        passenger.m_6034_(x, y + m_6048_(), z);
    }

    /** spawnAtLocation */
    public ItemEntity m_19983_(ItemStack stack) {
        return m_5552_(stack, 0.0F);
    }

    /** spawnAtLocation: the stack as an item entity, raised by the offset. */
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        level.m_7967_(item);
        return item;
    }

    // ---- save / load

    /** saveWithoutId: the common fields, then addAdditionalSaveData. */
    public CompoundTag m_20240_(CompoundTag tag) {
        // The position goes in as X, Y and Z long tags of the doubles' bits, rotation as Yaw and
        // Pitch, and motion is not saved, unlike Minecraft's Pos, Motion and Rotation lists.
        tag.m_128362_("UUID", uuid);
        tag.m_128356_("X", Double.doubleToLongBits(x));
        tag.m_128356_("Y", Double.doubleToLongBits(y));
        tag.m_128356_("Z", Double.doubleToLongBits(z));
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128405_("Fire", fireTicks);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Invulnerable", invulnerable);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData);
        m_7380_(tag);
        return tag;
    }

    /** load: the common fields, then readAdditionalSaveData. */
    public void m_20258_(CompoundTag tag) {
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_6034_(Double.longBitsToDouble(tag.m_128454_("X")), Double.longBitsToDouble(tag.m_128454_("Y")), Double.longBitsToDouble(tag.m_128454_("Z")));
        yRot = tag.m_128457_("Yaw");
        xRot = tag.m_128457_("Pitch");
        fireTicks = tag.m_128451_("Fire");
        noGravity = tag.m_128471_("NoGravity");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    /**
     * Two reasons only; Minecraft also has unload and dimension-change reasons.
     */
    public enum RemovalReason { KILLED, DISCARDED }
}

/*
 * Runs a mob spawner whose current ForgeSpawnerState is held outside this class and reached only
 * through StateAccessor. ForgeSpawnerData holds the spawn list, the tracked mob UUIDs, the next
 * spawn time and the spin values. Each server tick first untracks lost mobs, then asks the current
 * state for its successor, passing this spawner so the state can call spawnMob and ejectReward.
 * Each client tick only animates the spin and plays an ambient sound. Peaceful difficulty disables
 * spawning unless the override flag is set.
 */
package com.weldevio.goety_integration.common.block;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.blockentity.ForgeSpawnerState;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SpawnData;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class ForgeSpawner {

    /**
     * Implemented by whatever stores the current state. This class never keeps a state of its own
     * and reads or writes it only through these three methods.
     */
    public interface StateAccessor {
        void setState(Level level, ForgeSpawnerState state);

        ForgeSpawnerState getState();

        void markUpdated();
    }

    public static final int REQUIRED_PLAYER_RANGE = 14;
    /**
     * Scales the random x and z offsets in spawnMob. The term (r1 - r2) * 4 lies strictly between
     * -4 and 4, so a mob lands within four blocks of the block centre on each horizontal axis.
     */
    public static final int SPAWN_RANGE = 4;
    public static final float TOTAL_MOBS = 3.0F;
    public static final float SIMULTANEOUS_MOBS = 2.0F;
    public static final float TOTAL_MOBS_ADDED_PER_PLAYER = 2.0F;
    public static final float SIMULTANEOUS_MOBS_ADDED_PER_PLAYER = 1.0F;
    public static final int TICKS_BETWEEN_SPAWN = 40;
    public static final int TARGET_COOLDOWN_LENGTH = 36_000;
    public static final SimpleWeightedRandomList<SpawnData> DEFAULT_SPAWN_POTENTIALS = SimpleWeightedRandomList
            .<SpawnData>m_146263_()
            .m_146271_(new SpawnData(), 1)
            .m_146270_();
    /**
     * A single loot table with weight 1, so any weighted pick from this list returns that table.
     */
    public static final SimpleWeightedRandomList<ResourceLocation> DEFAULT_LOOT_TABLES = SimpleWeightedRandomList
            .<ResourceLocation>m_146263_()
            .m_146271_(new ResourceLocation("goety_integration", "chests/forge_trial"), 1)
            .m_146270_();

    private final ForgeSpawnerData data;
    private final StateAccessor stateAccessor;

    /**
     * When true, canSpawnInLevel allows spawning on every difficulty, including peaceful.
     */
    private boolean overridePeacefulAndMobSpawnRule;

    public ForgeSpawner(StateAccessor pStateAccessor) {
        this(new ForgeSpawnerData(), pStateAccessor);
    }

    public ForgeSpawner(ForgeSpawnerData pData, StateAccessor pStateAccessor) {
        this.data = pData;
        this.stateAccessor = pStateAccessor;
        // Runs on every construction, so a data object passed in gets its spawn potentials set
        // from the built-in ones before the spawner uses it.
        this.data.setSpawnPotentialsFromHardcoded();
    }

    public ForgeSpawnerData getData() {
        return this.data;
    }

    public ForgeSpawnerState getState() {
        return this.stateAccessor.getState();
    }

    public void setState(Level pLevel, ForgeSpawnerState pState) {
        this.stateAccessor.setState(pLevel, pState);
    }

    public void markUpdated() {
        this.stateAccessor.markUpdated();
    }

    public int getRequiredPlayerRange() {
        return REQUIRED_PLAYER_RANGE;
    }

    public boolean canSpawnInLevel(Level pLevel) {
        if (this.overridePeacefulAndMobSpawnRule) {
            return true;
        }
        return pLevel.m_46791_() != Difficulty.PEACEFUL;
    }

    /**
     * Returns the UUID of an entity that was actually added to the level. It returns empty at the
     * first failed step: an unknown entity type, a blocked spawn box, no line of sight to the
     * spawner, failed entity creation, a failed m_6914_ check on a Mob, or the level refusing the
     * entity. Nothing is added to currentMobs here; the caller decides what to do with the
     * returned id.
     */
    public Optional<UUID> spawnMob(ServerLevel pLevel, BlockPos pPos) {
        RandomSource randomsource = pLevel.m_213780_();
        SpawnData spawndata = this.data.getOrCreateNextSpawnData(this, randomsource);
        CompoundTag compoundtag = spawndata.f_186561_();
        // Reads an optional list of doubles (tag type 6) under "Pos". Each axis present in the
        // list replaces the random placement for that axis, in the order x, y, z. For example, a
        // one-entry list fixes only x.
        ListTag listtag = compoundtag.m_128437_("Pos", 6);
        Optional<EntityType<?>> entityType = EntityType.m_20637_(compoundtag);
        if (entityType.isEmpty()) {
            return Optional.empty();
        } else {
            // Example: a spawner at x = 10 with random draws 0.7 and 0.2 gives 10 + 0.5 * 4 + 0.5
            // = 12.5.
            double x = listtag.size() >= 1 ? listtag.m_128772_(0)
                    : (double) pPos.m_123341_() + (randomsource.m_188500_() - randomsource.m_188500_()) * SPAWN_RANGE +
                            0.5D;
            // Without a stored y, the mob's y is the spawner's y plus 0, 1 or 2, minus 1, so it
            // ranges from one block below the spawner to one block above.
            double y = listtag.size() >= 2 ? listtag.m_128772_(1)
                    : (double) (pPos.m_123342_() + randomsource.m_188503_(3) - 1);
            double z = listtag.size() >= 3 ? listtag.m_128772_(2)
                    : (double) pPos.m_123343_() + (randomsource.m_188500_() - randomsource.m_188500_()) * SPAWN_RANGE +
                            0.5D;
            // The entity type's bounding box, placed at the chosen point, must pass the level's
            // m_45772_ check, or the attempt ends here with nothing created.
            if (!pLevel.m_45772_(entityType.get().m_20585_(x, y, z))) {
                return Optional.empty();
            } else {
                Vec3 vec3 = new Vec3(x, y, z);
                // The ray runs from the mob position back to the centre of the spawner block.
                if (!inLineOfSight(pLevel, pPos.m_252807_(), vec3)) {
                    return Optional.empty();
                } else {
                    BlockPos blockpos = BlockPos.m_274446_(vec3);
                    Entity entity = EntityType.m_20645_(compoundtag, pLevel, (spawnedEntity) -> {
                        // Places the new entity at the rolled point, with a random yaw in [0, 360)
                        // and zero pitch, before it is added to the level.
                        spawnedEntity.m_7678_(x, y, z, randomsource.m_188501_() * 360.0F, 0.0F);
                        return spawnedEntity;
                    });
                    if (entity == null) {
                        return Optional.empty();
                    } else {
                        if (entity instanceof Mob mob) {
                            // A Mob that fails m_6914_ for this level is dropped before the Forge
                            // finalize-spawn event runs, so no event fires for it.
                            if (!mob.m_6914_(pLevel)) {
                                return Optional.empty();
                            }
                            // Fires Forge's finalize-spawn hook with SPAWNER as the reason, the
                            // local difficulty at the mob's block, and null for both the group
                            // data and the extra tag.
                            ForgeEventFactory.onFinalizeSpawn(mob, pLevel, pLevel.m_6436_(mob.m_20183_()),
                                    MobSpawnType.SPAWNER, null, null);
                            mob.m_21530_();
                        }
                        // If the level refuses the entity, no particles, sound or game event are
                        // produced and no id is returned.
                        if (!pLevel.m_8860_(entity)) {
                            return Optional.empty();
                        } else {
                            // Particles are emitted twice: once around the spawner block and once
                            // around the block where the mob appeared.
                            addSpawnParticles(pLevel, pPos, randomsource);
                            pLevel.m_5594_(null, blockpos, GINTMod.SUMMON_SPELL_FIERY.get(), SoundSource.BLOCKS, 1.0F,
                                    (randomsource.m_188501_() - randomsource.m_188501_()) * 0.2F + 1.0F);
                            addSpawnParticles(pLevel, blockpos, randomsource);
                            pLevel.m_142346_(entity, GameEvent.f_157810_, blockpos);
                            return Optional.of(entity.m_20148_());
                        }
                    }
                }
            }
        }
    }

    /**
     * Rolls the given loot table with only the level as context and throws each resulting stack
     * upward from 1.2 blocks above the block centre, at speed 2. Sound and particles play only
     * when at least one stack came out, so an empty roll is silent.
     */
    public void ejectReward(ServerLevel pLevel, BlockPos pPos, ResourceLocation pRewardLootTable) {
        LootTable loottable = pLevel.m_7654_().m_278653_().m_278676_(pRewardLootTable);
        LootParams lootparams = (new LootParams.Builder(pLevel)).m_287235_(LootContextParamSets.f_81410_);
        ObjectArrayList<ItemStack> objectarraylist = loottable.m_287195_(lootparams);
        if (!objectarraylist.isEmpty()) {
            for (ItemStack itemstack : objectarraylist) {
                DefaultDispenseItemBehavior.m_123378_(pLevel, itemstack, 2, Direction.UP,
                        Vec3.m_82539_(pPos).m_231075_(Direction.UP, 1.2D));
            }
            pLevel.m_5594_(null, pPos, GINTMod.FORGE_SPAWNER_EJECT_ITEM.get(), SoundSource.BLOCKS, 1.0F,
                    (pLevel.m_213780_().m_188501_() - pLevel.m_213780_().m_188501_()) * 0.2F + 1.0F);
            addEjectItemParticles(pLevel, pPos, pLevel.m_213780_());
        }
    }

    /**
     * While spawning is not allowed, oSpin is pinned to spin, so the rotation the renderer
     * interpolates stays frozen. Otherwise each tick adds spinningMobSpeed / (ticksUntilSpawn +
     * 200) degrees, wrapped at 360. The divisor is 400 with 200 ticks left and 200 at the moment
     * of spawning, so the spin doubles in speed over those last 200 ticks.
     */
    public void tickClient(Level pLevel, BlockPos pPos) {
        if (!this.canSpawnInLevel(pLevel)) {
            this.data.oSpin = this.data.spin;
        } else {
            ForgeSpawnerState forgespawnerstate = this.getState();
            forgespawnerstate.emitParticles(pLevel, pPos);
            if (forgespawnerstate.hasSpinningMob()) {
                // Clamped at zero, so a spawn time that has already passed cannot push the divisor
                // below 200.
                double ticksUntilSpawn = (double) Math.max(0L, this.data.nextMobSpawnsAt - pLevel.m_46467_());
                this.data.oSpin = this.data.spin;
                this.data.spin = (this.data.spin + forgespawnerstate.spinningMobSpeed() / (ticksUntilSpawn + 200.0D)) %
                        360.0D;
            }

            // Plays the ambient sound on about 2% of ticks, roughly once every 50 ticks, at a
            // volume from 0.75 to 1.0 and a pitch from 0.5 to 1.5.
            if (forgespawnerstate.isCapableOfSpawning() && pLevel.m_213780_().m_188501_() <= 0.02F) {
                pLevel.m_245747_(pPos, GINTMod.FORGE_SPAWNER_AMBIENT.get(), SoundSource.BLOCKS,
                        pLevel.m_213780_().m_188501_() * 0.25F + 0.75F,
                        pLevel.m_213780_().m_188501_() + 0.5F, false);
            }
        }
    }

    /**
     * When spawning is not allowed, a state capable of spawning causes one reset and a switch to
     * INACTIVE; a state already incapable is left as it is. Otherwise the tracked mobs are pruned
     * first, so the state sees a current count. The state then picks its successor, and setState
     * is called only when that successor differs.
     */
    public void tickServer(ServerLevel pLevel, BlockPos pPos) {
        ForgeSpawnerState forgespawnerstate = this.getState();
        if (!this.canSpawnInLevel(pLevel)) {
            if (forgespawnerstate.isCapableOfSpawning()) {
                this.data.reset();
                this.setState(pLevel, ForgeSpawnerState.INACTIVE);
            }
        } else {
            this.data.currentMobs.removeIf((mobUUID) -> shouldMobBeUntracked(pLevel, pPos, mobUUID));
            ForgeSpawnerState nextState = forgespawnerstate.tickAndGetNext(pPos, this, pLevel);
            if (nextState != forgespawnerstate) {
                this.setState(pLevel, nextState);
            }
        }
    }

    /**
     * A tracked mob is dropped when it cannot be found in this level, is not alive, is in another
     * dimension, or stands more than 47 blocks from the spawner. The distance test compares the
     * squared distance with 47 squared, which is 2209.
     */
    private static boolean shouldMobBeUntracked(ServerLevel pLevel, BlockPos pPos, UUID pId) {
        Entity entity = pLevel.m_8791_(pId);
        return entity == null || !entity.m_6084_() ||
                !entity.m_9236_().m_46472_().equals(pLevel.m_46472_()) ||
                entity.m_20183_().m_123331_(pPos) > Mth.m_144944_(47);
    }

    /**
     * Casts a ray against visual block shapes from the mob spot to the spawner centre, ignoring
     * fluids. The check passes if nothing was hit or if the first block hit is the spawner itself,
     * where the ray ends.
     */
    private static boolean inLineOfSight(Level pLevel, Vec3 pSpawnerPos, Vec3 pMobPos) {
        BlockHitResult blockhitresult = pLevel.m_45547_(
                new ClipContext(pMobPos, pSpawnerPos, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE,
                        null));
        return blockhitresult.m_82425_().equals(BlockPos.m_274446_(pSpawnerPos)) ||
                blockhitresult.m_6662_() == HitResult.Type.MISS;
    }

    /**
     * Picks twenty random points, each within one block of the block centre on every axis. Each
     * point gets one particle of each of two types, with no motion.
     */
    private static void addSpawnParticles(ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        for (int i = 0; i < 20; i++) {
            double x = (double) pPos.m_123341_() + 0.5D + (pRandom.m_188500_() - 0.5D) * 2.0D;
            double y = (double) pPos.m_123342_() + 0.5D + (pRandom.m_188500_() - 0.5D) * 2.0D;
            double z = (double) pPos.m_123343_() + 0.5D + (pRandom.m_188500_() - 0.5D) * 2.0D;
            pLevel.m_8767_(ParticleTypes.f_123760_, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            pLevel.m_8767_(ParticleTypes.f_123744_, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

    }

    /**
     * Picks twenty points inside the central 0.2-block cube of the block, from 0.4 to 0.6 on each
     * axis. Each point gets one particle of each of two types, with a small Gaussian spread scaled
     * by 0.02 and speed 0.5.
     */
    private static void addEjectItemParticles(ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        for (int i = 0; i < 20; ++i) {
            double x = (double) pPos.m_123341_() + 0.4D + pRandom.m_188500_() * 0.2D;
            double y = (double) pPos.m_123342_() + 0.4D + pRandom.m_188500_() * 0.2D;
            double z = (double) pPos.m_123343_() + 0.4D + pRandom.m_188500_() * 0.2D;
            double xDist = pRandom.m_188583_() * 0.02D;
            double yDist = pRandom.m_188583_() * 0.02D;
            double zDist = pRandom.m_188583_() * 0.02D;
            pLevel.m_8767_(ParticleTypes.f_123809_, x, y, z, 1, xDist, yDist, zDist, 0.5D);
            pLevel.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, xDist, yDist, zDist, 0.5D);
        }
    }
}

/*
 * Keeps the running state of one forge spawner: the players seen nearby, the UUIDs of its live
 * mobs, the deadlines for the next spawn and for the cooldown, how many mobs it has spawned, and
 * which entity it will spawn next. The ready and finished checks compare these deadlines against
 * level.m_46467_(). They also compare against mob targets built from ForgeSpawner constants, which
 * grow with each detected player past the first. tryDetectPlayers is the only method here that
 * adds to detectedPlayers. save and load round-trip the runtime fields through NBT, and
 * getUpdateTag writes a smaller tag under the same keys.
 */
package com.weldevio.goety_integration.common.block;

import com.Polarice3.Goety.init.ModSounds;
import com.weldevio.goety_integration.common.blockentity.ForgeSpawnerState;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.util.random.WeightedEntry;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SpawnData;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class ForgeSpawnerData {
  /**
   * Players are only ever added here and are removed only by reset or load, so a player who walks
   * away still counts toward countAdditionalPlayers.
   */
  public final Set<UUID> detectedPlayers = new HashSet<>();
  /**
   * Its size caps simultaneous spawns in isReadyToSpawnNextMob, and an empty set is what
   * haveAllCurrentMobsDied reports as all dead.
   */
  public final Set<UUID> currentMobs = new HashSet<>();
  /**
   * The cooldown is taken to start TARGET_COOLDOWN_LENGTH before this value, which
   * isReadyToOpenShutter and isReadyToEjectItems both rely on.
   */
  public long cooldownEndsAt;
  public long nextMobSpawnsAt;
  public int totalMobsSpawned;
  /**
   * Once set, this choice is returned by getOrCreateNextSpawnData on every later call until
   * setEntityId or load replaces it; reset leaves it alone.
   */
  protected Optional<SpawnData> nextSpawnData = Optional.empty();
  public Optional<ResourceLocation> ejectingLootTable = Optional.empty();
  /**
   * setSpawnPotentialsFromHardcoded must run before hasMobToSpawn or getOrCreateNextSpawnData,
   * which read this field without a null check.
   */
  protected SimpleWeightedRandomList<SpawnData> spawnPotentials;
  @Nullable
  protected Entity displayEntity;
  protected double spin;
  protected double oSpin;

  public ForgeSpawnerData() {
  }

  public void setSpawnPotentialsFromHardcoded() {
    // Assigns the shared list reference, so every instance set this way draws from the same pool
    // object.
    this.spawnPotentials = ForgeSpawner.DEFAULT_SPAWN_POTENTIALS;
  }

  /**
   * Clears the per-run counters, deadlines and both UUID sets but keeps nextSpawnData,
   * ejectingLootTable and the display entity, so the next run spawns the same chosen entity.
   */
  public void reset() {
    this.detectedPlayers.clear();
    this.totalMobsSpawned = 0;
    this.nextMobSpawnsAt = 0L;
    this.cooldownEndsAt = 0L;
    this.currentMobs.clear();
  }

  public boolean hasMobToSpawn() {
    // A chosen entry counts only if its tag holds an "id" of tag type 8; this is the same test
    // getOrCreateDisplayEntity makes before it builds an entity.
    boolean hasCustomSpawn = nextSpawnData.isPresent() &&
            nextSpawnData.get().m_186567_().m_128425_("id", 8);
    boolean hasPoolSpawn = !spawnPotentials.m_146337_();
    return hasCustomSpawn || hasPoolSpawn;
  }

  public boolean hasFinishedSpawningAllMobs(int additionalPlayers) {
    return this.totalMobsSpawned >= this.calculateTargetTotalMobs(additionalPlayers);
  }

  public boolean haveAllCurrentMobsDied() {
    return this.currentMobs.isEmpty();
  }

  public boolean isReadyToSpawnNextMob(ServerLevel level, int additionalPlayers) {
    // Both conditions must hold. After reset, nextMobSpawnsAt is 0, so the spawner is ready at
    // once as long as fewer mobs than the cap are alive.
    return level.m_46467_() >= this.nextMobSpawnsAt &&
            this.currentMobs.size() < this.calculateTargetSimultaneousMobs(additionalPlayers);
  }

  public int countAdditionalPlayers(BlockPos pos) {
    // Counts every detected player past the first: 0 or 1 players give 0, and 3 players give 2.
    return Math.max(0, this.detectedPlayers.size() - 1);
  }

  public void tryDetectPlayers(ServerLevel level, BlockPos pos, ForgeSpawner trialSpawner) {
    AABB detectionArea = new AABB(pos).m_82400_(ForgeSpawner.REQUIRED_PLAYER_RANGE);
    List<UUID> activePlayers = level.m_8795_(
            p -> !p.m_7500_() && !p.m_5833_() && detectionArea.m_82390_(p.m_20182_())
    ).stream().map(Entity::m_20148_).toList();

    // addAll returns true only when at least one UUID was not already present, so players who are
    // already known do not retrigger the delay, sound or particles.
    boolean detectedNewPlayer = this.detectedPlayers.addAll(activePlayers);
    if (detectedNewPlayer) {
      // Taking the max keeps a later deadline that is already set. At time 1000, a deadline of
      // 1100 stays 1100, while a deadline of 1020 becomes 1040.
      this.nextMobSpawnsAt = Math.max(level.m_46467_() + 40L, this.nextMobSpawnsAt);
      level.m_5594_(null, pos, ModSounds.VOID_SPAWNER_DETECT_PLAYER.get(), SoundSource.BLOCKS, 1.0F,
              (level.m_213780_().m_188501_() - level.m_213780_().m_188501_()) * 0.2F + 1.0F);
      this.addDetectPlayerParticles(level, pos, level.m_213780_(), this.detectedPlayers.size());
    }
  }

  private void addDetectPlayerParticles(ServerLevel level, BlockPos pos, RandomSource random, int playerCount) {
    // Three detected players give 30 + 15 = 45 particles; the player term stops growing at 10,
    // capping the count at 80.
    int particleCount = 30 + Math.min(playerCount, 10) * 5;
    for (int i = 0; i < particleCount; i++) {
      double xOffset = (2.0F * random.m_188501_() - 1.0F) * 0.65;
      double zOffset = (2.0F * random.m_188501_() - 1.0F) * 0.65;
      double x = pos.m_123341_() + 0.5 + xOffset;
      double y = pos.m_123342_() + 0.1 + random.m_188501_() * 0.8;
      double z = pos.m_123343_() + 0.5 + zOffset;
      level.m_8767_(ParticleTypes.f_123760_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
    }
  }

  public boolean isReadyToOpenShutter(ServerLevel level, float openTime) {
    // Example: with cooldownEndsAt 2000, a cooldown length of 600 and openTime 50, the start is
    // 1400 and the shutter is ready from time 1450 on.
    long cooldownStart = this.cooldownEndsAt - ForgeSpawner.TARGET_COOLDOWN_LENGTH;
    return level.m_46467_() >= cooldownStart + openTime;
  }

  public boolean isReadyToEjectItems(ServerLevel level, int ejectInterval) {
    long cooldownStart = this.cooldownEndsAt - ForgeSpawner.TARGET_COOLDOWN_LENGTH;
    // This is true only on exact multiples of ejectInterval after the cooldown start; with a start
    // of 1400 and an interval of 20, it is true at 1400, 1420 and 1440. An interval of 0 throws
    // ArithmeticException.
    return (level.m_46467_() - cooldownStart) % ejectInterval == 0L;
  }

  public boolean isCooldownFinished(ServerLevel level) {
    return level.m_46467_() >= this.cooldownEndsAt;
  }

  public void setEntityId(ForgeSpawner spawner, RandomSource random, EntityType<?> entityType) {
    // Builds a fresh SpawnData whose only content is the registry key of entityType under "id".
    // Any other tag data of the previous choice is dropped.
    SpawnData spawnData = new SpawnData();
    spawnData.m_186567_().m_128359_("id", BuiltInRegistries.f_256780_.m_7981_(entityType).toString());
    this.nextSpawnData = Optional.of(spawnData);
    spawner.markUpdated();
  }

  protected SpawnData getOrCreateNextSpawnData(ForgeSpawner spawner, RandomSource random) {
    // Draws from the weighted pool only when nothing is chosen yet, and stores the draw so
    // repeated calls return the same entry.
    if (this.nextSpawnData.isPresent()) {
      return this.nextSpawnData.get();
    } else {
      SpawnData newData = this.spawnPotentials
              .m_216829_(random)
              .map(WeightedEntry.Wrapper::m_146310_)
              .orElseGet(() -> {
                // If the pool yields no entry, a default SpawnData is stored and returned instead.
                return new SpawnData();
              });
      this.nextSpawnData = Optional.of(newData);
      spawner.markUpdated();
      return newData;
    }
  }

  @Nullable
  public Entity getOrCreateDisplayEntity(ForgeSpawner spawner, Level level, ForgeSpawnerState state) {
    // Returns null when the spawner cannot spawn in this level or the state has no spinning mob,
    // and otherwise returns the cached entity.
    if (!spawner.canSpawnInLevel(level)) {
      return null;
    } else if (state.hasSpinningMob()) {
      if (this.displayEntity == null) {
        // This call can choose and store nextSpawnData as a side effect, even when no entity ends
        // up being built.
        CompoundTag mobData = this.getOrCreateNextSpawnData(spawner, level.m_213780_()).m_186567_();
        // When the chosen tag has no id, nothing is cached and null is returned, so the build is
        // attempted again on the next call.
        if (mobData.m_128425_("id", 8)) {
          this.displayEntity = EntityType.m_20645_(mobData, level, Function.identity());
        }
      }
      return this.displayEntity;
    } else {
      return null;
    }
  }

  /**
   * Uses the keys of save, so load reads this tag. nextMobSpawnsAt is included only while ACTIVE.
   */
  public CompoundTag getUpdateTag(ForgeSpawnerState state) {
    // The cooldown deadline, spawn count, UUID sets and loot table are left out, so calling load
    // on this tag empties the sets and leaves the other fields at whatever the absent keys read
    // as.
    CompoundTag tag = new CompoundTag();
    if (state == ForgeSpawnerState.ACTIVE) {
      tag.m_128356_("nextMobSpawnsAt", this.nextMobSpawnsAt);
    }

    this.nextSpawnData.ifPresent(data -> {
      CompoundTag spawnTag = new CompoundTag();
      spawnTag.m_128365_("entity", data.m_186567_());
      tag.m_128365_("nextSpawnData", spawnTag);
    });

    return tag;
  }

  public double getSpin() {
    return this.spin;
  }

  public double getOSpin() {
    return this.oSpin;
  }

  private int calculateTargetTotalMobs(int additionalPlayers) {
    return (int)Math.floor(ForgeSpawner.TOTAL_MOBS + ForgeSpawner.TOTAL_MOBS_ADDED_PER_PLAYER * additionalPlayers);
  }

  private int calculateTargetSimultaneousMobs(int additionalPlayers) {
    return (int)Math.floor(ForgeSpawner.SIMULTANEOUS_MOBS + ForgeSpawner.SIMULTANEOUS_MOBS_ADDED_PER_PLAYER * additionalPlayers);
  }

  public void save(CompoundTag tag) {
    // 保存所有必要的状态
    ListTag detectedPlayersTag = new ListTag();
    for (UUID uuid : this.detectedPlayers) {
      // Each UUID becomes one list element through NbtUtils, which load reads back as list element
      // type 11.
      detectedPlayersTag.add(NbtUtils.m_129226_(uuid));
    }
    tag.m_128365_("detectedPlayers", detectedPlayersTag);

    ListTag currentMobsTag = new ListTag();
    for (UUID uuid : this.currentMobs) {
      currentMobsTag.add(NbtUtils.m_129226_(uuid));
    }
    tag.m_128365_("currentMobs", currentMobsTag);

    tag.m_128356_("cooldownEndsAt", this.cooldownEndsAt);
    // Unlike getUpdateTag, this writes nextMobSpawnsAt in every state.
    tag.m_128356_("nextMobSpawnsAt", this.nextMobSpawnsAt);
    tag.m_128405_("totalMobsSpawned", this.totalMobsSpawned);

    this.nextSpawnData.ifPresent(data -> {
      CompoundTag spawnTag = new CompoundTag();
      // The entity tag is nested under "entity" inside "nextSpawnData", which is the layout load
      // expects.
      spawnTag.m_128365_("entity", data.m_186567_());
      tag.m_128365_("nextSpawnData", spawnTag);
    });

    this.ejectingLootTable.ifPresent(lootTable -> {
      tag.m_128359_("ejectingLootTable", lootTable.toString());
    });
  }

  public void load(CompoundTag tag) {
    // The sets are cleared first, so a load replaces earlier state instead of merging into it.
    this.detectedPlayers.clear();
    if (tag.m_128425_("detectedPlayers", 9)) {
      // UUIDs are stored as int array tags (type 11)
      ListTag list = tag.m_128437_("detectedPlayers", 11);
      for (int i = 0; i < list.size(); i++) {
        this.detectedPlayers.add(NbtUtils.m_129233_(list.get(i)));
      }
    }

    this.currentMobs.clear();
    if (tag.m_128425_("currentMobs", 9)) {
      ListTag list = tag.m_128437_("currentMobs", 11);
      for (int i = 0; i < list.size(); i++) {
        this.currentMobs.add(NbtUtils.m_129233_(list.get(i)));
      }
    }

    this.cooldownEndsAt = tag.m_128454_("cooldownEndsAt");
    this.nextMobSpawnsAt = tag.m_128454_("nextMobSpawnsAt");
    this.totalMobsSpawned = tag.m_128451_("totalMobsSpawned");

    // 加载下一个生成数据
    if (tag.m_128425_("nextSpawnData", 10)) {
      CompoundTag spawnTag = tag.m_128469_("nextSpawnData");
      SpawnData spawnData = new SpawnData();
      // Copies the nested entity tag into the new SpawnData's own tag.
      spawnData.m_186567_().m_128391_(spawnTag.m_128469_("entity"));
      this.nextSpawnData = Optional.of(spawnData);
    } else {
      // A missing key clears any earlier choice, so the next getOrCreateNextSpawnData call draws
      // from the pool again.
      this.nextSpawnData = Optional.empty();
    }

    // 加载掉落物表
    if (tag.m_128425_("ejectingLootTable", 8)) {
      ResourceLocation lootTable = ResourceLocation.m_135820_(tag.m_128461_("ejectingLootTable"));
      this.ejectingLootTable = Optional.of(lootTable);
    } else {
      // Likewise, a missing key clears any loot table that was held before.
      this.ejectingLootTable = Optional.empty();
    }
  }
}

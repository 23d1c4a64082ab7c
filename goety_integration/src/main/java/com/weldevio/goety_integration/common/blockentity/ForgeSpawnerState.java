/*
 * Models the forge spawner's life cycle as a state machine. Each state carries a light level, a
 * particle pattern, a spinning-mob speed and whether it can spawn. tickAndGetNext does one tick of
 * work against the spawner's shared ForgeSpawnerData and returns the state to use next. A round
 * goes from INACTIVE to WAITING_FOR_PLAYERS once a display entity exists, then to ACTIVE when
 * players are detected. It spawns mobs until the quota is met and all of them are dead, waits,
 * ejects one reward per detected player, and cools down before waiting for players again.
 */
package com.weldevio.goety_integration.common.blockentity;

import com.Polarice3.Goety.init.ModSounds;
import com.weldevio.goety_integration.common.block.ForgeSpawner;
import com.weldevio.goety_integration.common.block.ForgeSpawnerData;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public enum ForgeSpawnerState implements StringRepresentable {
    INACTIVE("inactive", 0, ParticleEmission.NONE, -1.0, false),
    WAITING_FOR_PLAYERS("waiting_for_players", 4, ParticleEmission.SMALL_FLAMES, 200.0, true),
    ACTIVE("active", 8, ParticleEmission.FLAMES_AND_SMOKE, 1000.0, true),
    WAITING_FOR_REWARD_EJECTION("waiting_for_reward_ejection", 8, ParticleEmission.SMALL_FLAMES, -1.0, false),
    EJECTING_REWARD("ejecting_reward", 8, ParticleEmission.SMALL_FLAMES, -1.0, false),
    COOLDOWN("cooldown", 0, ParticleEmission.SMOKE_INSIDE_AND_TOP_FACE, -1.0, false);

    /**
     * Handed to isReadyToOpenShutter on every tick of WAITING_FOR_REWARD_EJECTION; that method
     * decides how it is measured.
     */
    private static final float DELAY_BEFORE_EJECT_AFTER_KILLING_LAST_MOB = 40;
    /**
     * Handed to isReadyToEjectItems, so EJECTING_REWARD does at most one ejection or shutdown per
     * check that passes.
     */
    private static final int TIME_BETWEEN_EACH_EJECTION = 30;
    private final String name;
    private final int lightLevel;
    /**
     * A negative value means no spinning mob; hasSpinningMob tests for zero or more, so only
     * WAITING_FOR_PLAYERS (200) and ACTIVE (1000) report one.
     */
    private final double spinningMobSpeed;
    private final ParticleEmission particleEmission;
    private final boolean isCapableOfSpawning;

    private ForgeSpawnerState(
            String name,
            int lightLevel,
            ParticleEmission particleEmission,
            double spinningMobSpeed,
            boolean isCapableOfSpawning
    ) {
        this.name = name;
        this.lightLevel = lightLevel;
        this.particleEmission = particleEmission;
        this.spinningMobSpeed = spinningMobSpeed;
        this.isCapableOfSpawning = isCapableOfSpawning;
    }

    /**
     * Changes the shared data in place and only returns the next state; it does not store that
     * state anywhere.
     */
    public ForgeSpawnerState tickAndGetNext(BlockPos pos, ForgeSpawner spawner, ServerLevel pLevel) {
        ForgeSpawnerData data = spawner.getData();

        return switch (this) {
            case INACTIVE -> {
                ForgeSpawnerState nextState = this;
                // Moves on only when getOrCreateDisplayEntity returns non-null; a null result
                // keeps the spawner inactive, and it tries again on the next call.
                if (data.getOrCreateDisplayEntity(spawner, pLevel, WAITING_FOR_PLAYERS) != null)
                    nextState = WAITING_FOR_PLAYERS;
                yield nextState;
            }
            case WAITING_FOR_PLAYERS -> {
                // With no mob left to spawn, the state drops back to INACTIVE before any player
                // scan.
                if (!data.hasMobToSpawn()) {
                    yield INACTIVE;
                }
                data.tryDetectPlayers(pLevel, pos, spawner);
                yield data.detectedPlayers.isEmpty() ? this : ACTIVE;
            }
            case ACTIVE -> {
                ForgeSpawnerState nextState = this;
                if(!data.hasMobToSpawn()) {
                    nextState = INACTIVE;
                } else {
                    // Counted before tryDetectPlayers runs on this tick, so the quota check and
                    // spawn timing below use the count taken before this tick's detection.
                    int additionalPlayers = data.countAdditionalPlayers(pos);
                    data.tryDetectPlayers(pLevel, pos, spawner);
                    if(data.hasFinishedSpawningAllMobs(additionalPlayers)) {
                        // Once every mob is dead, the cooldown end is set to now plus
                        // TARGET_COOLDOWN_LENGTH and the spawn counters are reset for the next
                        // round; for example, at game time 5000 it becomes 5000 plus that length.
                        if(data.haveAllCurrentMobsDied()) {
                            data.cooldownEndsAt = pLevel.m_46467_() + ForgeSpawner.TARGET_COOLDOWN_LENGTH;
                            data.totalMobsSpawned = 0;
                            data.nextMobSpawnsAt = 0L;
                            nextState = WAITING_FOR_REWARD_EJECTION;
                        }
                    } else if(data.isReadyToSpawnNextMob(pLevel, additionalPlayers)) {
                        // spawnMob may return nothing. Only a real spawn tracks its UUID, counts
                        // toward the quota and sets the next spawn TICKS_BETWEEN_SPAWN ticks after
                        // now; otherwise a retry can come on the next tick.
                        spawner.spawnMob(pLevel, pos)
                                .ifPresent((uuid) -> {
                                    data.currentMobs.add(uuid);
                                    data.totalMobsSpawned++;
                                    data.nextMobSpawnsAt = pLevel.m_46467_() + ForgeSpawner.TICKS_BETWEEN_SPAWN;
                                });
                    }
                }
                yield nextState;
            }
            case WAITING_FOR_REWARD_EJECTION -> {
                if(data.isReadyToOpenShutter(pLevel, DELAY_BEFORE_EJECT_AFTER_KILLING_LAST_MOB)) {
                    // Plays the shutter-open sound once, on the tick of the switch to
                    // EJECTING_REWARD.
                    pLevel.m_247517_(null, pos, ModSounds.VOID_SPAWNER_OPEN_SHUTTER.get(), SoundSource.BLOCKS);
                    yield EJECTING_REWARD;
                }
                yield this;
            }
            case EJECTING_REWARD -> {
                if(!data.isReadyToEjectItems(pLevel, TIME_BETWEEN_EACH_EJECTION)) {
                    yield this;
                }
                // Each ready check ejects one reward and removes one detected player. For example,
                // three players get three ejections, and the fourth ready check finds the set
                // empty, closes the shutter and moves to COOLDOWN.
                if(data.detectedPlayers.isEmpty()) {
                    pLevel.m_247517_(null, pos, ModSounds.VOID_SPAWNER_CLOSE_SHUTTER.get(), SoundSource.BLOCKS);
                    data.ejectingLootTable = Optional.empty();
                    yield COOLDOWN;
                }
                // The loot table is drawn once per round from DEFAULT_LOOT_TABLES with the level's
                // random source and reused for every ejection; it is cleared when the shutter
                // closes.
                if(data.ejectingLootTable.isEmpty()) {
                    data.ejectingLootTable = ForgeSpawner.DEFAULT_LOOT_TABLES.m_216820_(pLevel.m_213780_());
                }
                data.ejectingLootTable.ifPresent((resourceLocation) -> spawner.ejectReward(pLevel, pos, resourceLocation));
                // Removes whichever player the iterator gives first; one player is removed per
                // reward.
                data.detectedPlayers.remove(data.detectedPlayers.iterator().next());
                yield this;
            }
            case COOLDOWN -> {
                if(data.isCooldownFinished(pLevel)) {
                    // Cleared on exit so that no old deadline is left when the next round sets a
                    // new one in ACTIVE.
                    data.cooldownEndsAt = 0L;
                    yield WAITING_FOR_PLAYERS;
                } else {
                    yield this;
                }
            }
            // Reached only by a constant with no case above; such a state falls back to INACTIVE.
            default -> INACTIVE;
        };
    }

    public int lightLevel() {
        return this.lightLevel;
    }

    public double spinningMobSpeed() {
        return this.spinningMobSpeed;
    }

    public boolean hasSpinningMob() {
        return this.spinningMobSpeed >= 0.0;
    }

    public boolean isCapableOfSpawning() {
        return this.isCapableOfSpawning;
    }

    public void emitParticles(Level pLevel, BlockPos pPos) {
        // Draws from the level's own random source on every call, so the particle pattern differs
        // from tick to tick.
        this.particleEmission.emit(pLevel, pLevel.m_213780_(), pPos);
    }

    public String m_7912_() {
        return this.name;
    }

    /**
     * Each constant is a stateless lambda run once per emitParticles call; the (r - 0.5) * k
     * offsets scatter points within plus or minus k/2 of the block centre.
     */
    interface ParticleEmission {
        void emit(Level pLevel, RandomSource pRandom, BlockPos pPos);

        ParticleEmission NONE = (level, random, pos) -> {
        };
        ParticleEmission SMALL_FLAMES = (level, random, pos) -> {
            // Emits on about one call in two, at a point within 0.45 of the centre on each axis.
            if (random.m_188503_(2) == 0) {
                Vec3 vec3 = pos.m_252807_();
                double x = vec3.f_82479_ + (random.m_188500_() - 0.5) * 0.9;
                double y = vec3.f_82480_ + (random.m_188500_() - 0.5) * 0.9;
                double z = vec3.f_82481_ + (random.m_188500_() - 0.5) * 0.9;
                level.m_7106_(ParticleTypes.f_123762_, x, y, z, 0.0, 0.0, 0.0);
            }
        };
        ParticleEmission FLAMES_AND_SMOKE = (level, random, pos) -> {
            Vec3 vec3 = pos.m_252807_();
            double x = vec3.f_82479_ + (random.m_188500_() - 0.5) * 1.0;
            double y = vec3.f_82480_ + (random.m_188500_() - 0.5) * 1.0;
            double z = vec3.f_82481_ + (random.m_188500_() - 0.5) * 1.0;
            level.m_7106_(ParticleTypes.f_123762_, x, y, z, 0.0, 0.0, 0.0);
            // Both particles share one point, within 0.5 of the centre on each axis, and are
            // emitted on every call with no random skip.
            level.m_7106_(ParticleTypes.f_123744_, x, y, z, 0.0, 0.0, 0.0);
        };
        ParticleEmission SMOKE_INSIDE_AND_TOP_FACE = (level, random, pos) -> {
            Vec3 vec3 = pos.m_252807_();
            double x = vec3.f_82479_ + (random.m_188500_() - 0.5) * 0.9;
            double y = vec3.f_82480_ + (random.m_188500_() - 0.5) * 0.9;
            double z = vec3.f_82481_ + (random.m_188500_() - 0.5) * 0.9;
            if (random.m_188503_(3) == 0) {
                level.m_7106_(ParticleTypes.f_123762_, x, y, z, 0.0, 0.0, 0.0);
            }
            // The top-face burst happens only when game time is a multiple of 20 (for example at
            // 40 and 60, but not at 41), and each burst sends 20 to 23 particles at the point 0.5
            // above the centre.
            if (level.m_46467_() % 20L == 0L) {
                Vec3 top = vec3.m_82520_(0.0, 0.5, 0.0);
                int count = 20 + random.m_188503_(4);

                for (int j = 0; j < count; j++) {
                    level.m_7106_(
                            ParticleTypes.f_123762_, top.f_82479_, top.f_82480_, top.f_82481_, 0.0, 0.0, 0.0
                    );
                }
            }
        };
    }
}

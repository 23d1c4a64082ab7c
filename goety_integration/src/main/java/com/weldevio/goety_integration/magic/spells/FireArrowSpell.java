/*
 * Runs a spell whose cast starts a timed arrow barrage that is advanced once per server tick
 * rather than fired all at once. SpellResult plays the start sounds and particles, then stores a
 * ContinuousArrowTask in the static activeTasks map under a new integer key. At the end of each
 * server tick, onServerTick advances every stored task and drops tasks whose world or caster fails
 * its checks. Finished tasks are removed after a closing sound. Each task works out its firing
 * interval and arrows per batch from potency, range and its progress through the duration, so fire
 * ramps up, peaks in the middle and tapers off.
 */
package com.weldevio.goety_integration.magic.spells;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.config.SpellConfig;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * This annotation registers the static onServerTick handler on the Forge event bus; without it
 * tasks would be stored but never advanced.
 */
@Mod.EventBusSubscriber
public class FireArrowSpell extends Spell {

    // 連射タスク管理用
    private static final ConcurrentHashMap<Integer, ContinuousArrowTask> activeTasks = new ConcurrentHashMap<>();
    /**
     * Pre-incremented on each store, so keys start at 1 and every cast gets its own entry, even
     * when one caster casts again while an earlier barrage is still running.
     */
    private static int taskIdCounter = 0;

    @Override
    public int defaultSoulCost() {
        // Cost is tied to the SonicBoomCost config value, so changing that setting also changes
        // this spell's cost; the cooldown below follows SonicBoomCoolDown the same way.
        return SpellConfig.SonicBoomCost.get() * 3; // コスト増加
    }

    @Override
    public int defaultCastDuration() {
        return 30;
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.SonicBoomCoolDown.get() * 3; // クールダウンも増加
    }

    @Override
    public SoundEvent CastingSound() {
        return IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_ARROWBARRAGE.get();
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        // A new list is built on each call; these three enchantments map to the potency, range and
        // duration stats that the barrage formulas read.
        List<Enchantment> enchantments = new ArrayList<>();
        enchantments.add(ModEnchantments.POTENCY.get());
        enchantments.add(ModEnchantments.RANGE.get());
        enchantments.add(ModEnchantments.DURATION.get());
        return enchantments;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // 継続的な火矢連射を開始
        startContinuousArrowBarrage(worldIn, caster, spellStat);
    }

    /**
     * Duration example: a duration stat of 2 gives 60 + 2 * 40 = 140 ticks of barrage after the
     * start sound.
     */
    private void startContinuousArrowBarrage(ServerLevel worldIn, LivingEntity caster, SpellStat spellStat) {
        // 開始音
        playArrowBarrageSound(worldIn, caster);
        
        // 発動時間を計算（基本3秒 + 耐久エンチャントで延長）
        int durationTicks = 60 + (spellStat.getDuration() * 40); // 3秒 + 耐久レベル×2秒
        
        // 連射タスクを作成
        ContinuousArrowTask task = new ContinuousArrowTask(
            caster.m_19879_(), worldIn, spellStat, worldIn.m_46467_(), durationTicks
        );
        // The task only stores its state here; nothing fires until onServerTick reaches it at the
        // end of a later server tick.
        activeTasks.put(++taskIdCounter, task);
        
        // 初期エフェクト
        createStartingParticles(worldIn, caster);
    }

    // 継続的な矢連射タスククラス
    private static class ContinuousArrowTask {
        /**
         * Only the id is kept, and it is resolved through m_6815_ on every tick, so a caster that
         * can no longer be found ends the task instead of being held.
         */
        private final int casterId;
        private final ServerLevel world;
        private final SpellStat spellStat;
        private final long startGameTime;
        private final int durationTicks;
        /**
         * Counts update calls, not game time, and starts at 0 so the first update sees tick 1.
         */
        private int currentTick = 0;
        private int arrowCount = 0;

        public ContinuousArrowTask(int casterId, ServerLevel world, SpellStat spellStat, 
                                 long startGameTime, int durationTicks) {
            this.casterId = casterId;
            this.world = world;
            this.spellStat = spellStat;
            this.startGameTime = startGameTime;
            this.durationTicks = durationTicks;
        }

        public void update() {
            // The counter advances before the caster check, so ticks where the caster fails the
            // check still use up duration.
            currentTick++;
            
            LivingEntity caster = (LivingEntity) world.m_6815_(casterId);
            // onServerTick runs the same check before calling update, so in that path this is a
            // second guard.
            if (caster == null || !caster.m_6084_()) {
                return; // 術者がいない場合は終了
            }

            // Once currentTick reaches durationTicks + 1, this branch is skipped and isComplete
            // turns true, so the final update fires nothing.
            if (currentTick <= durationTicks) {
                // 連射間隔を計算（威力が高いほど速い）
                int fireInterval = calculateFireInterval(currentTick, durationTicks);
                
                // With an interval of 2, batches go out on even ticks, and the sound below plays
                // only when the tick is also a multiple of 6.
                if (currentTick % fireInterval == 0) {
                    // 矢を射出
                    fireArrowBatch(caster);
                    
                    // 定期的にサウンド
                    if (currentTick % (fireInterval * 3) == 0) {
                        playContinuousArrowSound(world, caster);
                    }
                }

                // パーティクル演出
                createContinuousParticles(world, caster);
            }
        }

        /**
         * Example: potency 2 and range 0 give base 4 - 1 = 3. At tick 10 of 100 (progress 0.1),
         * the interval is (int)(3 * 0.9) = 2. In the middle it is 3 / 2 = 1, and at progress 0.9
         * it is (int)(3 * 0.9) = 2.
         */
        private int calculateFireInterval(int currentTick, int totalTicks) {
            // 基本間隔（威力とレンジの影響を受ける）
            int baseInterval = Math.max(1, 4 - (int)(spellStat.getPotency() * 0.5));
            // The int cast means any range below 5 subtracts nothing here.
            baseInterval = Math.max(1, baseInterval - (int)(spellStat.getRange() * 0.2));
            
            // 時間経過による変化（最初は遅く、中盤で加速、終盤は減速）
            float progress = (float) currentTick / totalTicks;
            // Each branch is clamped to at least 1, which keeps the modulo in update from dividing
            // by zero.
            if (progress < 0.3f) {
                // 最初の30%：徐々に加速
                return Math.max(1, (int)(baseInterval * (1.0f - progress)));
            } else if (progress < 0.7f) {
                // 中盤40%：最高速
                return Math.max(1, baseInterval / 2);
            } else {
                // 終盤30%：徐々に減速
                return Math.max(1, (int)(baseInterval * (0.5f + (progress - 0.7f) * 2)));
            }
        }

        private void fireArrowBatch(LivingEntity caster) {
            // 威力に応じた矢の数
            int arrowsThisBatch = calculateArrowsPerBatch();
            // The direction is read and normalized once per batch, so every arrow in a batch
            // shares one heading and one spawn point.
            Vec3 direction = caster.m_20252_(1.0F).m_82541_();
            
            for (int i = 0; i < arrowsThisBatch; i++) {
                fireSingleArrow(caster, direction);
                arrowCount++;
            }
            
            // 射出時のパーティクル
            createArrowBatchParticles(world, caster, arrowsThisBatch);
        }

        /**
         * Example: potency 2 gives 12 base arrows. Progress 0.1 yields (int)(12 * 0.7) = 8, the
         * middle yields 12, and progress 1.0 yields (int)(12 * 0.4) = 4. At potency 0 the final
         * batch is (int)(4 * 0.4) = 1.
         */
        private int calculateArrowsPerBatch() {
            // 基本矢数（威力で変化）
            int baseArrows = 4 + spellStat.getPotency() * 4;
            
            // 時間経過による変化
            float progress = (float) currentTick / durationTicks;
            if (progress < 0.3f) {
                // 徐々に矢数増加
                return (int)(baseArrows * (0.5f + progress * 2));
            } else if (progress < 0.7f) {
                // 中盤：最大矢数
                return baseArrows;
            } else {
                // 終盤：徐々に減少
                return (int)(baseArrows * (1.0f - (progress - 0.7f) * 2));
            }
        }

        /**
         * The arrow starts half a block along direction from the point given by m_146892_.
         */
        private void fireSingleArrow(LivingEntity caster, Vec3 direction) {
            // 矢の初期位置
            Vec3 spawnPosition = caster.m_146892_().m_82549_(direction.m_82490_(0.5));
            
            // 矢のエンティティを作成
            Arrow arrow = new Arrow(world, caster);
            arrow.m_6034_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
            arrow.m_5602_(caster);
            // Pickup is disallowed so that the many arrows spawned cannot be collected from the
            // ground.
            arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            
            // 威力に応じたダメージ設定
            double baseDamage = 2.5;
            double damageBonus = spellStat.getPotency() * 0.8;
            // Example: potency 2 gives 2.5 + 1.6 = 4.1. The speed below with potency 2 and range 1
            // is 3.0 + 0.6 + 0.5 = 4.1.
            arrow.m_36781_(baseDamage + damageBonus);
            
            // Flameエンチャント相当の燃焼効果（威力が高い場合）
            if (spellStat.getPotency() >= 2) {
                arrow.m_20254_(5);
            }
            
            // Punchエンチャント相当のノックバック（威力が高い場合）
            if (spellStat.getPotency() >= 4) {
                arrow.m_36767_((byte) 1);
            }
            
            // 射出速度計算（威力とレンジで速度変化）
            float speed = 3.0f + (spellStat.getPotency() * 0.3f) + (spellStat.getRange() * 0.5f);
            
            // 重力を無効化
            arrow.m_20242_(true);
            
            // 矢を射出
            arrow.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, speed, 0.0f);
            // The arrow is aimed with an inaccuracy of 0.0 before it is added to the world, so
            // every arrow in a batch follows the same path.
            world.m_7967_(arrow);
            
            // 矢の軌跡パーティクル
            createArrowTrailParticles(world, arrow, spellStat);
        }

        /**
         * Becomes true after durationTicks + 1 updates; onServerTick checks it right after each
         * update.
         */
        public boolean isComplete() {
            return currentTick > durationTicks;
        }
    }

    // サウンド関連メソッド
    private void playArrowBarrageSound(ServerLevel worldIn, LivingEntity caster) {
        // 開始時の特別なサウンド
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_ARROWBARRAGE.get(),
                caster.m_5720_(), 2.0f, 1.0f);
        
        // 追加のサウンドも重ねて
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_11846_, caster.m_5720_(), 1.0f, 1.0f);
    }

    /**
     * The pitch varies randomly between 0.9 and 1.1 so repeated volleys do not sound identical.
     */
    private static void playContinuousArrowSound(ServerLevel worldIn, LivingEntity caster) {
        // 連射中の定期的なサウンド
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_11847_, caster.m_5720_(), 0.8f, 0.9f + worldIn.f_46441_.m_188501_() * 0.2f);
    }

    // パーティクル関連メソッド
    private void createStartingParticles(ServerLevel worldIn, LivingEntity caster) {
        // 開始時の円形エフェクト
        for (int i = 0; i < 20; i++) {
            // Steps of π/10 across 20 points cover a full circle of radius 1 around the caster's
            // feet.
            double angle = Math.PI * i / 10.0;
            double radius = 1.0;
            double x = caster.m_20185_() + Math.cos(angle) * radius;
            double y = caster.m_20186_() + 0.1;
            double z = caster.m_20189_() + Math.sin(angle) * radius;
            
            worldIn.m_8767_(
                ParticleTypes.f_123745_,
                x, y, z,
                1, 0.0, 0.1, 0.0, 0.0
            );
        }
    }

    private static void createContinuousParticles(ServerLevel worldIn, LivingEntity caster) {
        // 継続的なパーティクル（手元付近）
        for (int i = 0; i < 2; i++) {
            float handOffset = 0.3f;
            // The m_146908_ angle is treated as degrees and converted to radians, placing two
            // particles 0.3 blocks out from the caster at height m_20192_ - 0.2.
            float yawRad = caster.m_146908_() * (float) Math.PI / 180.0f;
            double x = caster.m_20185_() + Math.sin(-yawRad) * handOffset;
            double y = caster.m_20186_() + caster.m_20192_() - 0.2;
            double z = caster.m_20189_() + Math.cos(-yawRad) * handOffset;
            
            worldIn.m_8767_(
                ParticleTypes.f_123744_,
                x, y, z,
                1, (worldIn.f_46441_.m_188500_() - 0.5) * 0.1, 
                   (worldIn.f_46441_.m_188500_() - 0.5) * 0.1, 
                   (worldIn.f_46441_.m_188500_() - 0.5) * 0.1, 0.05
            );
        }
    }

    private static void createArrowBatchParticles(ServerLevel worldIn, LivingEntity caster, int arrowCount) {
        // 矢射出時のエフェクト
        Vec3 lookDirection = caster.m_20252_(1.0F);
        
        // Two particles per arrow, each 0.5 to 1.5 blocks along the look vector, with up to 0.15
        // of random offset on each axis.
        for (int i = 0; i < arrowCount * 2; i++) {
            double distance = 0.5 + worldIn.f_46441_.m_188500_() * 1.0;
            double x = caster.m_20185_() + lookDirection.f_82479_ * distance + (worldIn.f_46441_.m_188500_() - 0.5) * 0.3;
            double y = caster.m_20186_() + caster.m_20192_() + lookDirection.f_82480_ * distance + (worldIn.f_46441_.m_188500_() - 0.5) * 0.3;
            double z = caster.m_20189_() + lookDirection.f_82481_ * distance + (worldIn.f_46441_.m_188500_() - 0.5) * 0.3;
            
            worldIn.m_8767_(
                ParticleTypes.f_123797_,
                x, y, z,
                1, 0.0, 0.0, 0.0, 0.2
            );
        }
    }

    private static void createArrowTrailParticles(ServerLevel worldIn, Arrow arrow, SpellStat spellStat) {
        // 矢の軌跡パーティクル
        for (int i = 0; i < 2; i++) {
            // Particles are placed at the arrow and 0.1 of its motion vector behind it, both just
            // after it is spawned.
            double trailFactor = i * 0.1;
            double trailX = arrow.m_20185_() - arrow.m_20184_().f_82479_ * trailFactor;
            double trailY = arrow.m_20186_() - arrow.m_20184_().f_82480_ * trailFactor;
            double trailZ = arrow.m_20189_() - arrow.m_20184_().f_82481_ * trailFactor;
            
            worldIn.m_8767_(
                ParticleTypes.f_123797_,
                trailX, trailY, trailZ,
                1, 0.0, 0.0, 0.0, 0.05
            );
        }
    }

    // サーバーtickイベントハンドラー
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both phases; filtering to END advances each task once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        
        // アクティブな連射タスクを更新
        List<Integer> toRemove = new ArrayList<>();
        
        // Removals are collected and applied after the loop, so the map is not changed while it is
        // being iterated.
        for (Map.Entry<Integer, ContinuousArrowTask> entry : activeTasks.entrySet()) {
            int taskId = entry.getKey();
            ContinuousArrowTask task = entry.getValue();
            
            // ワールドの有効性チェック
            if (task.world == null || task.world.m_5776_()) {
                // Tasks dropped by this check or the caster check below end without the closing
                // sound.
                toRemove.add(taskId);
                continue;
            }
            
            LivingEntity caster = (LivingEntity) task.world.m_6815_(task.casterId);
            if (caster == null || !caster.m_6084_()) {
                toRemove.add(taskId);
                continue;
            }
            
            task.update();
            
            // タスク完了時の処理
            if (task.isComplete()) {
                // 完了音を再生
                task.world.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                        SoundEvents.f_11841_, caster.m_5720_(), 0.8f, 1.0f);
                // The closing sound plays once, at the caster's position on the tick the task
                // completes.
                toRemove.add(taskId);
            }
        }
        
        // 完了したタスクを削除
        toRemove.forEach(activeTasks::remove);
    }
}

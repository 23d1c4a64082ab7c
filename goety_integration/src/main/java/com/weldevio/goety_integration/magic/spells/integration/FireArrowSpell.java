/*
 * Fires a timed barrage of fast, non-pickup arrows along the caster's aim, then discards each
 * arrow eight seconds after it was shot. SpellResult gathers enchantment levels and
 * starStartContinuousArrowBarrage registers a ContinuousArrowTask in the static activeTasks map.
 * The static onServerTick handler runs at the end of each server tick and advances every task,
 * which fires volleys and records each arrow in arrowExpiryMap. The same handler drops tasks whose
 * caster or level is gone and discards arrows whose expiry game time has passed. Both maps are
 * shared by all casts on the server, so separate casts run side by side as separate entries.
 */
package com.weldevio.goety_integration.magic.spells.integration;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.utils.WandUtil;
import com.weldevio.goety_integration.GINTMod;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FireArrowSpell extends Spell {
    // 使用内部类来管理连续射击任务
    private static final ConcurrentHashMap<Integer, ContinuousArrowTask> activeTasks = new ConcurrentHashMap<>();
    /**
     * Pre-incremented for each new task, so keys start at 1 and are not reused while the counter
     * has not wrapped.
     */
    private static int taskIdCounter = 0;

    // 用于跟踪箭矢存在时间的Map（箭矢ID -> 过期时间）
    private static class ArrowExpiryInfo {
        /**
         * Kept so the tick handler can find the arrow by id and read this level's clock when it
         * checks expiry.
         */
        final ServerLevel level;
        final long expiryTime;

        ArrowExpiryInfo(ServerLevel level, long expiryTime) {
            this.level = level;
            this.expiryTime = expiryTime;
        }
    }

    /**
     * Entries are added in fireSingleArrow and removed only by onServerTick, either when the arrow
     * expires or when it can no longer be found.
     */
    private static final ConcurrentHashMap<Integer, ArrowExpiryInfo> arrowExpiryMap = new ConcurrentHashMap<>();

    @Override
    public int defaultSoulCost() {
        // Cost and cooldown are three times the configured sonic boom values, so they change with
        // that config.
        return SpellConfig.SonicBoomCost.get() * 3;
    }

    @Override
    public int defaultCastDuration() {
        return 30;
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.SonicBoomCoolDown.get() * 3;
    }

    @Override
    public SoundEvent CastingSound() {
        return IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_ARROWBARRAGE.get();
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public SpellType getSpellType() {
        return GINTMod.INTEGRATION;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // 获取附魔等级
        int potency = staff.getEnchantmentLevel(ModEnchantments.POTENCY.get());
        int range = staff.getEnchantmentLevel(ModEnchantments.RANGE.get());
        int duration = staff.getEnchantmentLevel(ModEnchantments.DURATION.get());

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            range += WandUtil.getRangeLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        }

        // 启动连续箭矢射击任务
        startContinuousArrowBarrage(worldIn, caster, potency, range, duration);
    }

    /**
     * 启动连续箭矢射击任务
     */
    private void startContinuousArrowBarrage(ServerLevel worldIn, LivingEntity caster, int potency, int range, int duration) {
        // 播放初始箭矢齐射音效
        playArrowBarrageSound(worldIn, caster);

        // 计算总射击时间：基础3秒 + duration附魔增加的时间
        int durationTicks = 60 + duration * 40; // duration每级增加2秒

        // 创建连续射击任务
        ContinuousArrowTask task = new ContinuousArrowTask(
                caster.m_19879_(), worldIn, potency, range, durationTicks, worldIn.m_46467_()
        );

        int taskId = ++taskIdCounter;
        // The barrage starts on the next end-of-tick pass of onServerTick, not here.
        activeTasks.put(taskId, task);

        // 创建初始粒子效果
        createStartingParticles(worldIn, caster);
    }

    /**
     * 连续箭矢射击任务内部类
     */
    private static class ContinuousArrowTask {
        private final int casterId;
        private final ServerLevel world;
        private final int potency;
        private final int range;
        private final int durationTicks;
        private final long startGameTime;
        /**
         * Counts update calls; progress through the barrage is measured against durationTicks with
         * this value, not with game time.
         */
        private int currentTick = 0;
        private int arrowCount = 0;

        public ContinuousArrowTask(int casterId, ServerLevel world, int potency, int range,
                                   int durationTicks, long startGameTime) {
            this.casterId = casterId;
            this.world = world;
            this.potency = potency;
            this.range = range;
            this.durationTicks = durationTicks;
            this.startGameTime = startGameTime;
        }

        public void update() {
            // Advances even when the caster check below fails, although onServerTick already
            // removes tasks whose caster is missing or fails the check.
            currentTick++;

            LivingEntity caster = (LivingEntity) world.m_6815_(casterId);
            if (caster == null || !caster.m_6084_()) {
                return; // 施法者不存在或已死亡
            }

            // 检查是否还在射击持续时间内
            if (currentTick <= durationTicks) {
                // 计算发射间隔（随potency和range增加而加快）
                int fireInterval = calculateFireInterval(currentTick, durationTicks);

                // 每隔fireInterval ticks发射一波箭矢
                if (currentTick % fireInterval == 0) {
                    fireArrowBatch(caster);

                    // 播放射速音效（每隔几波播放一次，避免音效过于密集）
                    if (currentTick % (fireInterval * 3) == 0) {
                        playContinuousArrowSound(world, caster);
                    }
                }

                // 持续创建粒子效果
                createContinuousParticles(world, caster);
            }
        }

        /**
         * 计算发射间隔：初始慢→逐渐加速→后期减速
         */
        private int calculateFireInterval(int currentTick, int totalTicks) {
            // 基础间隔：1-4 ticks
            int baseInterval = Math.max(1, 4 - (int)(potency * 0.5));
            baseInterval = Math.max(1, baseInterval - (int)(range * 0.2));

            // 根据时间进度调整间隔
            float progress = (float)currentTick / totalTicks;

            if (progress < 0.3f) {
                // 前30%：逐渐加速
                return Math.max(1, (int)(baseInterval * (1.0f - progress)));
            } else if (progress < 0.7f) {
                // 中间40%：高速射击
                return Math.max(1, baseInterval / 2);
            } else {
                // 后30%：开始减速
                return Math.max(1, (int)(baseInterval * (0.5f + (progress - 0.7f) * 2.0f)));
            }
        }

        /**
         * 发射一波箭矢
         */
        private void fireArrowBatch(LivingEntity caster) {
            // 每波箭矢数量随potency增加
            int arrowsThisBatch = calculateArrowsPerBatch();

            // 计算射击方向
            Vec3 direction = caster.m_20252_(1.0F).m_82541_();

            // 连续发射箭矢（没有角度间隔）
            for (int i = 0; i < arrowsThisBatch; i++) {
                fireSingleArrow(caster, direction);
                arrowCount++;
            }

            // 创建发射粒子
            createArrowBatchParticles(world, caster, arrowsThisBatch);
        }

        /**
         * 计算每波箭矢数量
         */
        private int calculateArrowsPerBatch() {
            // Example: Potency 2 gives 8. At 10% progress that is (int)(8*0.7)=5, in the middle 8,
            // and at 100% (int)(8*0.4)=3. The smallest base of 4 still yields at least one arrow.
            int baseArrows = 4 + potency * 2;

            // 根据时间调整（中期更多，初期和后期较少）
            float progress = (float)currentTick / durationTicks;
            if (progress < 0.3f) {
                // 初期：逐渐增加
                return (int)(baseArrows * (0.5f + progress * 2.0f));
            } else if (progress < 0.7f) {
                // 中期：最大
                return baseArrows;
            } else {
                // 后期：逐渐减少
                return (int)(baseArrows * (1.0f - (progress - 0.7f) * 2.0f));
            }
        }

        /**
         * 发射单支箭矢
         */
        private void fireSingleArrow(LivingEntity caster, Vec3 direction) {
            // 创建箭矢（箭头不加方向偏差）
            Vec3 spawnPosition = caster.m_146892_().m_82549_(direction.m_82490_(0.5));

            Arrow arrow = new Arrow(world, caster);
            arrow.m_6034_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
            arrow.m_5602_(caster);
            // The arrow cannot be picked up, so arrows from the barrage never turn into items for
            // players.
            arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;

            // 强大的伤害加成
            double baseDamage = 2.5;
            double damageBonus = potency * 0.8;
            // Example: Potency 2 sets base damage to 2.5+1.6=4.1.
            arrow.m_36781_(baseDamage + damageBonus);

            // potency影响箭矢效果
            if (potency >= 2) {
                arrow.m_20254_(5); // 5秒燃烧
            }
            if (potency >= 4) {
                arrow.m_36767_((byte) 1); // 穿透箭
            }

            // 射速极快
            float speed = 3.0f + potency * 0.3f + range * 0.5f;
            arrow.m_20242_(true);

            // 使用固定的发射方向（无随机偏差）
            arrow.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, speed, 0.0f);

            world.m_7967_(arrow);

            // 添加到过期跟踪Map（8秒后消失）
            arrowExpiryMap.put(arrow.m_19879_(), new ArrowExpiryInfo(world, world.m_46467_() + 160L));

            // 创建箭矢轨迹粒子
            createArrowTrailParticles(world, arrow, potency);
        }

        public boolean isComplete() {
            // Becomes true on the update after the last firing tick, which fires nothing;
            // onServerTick then plays the end sound and removes the task.
            return currentTick > durationTicks;
        }
    }

    // 播放箭矢齐射音效
    private void playArrowBarrageSound(ServerLevel worldIn, LivingEntity caster) {
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_ARROWBARRAGE.get(), caster.m_5720_(),
                2F, 1F);

        // A second vanilla sound plays together with the Illage and Spillage barrage sound.
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_11846_, caster.m_5720_(),
                1F, 1F);
    }

    // 播放连续射速音效
    private static void playContinuousArrowSound(ServerLevel worldIn, LivingEntity caster) {
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_11847_, caster.m_5720_(),
                0.8F, 0.9F + worldIn.f_46441_.m_188501_() * 0.2F);
    }

    // 粒子效果方法
    private void createStartingParticles(ServerLevel worldIn, LivingEntity caster) {
    }

    private static void createContinuousParticles(ServerLevel worldIn, LivingEntity caster) {
    }

    private static void createArrowBatchParticles(ServerLevel worldIn, LivingEntity caster, int arrowCount) {
        // 沿视线方向在施法者前方随机分布粒子
        Vec3 lookDirection = caster.m_20252_(1.0F);

        for (int i = 0; i < arrowCount * 2; i++) {
            // Particles appear 0.5 to 1.5 blocks along the look direction, with up to 0.15 of
            // jitter on each axis, and are raised by the caster's height offset. Two particles are
            // made per arrow in the batch.
            double distance = 0.5 + worldIn.f_46441_.m_188500_() * 1.0;
            double x = caster.m_20185_() + lookDirection.f_82479_ * distance + (worldIn.f_46441_.m_188500_() - 0.5) * 0.3;
            double y = caster.m_20186_() + caster.m_20192_() + lookDirection.f_82480_ * distance + (worldIn.f_46441_.m_188500_() - 0.5) * 0.3;
            double z = caster.m_20189_() + lookDirection.f_82481_ * distance + (worldIn.f_46441_.m_188500_() - 0.5) * 0.3;

            worldIn.m_8767_(
                    ParticleTypes.f_123797_,
                    x, y, z,
                    1,
                    0.0, 0.0, 0.0,
                    0.2
            );
        }
    }

    private static void createArrowTrailParticles(ServerLevel worldIn, Arrow arrow, int potency) {
        for (int i = 0; i < 2; i++) {
            // It is called right after spawning, so the first particle sits on the arrow and the
            // second sits one tenth of its velocity behind it.
            double trailFactor = i * 0.1;
            double trailX = arrow.m_20185_() - arrow.m_20184_().f_82479_ * trailFactor;
            double trailY = arrow.m_20186_() - arrow.m_20184_().f_82480_ * trailFactor;
            double trailZ = arrow.m_20189_() - arrow.m_20184_().f_82481_ * trailFactor;

            worldIn.m_8767_(
                    ParticleTypes.f_123797_,
                    trailX, trailY, trailZ,
                    1,
                    0.0, 0.0, 0.0,
                    0.05
            );
        }
    }

    // 每个服务器tick更新连续射击任务
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Work runs only in the END phase, so each task advances once per server tick rather than
        // twice.
        if (event.phase == TickEvent.Phase.END) {
            // 处理连续射击任务
            List<Integer> tasksToRemove = new ArrayList<>();

            for (Map.Entry<Integer, ContinuousArrowTask> entry : activeTasks.entrySet()) {
                int taskId = entry.getKey();
                ContinuousArrowTask task = entry.getValue();

                // 检查世界是否存在（避免NPE）
                if (task.world != null && !task.world.m_5776_()) {
                    LivingEntity caster = (LivingEntity) task.world.m_6815_(task.casterId);

                    // A missing caster or one that fails the check ends the task at once, with no
                    // end sound.
                    if (caster == null || !caster.m_6084_()) {
                        tasksToRemove.add(taskId);
                        continue;
                    }

                    task.update();

                    if (task.isComplete()) {
                        // 播放结束音效
                        task.world.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                                SoundEvents.f_11841_, caster.m_5720_(),
                                0.8F, 1.0F);

                        tasksToRemove.add(taskId);
                    }
                } else {
                    // 世界不存在，任务无效
                    tasksToRemove.add(taskId);
                }
            }

            tasksToRemove.forEach(activeTasks::remove);

            // 处理箭矢过期清理
            List<Integer> arrowsToRemove = new ArrayList<>();

            for (Map.Entry<Integer, ArrowExpiryInfo> entry : arrowExpiryMap.entrySet()) {
                int arrowId = entry.getKey();
                ArrowExpiryInfo info = entry.getValue();

                if (info.level == null) {
                    arrowsToRemove.add(arrowId);
                    continue;
                }

                // Expiry is compared against each arrow's own level clock, so levels whose time
                // advances at different rates are handled separately.
                long currentTime = info.level.m_46467_();
                if (currentTime >= info.expiryTime) {
                    // 尝试从世界中移除箭矢
                    Entity arrow = info.level.m_6815_(arrowId);
                    // An arrow that is gone or fails the check is only forgotten; one that is
                    // still present and passes the check is discarded first.
                    if (arrow != null && arrow.m_6084_()) {
                        arrow.m_146870_();
                    }
                    arrowsToRemove.add(arrowId);
                } else {
                    // 检查箭矢是否已经被移除（可能因为其他原因）
                    Entity arrow = info.level.m_6815_(arrowId);
                    // Arrows that disappeared early, for example after hitting something, are
                    // dropped here so their entries do not wait for the expiry time.
                    if (arrow == null) {
                        arrowsToRemove.add(arrowId);
                    }
                }
            }

            arrowsToRemove.forEach(arrowExpiryMap::remove);
        }
    }
}

/*
 * Ties the robe and brain curios into the damage pipeline and the death event, rechecking the
 * curios on every call through hasSpellerRobe and hasBoth. A hit passes through onHurtEarly
 * (HIGHEST), then onHurt (HIGH), then the two LOWEST LivingDamageEvent handlers, while
 * onPlayerTickPost compares health across tick ends to catch loss that skipped those events. State
 * lives in per-entity persistent NBT keys and in two static UUID-keyed maps that respawn and
 * logout clear. The revive timestamp written in onLivingDeath drives both the totem cooldown and
 * the ready notice in onPlayerTickCooling.
 */
package com.weldevio.goety_integration.common.event;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.events.spell.CastMagicEvent;
import com.Polarice3.Goety.common.inventory.ModSaveInventory;
import com.Polarice3.Goety.common.inventory.WitchRobeInventory;
import com.Polarice3.Goety.common.magic.spells.IllusionSpell;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SEHelper;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.network.OpenBrewingPacket;
import com.weldevio.goety_integration.network.OracleNetwork;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 术士袍功能核心事件处理器。
 *
 * <p>本类处理所有与术士袍及魔法脑晶相关的游戏事件，包括：
 * <ul>
 *   <li><b>击杀生物</b>：装备术士袍的玩家或其召唤物击杀生物时，触发击杀处理 ({@link #onLivingDeath})</li>
 *   <li><b>不死图腾</b>：术士袍 + 魔法脑共同触发，免疫一次致命伤害并恢复生命 ({@link #onLivingDeath})</li>
 *   <li><b>实体加入世界</b>：重置处理标记位，防止击杀被重复处理 ({@link #onEntityJoinWorld})</li>
 *   <li><b>受伤上限</b>：术士袍 + 魔法脑共同将单次伤害上限压制到 20 点 ({@link #onHurtEarly} / {@link #onHurt} / {@link #onDamage})</li>
 *   <li><b>高频伤害限制</b>：通过 tick 计数限制每 tick 最大伤害量 ({@link #onDamageWithTickLimit})</li>
 *   <li><b>幻术隐身</b>：装备术士袍施放幻术法术时获得隐身效果 ({@link #onCastSpell})</li>
 *   <li><b>巫师袍物品栏</b>：空手右键时打开术士袍关联的巫师袍物品栏 ({@link #onRightClickEmpty} / {@link #onRightClickItem})</li>
 *   <li><b>隐身</b>：装备术士袍且处于隐身状态时，生物对玩家的可见度归零 ({@link #onVisibility})</li>
 *   <li><b>失明免疫</b>：装备术士袍时不会获得失明效果 ({@link #onEffectApplicable})</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "goety_integration", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SpellerRobeEvents {

    /**
     * 不死图腾触发后的冷却时间（4800 游戏刻 = 4 分钟）。
     */
    private static final int REVIVE_COOLDOWN_TICKS = 4800;

    /**
     * 检查玩家是否装备了术士袍。
     */
    private static boolean hasSpellerRobe(Player player) {
        boolean has = CuriosFinder.hasCurio(player, GINTMod.SPELLER_ROBE.get());
        // Logged on every call, and this runs inside per-tick and per-damage handlers, so debug
        // logging yields several lines per player per tick.
        Goety.LOGGER.debug("hasSpellerRobe({}) = {}", player.m_7755_().getString(), has);
        return has;
    }

    /**
     * 检查玩家是否装备了魔法脑晶。
     */
    private static boolean hasMagiBrain(Player player) {
        boolean has = CuriosFinder.hasCurio(player, GINTMod.MAGI_BRAIN.get());
        Goety.LOGGER.debug("hasMagiBrain({}) = {}", player.m_7755_().getString(), has);
        return has;
    }

    /**
     * 检查玩家是否同时装备术士袍和魔法脑晶（不死图腾效果）。
     */
    private static boolean hasBoth(Player player) {
        // Short-circuits: the brain is looked up only when the robe is worn.
        return hasSpellerRobe(player) && hasMagiBrain(player);
    }

    // ==================== 击杀触发 ====================

    /**
     * 处理死亡事件，触发击杀逻辑和不死图腾效果。
     * <p>
     * 包含两个功能：
     * 1. 术士袍击杀：装备术士袍的玩家或其召唤物击杀生物时触发击杀处理
     * 2. 不死图腾：术士袍 + 魔法脑共同触发，免疫一次致命伤害
     *
     * @param event 生物死亡事件
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingDeath(LivingDeathEvent event) {
        DamageSource source = event.getSource();
        // The killer is the source's credited entity; a summon's kill is traced back to its player
        // through MobUtil.getOwner below.
        Entity killer = source.m_7639_();
        LivingEntity victim = event.getEntity();
        if (victim == null) return;

        // owner stays null unless the killer is a player or is owned by one, and only then can a
        // kill be credited.
        Player owner = null;
        if (killer instanceof Player) {
            owner = (Player) killer;
        } else if (MobUtil.getOwner(killer) instanceof Player) {
            owner = (Player) MobUtil.getOwner(killer);
        }

        // A player the totem below revives is not killed, so no kill is credited and no flag set.
        boolean revives = victim instanceof Player && !victim.m_9236_().f_46443_ && hasBoth((Player) victim)
                && !onReviveCooldown(victim);
        // The SpellerRobeHandled flag limits handleKill to once per victim: a second death event
        // for the same entity finds the flag set and skips, until onEntityJoinWorld clears it.
        if (owner != null && hasSpellerRobe(owner) && !revives
                && !victim.getPersistentData().m_128471_("SpellerRobeHandled")) {
            SEHelper.handleKill(owner, victim, source);
            victim.getPersistentData().m_128379_("SpellerRobeHandled", true);
        }

        // ----- 魔力不死图腾（术士袍 + 魔法脑）-----
        if (victim instanceof Player && hasBoth((Player) victim)) {
            Player player = (Player) victim;
            // Totem logic is server-only; on the client the method returns and the event is left
            // uncancelled.
            if (player.m_9236_().f_46443_) return;
            ServerLevel level = (ServerLevel) player.m_9236_();
            long currentTime = level.m_46467_();
            // Read only for the log line; the decision itself goes through onReviveCooldown.
            long lastRevive = player.getPersistentData().m_128454_("SpellerRobeLastRevive");

            Goety.LOGGER.info("不死图腾检查: 玩家={}, 上次复活时间={}, 当前时间={}, 冷却={}",
                    player.m_7755_().getString(), lastRevive, currentTime, REVIVE_COOLDOWN_TICKS);

            // Example: revived at time 10000, a second lethal hit at 14799 is 4799 ticks later,
            // under 4800, so this returns and the death goes ahead; at 14800 the totem fires
            // again.
            if (onReviveCooldown(player)) {
                Goety.LOGGER.info("不死图腾冷却中，无法复活: {}", player.m_7755_().getString());
                return;
            }

            Goety.LOGGER.info("触发不死图腾复活: {}", player.m_7755_().getString());

            // Health is set to 1.0 before cancelling, since a player whose death is cancelled
            // would otherwise be left with the health it died at.
            player.m_21153_(1.0f);
            player.m_21219_();
            // Durations are in ticks, 900, 100 and 800 (45, 5 and 40 seconds), with amplifiers 1,
            // 1 and 0; they are added after the m_21219_ call.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));

            player.m_9236_().m_7605_(player, (byte)35);
            player.m_5496_(SoundEvents.f_12513_, 1.0f, 1.0f);

            // The timestamp is written before cancelling; onPlayerTickCooling reads it through the
            // same onReviveCooldown.
            player.getPersistentData().m_128356_("SpellerRobeLastRevive", currentTime);
            // Cancelling at HIGH priority stops the death, and listeners that do not receive
            // cancelled events never see it.
            event.setCanceled(true);
        }
    }

    /**
     * Whether the revive was used less than REVIVE_COOLDOWN_TICKS ago; a missing key reads as 0,
     * never revived.
     */
    private static boolean onReviveCooldown(LivingEntity entity) {
        long lastRevive = entity.getPersistentData().m_128454_("SpellerRobeLastRevive");
        // Shared by onLivingDeath and onPlayerTickCooling, so the kill-credit test, the totem and
        // the ready notice all use one definition of cooldown.
        return lastRevive != 0 && (entity.m_9236_().m_46467_() - lastRevive) < REVIVE_COOLDOWN_TICKS;
    }

    /**
     * 玩家重生时重置不死图腾冷却，并清除缓存的防护状态。
     *
     * @param event 玩家重生事件
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        // With the timestamp removed, onReviveCooldown reads 0 and reports ready at once; the flag
        // is dropped too, so onPlayerTickCooling sees no state change and sends no ready notice
        // after respawn.
        player.getPersistentData().m_128473_("SpellerRobeLastRevive");
        player.getPersistentData().m_128473_("SpellerRobeCooldownFlag");
        // Dropping the cached health stops onPlayerTickPost from comparing the respawned body
        // against the health from before death.
        lastHealthMap.remove(player.m_20148_());
        tickDamageMap.remove(player.m_20148_());
        Goety.LOGGER.info("不死图腾冷却已重置: {}", player.m_7755_().getString());
    }

    /**
     * 玩家退出时清除缓存的防护状态。
     * <p>
     * 防止内存泄漏，确保重新登录后状态干净。
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        // Without this, the static maps would keep one entry for every player who ever logged in.
        lastHealthMap.remove(player.m_20148_());
        tickDamageMap.remove(player.m_20148_());
    }

    // ==================== 击杀触发防护 ====================

    /**
     * 处理生物加入世界事件。
     * <p>
     * 生物加入世界时，重置击杀处理标记。
     *
     * @param event 生物加入世界事件
     */
    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof LivingEntity) {
            LivingEntity entity = (LivingEntity) event.getEntity();
            // Cleared for every living entity that joins a level, so an entity that is loaded or
            // added again starts without the flag and can be credited once more.
            entity.getPersistentData().m_128473_("SpellerRobeHandled");
        }
    }

    // ==================== 三层防护 ====================

    /**
     * 早期高伤害拦截（最高优先级）。
     * <p>
     * 在 {@link LivingHurtEvent} 最高优先级（{@link EventPriority#HIGHEST}）阶段，
     * 如果同时装备术士袍和魔法脑且受到的单次伤害 > 1000，立即将其设置为 20 并输出警告日志。
     * <p>
     * 这是三层叠加防护的第一层，目的是防止极端高额伤害穿透后续防御。
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHurtEarly(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if (!hasBoth(player)) return;  // 同时装备术士袍+魔法脑才生效

        float amount = event.getAmount();
        // Strictly above 1000: a hit of exactly 1000 passes here and is capped by onHurt instead,
        // while 5000 becomes 20 for every listener that runs after this one.
        if (amount > 1000.0f) {
            event.setAmount(20.0f);
            Goety.LOGGER.warn("超高伤害被提前截断: {} -> 20", amount);
        }
    }

    /**
     * HurtEvent 高优先级拦截（核心防护）。
     * <p>
     * 在 {@link LivingHurtEvent} 高优先级（{@link EventPriority#HIGH}）阶段处理所有伤害修改：
     * <ol>
     *   <li>巫术伤害减免：持有术士袍且伤害来自巫术时，伤害 * 0.15（仅术士袍）</li>
     *   <li>施法减伤：玩家正在施法时，伤害 * 0.5（仅术士袍）</li>
     *   <li>全局阈值 20：同时装备术士袍+魔法脑时，伤害上限 20.0</li>
     * </ol>
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        // Only the robe is needed for the two reductions; the 20 cap below also needs the brain.
        if (!hasSpellerRobe(player)) return;

        // amount is reduced step by step and written back once at the end, so the reductions
        // compound.
        float amount = event.getAmount();
        DamageSource source = event.getSource();

        // 1. 巫术伤害减免 * 0.15
        if (source.m_269533_(DamageTypeTags.f_268731_)) {
            // Example: 100 witch damage becomes 15; if the player is also casting, it halves to
            // 7.5 and the cap is not reached.
            amount = amount * 0.15F;
            Goety.LOGGER.debug("Witch damage reduced to {} (original {})", amount, event.getAmount());
        }

        // 2. 施法减伤 * 0.5
        if (MobUtil.isSpellCasting(player)) {
            amount = (float)(amount * 0.5);
            Goety.LOGGER.debug("Spellcasting damage halved to {}", amount);
        }

        // 3. 同时装备术士袍+魔法脑 → 全局阈值 20
        if (hasBoth(player) && amount > 20.0f) {
            amount = 20.0f;
            // The log shows the incoming amount, because the event is not updated until after this
            // step.
            Goety.LOGGER.info("伤害上限触发 (HurtEvent): {} -> 20", event.getAmount());
        }

        // Written back even when no step changed the value.
        event.setAmount(amount);
    }

    /**
     * DamageEvent 最低层拦截（最后防线）。
     * <p>
     * 在 {@link LivingDamageEvent} 最低优先级（{@link EventPriority#LOWEST}）阶段：
     * <ol>
     *   <li>再次确保伤害不超过 20（防止被其他模组事件二次修改）</li>
     *   <li>标记 "SpellerRobeDamagedThisTick" 为 true，告知 tick 检测本次扣血来自正常伤害</li>
     * </ol>
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if (!hasBoth(player)) return;

        float amount = event.getAmount();
        // The same 20 cap, applied again on LivingDamageEvent, which Forge fires after
        // LivingHurtEvent, so a later raise of the amount is caught.
        if (amount > 20.0f) {
            event.setAmount(20.0f);
            // The damaged-this-tick flag set next is set only for players with both curios, and it
            // is what lets onPlayerTickPost tell normal damage from other health loss.
            Goety.LOGGER.info("伤害上限触发 (DamageEvent): {} -> 20", amount);
        }
        // 标记本 tick 已受到伤害
        player.getPersistentData().m_128379_("SpellerRobeDamagedThisTick", true);
    }

    // ==================== 绕过拦截（反作弊/防错误）====================

    /** 记录每个玩家上一 tick 结束时的生命值，用于检测绕过伤害系统的扣血。 */
    private static final Map<UUID, Float> lastHealthMap = new ConcurrentHashMap<>();
    /** 记录每个 tick 内的累计伤害，用于高频限制。 */
    private static final Map<UUID, Float> tickDamageMap = new ConcurrentHashMap<>();

    /**
     * LivingAttackEvent 记录高额待处理攻击伤害（最低优先级）。
     * <p>
     * 在 {@link LivingAttackEvent} 最低优先级阶段（{@link EventPriority#LOWEST}），
     * 如果持有术士袍+魔法脑，且攻击伤害 > 20，将其存入 "SpellerRobePendingAttack"。
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if (!hasBoth(player)) return;

        float amount = event.getAmount();
        // Only amounts above 20 are stored, overwriting any earlier value; smaller attacks leave
        // the key as it was.
        if (amount > 20.0f) {
            player.getPersistentData().m_128350_("SpellerRobePendingAttack", amount);
        }
    }

    /**
     * 玩家 Tick 结束时，检测生命值异常差额（绕过拦截第二层）。
     * <p>
     * 在每个玩家 tick 的 {@link TickEvent.Phase#END} 阶段：
     * <ol>
     *   <li>比较上一 tick 缓存的血量和当前血量</li>
     *   <li>如果差额 > 20 且本 tick 没有受到正常伤害标记，说明有代码直接设置了血量</li>
     *   <li>将实际生命值修正为上一 tick 减 20（最低为 0），防止外部代码绕过伤害系统</li>
     *   <li>更新血量缓存，清除本 tick 伤害标记</li>
     * </ol>
     */
    @SubscribeEvent
    public static void onPlayerTickPost(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Server side only; a client tick of the same player would share the UUID-keyed cache.
        if (player.m_9236_().f_46443_) return;
        if (!hasBoth(player)) {
            // 未同时装备时，仍更新血量缓存，避免切换装备时误判
            lastHealthMap.put(player.m_20148_(), player.m_21223_());
            return;
        }

        float currentHealth = player.m_21223_();
        // With no cache entry, for example just after login or respawn, current health is the
        // baseline, so delta is 0 for that tick.
        float lastHealth = lastHealthMap.getOrDefault(player.m_20148_(), currentHealth);
        // Positive delta means health went down since the previous tick end.
        float delta = lastHealth - currentHealth;
        // 阈值 20.01 防止浮点误差误判
        if (delta > 20.01f && !player.getPersistentData().m_128471_("SpellerRobeDamagedThisTick")) {
            // Example: 40 health last tick, 10 now, and no damage flag: delta is 30, so health is
            // set to 20, a net loss of exactly 20.
            float correctedHealth = lastHealth - 20.0f;
            if (correctedHealth < 0.0f) correctedHealth = 0.0f;
            player.m_21153_(correctedHealth);
            Goety.LOGGER.warn("检测到绕过伤害上限的扣血 {}，已修正为 20 (生命值从 {} 修正为 {})",
                    delta, lastHealth, correctedHealth);
        }
        // 更新缓存，重置 tick 标记
        lastHealthMap.put(player.m_20148_(), player.m_21223_());
        // Cleared at every tick end, so the flag only covers damage between two consecutive tick
        // ends; while it is set, a drop of any size is left alone.
        player.getPersistentData().m_128473_("SpellerRobeDamagedThisTick");
    }

    /**
     * 高频伤害限制（第三层防护）。
     * <p>
     * 在 {@link LivingDamageEvent} 最低优先级（{@link EventPriority#LOWEST}）阶段，
     * 限制每 tick 最大伤害为 20：
     * <ol>
     *   <li>检测是否已进入新的 tick，若是则重置累计伤害</li>
     *   <li>如果本次伤害导致本 tick 累计伤害超过 20，只允许扣到 20</li>
     *   <li>记录每 tick 累计伤害</li>
     * </ol>
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamageWithTickLimit(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        if (!hasBoth(player)) return;

        float amount = event.getAmount();
        UUID uuid = player.m_20148_();
        // The level time is stored per player as SpellerRobeLastTick, and the first hit with a new
        // time resets the running total to 0.
        long currentTick = player.m_9236_().m_46467_();
        long lastTick = player.getPersistentData().m_128454_("SpellerRobeLastTick");

        // 进入新 tick，重置累计伤害
        if (currentTick != lastTick) {
            tickDamageMap.put(uuid, 0.0f);
            player.getPersistentData().m_128356_("SpellerRobeLastTick", currentTick);
        }

        // Example: hits of 15 then 10 in one tick: the first passes, then the total is 25, over
        // 20, so the second is cut to 20 - 15 = 5.
        float totalDamage = tickDamageMap.getOrDefault(uuid, 0.0f) + amount;
        final float MAX_DAMAGE_PER_TICK = 20.0f;

        if (totalDamage > MAX_DAMAGE_PER_TICK) {
            float newAmount = MAX_DAMAGE_PER_TICK - (totalDamage - amount);
            if (newAmount < 0) newAmount = 0.0f;
            event.setAmount(newAmount);
            Goety.LOGGER.warn("高频伤害限制生效：本次扣血从 {} 调整为 {}，本 tick 累计 {} -> {}",
                    amount, newAmount, totalDamage - amount, (totalDamage - amount) + newAmount);
            amount = newAmount;
        }

        // Adds the amount actually allowed, not the requested one, so the stored total for a tick
        // reaches 20 at most.
        tickDamageMap.put(uuid, tickDamageMap.getOrDefault(uuid, 0.0f) + amount);
    }

    // ==================== 其他原版联动 ====================

    /**
     * 施放幻术法术时获得隐身效果（60 秒）。
     * <p>
     * 当术士袍玩家施放法术（{@link CastMagicEvent}）且法术为 {@link IllusionSpell} 时，
     * 给予隐身效果，等级 0，无粒子但显示图标。
     *
     * @param event 施法事件
     */
    @SubscribeEvent
    public static void onCastSpell(CastMagicEvent event) {
        LivingEntity caster = event.getEntity();
        if (!(caster instanceof Player)) return;
        Player player = (Player) caster;
        if (!hasSpellerRobe(player)) return;

        ISpell spell = event.getSpell();
        // 幻术法术：给予隐身
        if (spell instanceof IllusionSpell) {
            // Each IllusionSpell cast by a robe wearer adds a 1200-tick effect at amplifier 0;
            // other spells give nothing here.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 1200, 0, false, false, true));
        }
    }

    /**
     * 可见度修改 - 隐身时生物不可见。
     * <p>
     * 当持有术士袍的玩家处于隐身状态时，
     * 将其在游戏中的可见度修改为 0（即其他生物无法侦测到）。
     *
     * @param event 可见度事件
     */
    @SubscribeEvent
    public static void onVisibility(LivingEvent.LivingVisibilityEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player) {
            Player player = (Player) entity;
            // Both conditions are needed: m_20145_() alone, or the robe alone, leaves visibility
            // unchanged.
            if (hasSpellerRobe(player) && player.m_20145_()) {
                // modifyVisibility multiplies, so 0.0 zeroes the result whatever other listeners
                // set.
                event.modifyVisibility(0.0);
            }
        }
    }

    /**
     * 失明免疫。
     * <p>
     * 当玩家将要获得失明效果时，
     * 如果持有术士袍，拒绝应用该效果。
     *
     * @param event 药水效果可应用事件
     */
    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        LivingEntity entity = event.getEntity();
        MobEffectInstance effect = event.getEffectInstance();
        // effect is null-checked first, and is compared by identity against the registered effect
        // instance.
        if (effect != null && effect.m_19544_() == MobEffects.f_19610_) {
            if (entity instanceof Player) {
                Player player = (Player) entity;
                if (hasSpellerRobe(player)) {
                    // DENY stops only this effect from being applied; other effects pass through
                    // untouched.
                    event.setResult(Event.Result.DENY);
                }
            }
        }
    }

    /**
     * 空手右键 - 巫师袍物品栏交互。
     * <p>
     * 当玩家空手右键（{@link PlayerInteractEvent.RightClickItem}）时，
     * 检查玩家是否装备了术士袍，如果有则打开其关联的巫师袍物品栏 GUI。
     * <p>
     * 如果术士袍尚未关联任何物品栏 ID，则创建新的巫师袍物品栏并保存。
     *
     * @param event 右键点击物品事件
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack spellerRobe = CuriosFinder.findCurio(player, GINTMod.SPELLER_ROBE.get());
        // The robe must be present and the clicked stack empty; otherwise the click proceeds as
        // usual.
        if (!spellerRobe.m_41619_() && event.getItemStack().m_41619_()) {
            // An inventory id is created once and kept in the robe's own tag under
            // SPELLER_ROBE_BREW, so later clicks reopen the same inventory, which goes with the
            // robe item.
            if (!spellerRobe.m_41784_().m_128441_("SPELLER_ROBE_BREW")) {
                int id = ModSaveInventory.getInstance().addAndCreateWitchRobe();
                spellerRobe.m_41784_().m_128405_("SPELLER_ROBE_BREW", id);
            }
            int invId = spellerRobe.m_41784_().m_128451_("SPELLER_ROBE_BREW");
            WitchRobeInventory inv = ModSaveInventory.getInstance().getWitchRobeInventory(invId, player);
            // A null inventory leaves the event uncancelled, so the click behaves normally.
            if (inv != null) {
                player.m_5893_(inv);
                event.setCancellationResult(InteractionResult.SUCCESS);
                // Cancelling with SUCCESS stops the normal item use for this click.
                event.setCanceled(true);
            }
        }
    }

    /**
     * 空手对空气右键 - 请服务端打开巫师袍物品栏。
     * <p>
     * 空手时不会触发 {@link PlayerInteractEvent.RightClickItem}，只在客户端触发
     * {@link PlayerInteractEvent.RightClickEmpty}；主手为空且装备了术士袍时，
     * 发送与工具提示按键相同的 {@link OpenBrewingPacket}，由服务端打开该物品栏。
     *
     * @param event 空手右键事件
     */
    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        // Only the main-hand event sends the packet, so one click sends at most one.
        if (event.getHand() == InteractionHand.MAIN_HAND && !CuriosFinder.findCurio(event.getEntity(), GINTMod.SPELLER_ROBE.get()).m_41619_()) {
            OracleNetwork.CHANNEL.sendToServer(new OpenBrewingPacket());
        }
    }

    /**
     * tick 结束时检测效果，提示不死图腾冷却。
     * <p>
     * 在每个玩家 tick 的 {@link TickEvent.Phase#END} 阶段，
     * 检测术士袍+魔法脑组合的冷却状态变化：
     * <ul>
     *   <li>从冷却中变为可用时，播放提示音效并显示绿色提示文本</li>
     *   <li>冷却中不重复提示</li>
     * </ul>
     *
     * @param event 玩家 tick 事件
     */
    @SubscribeEvent
    public static void onPlayerTickCooling(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (!hasBoth(player)) return;
        // Server-only through the ServerLevel test, so the flag is never updated on the client.
        if (!(player.m_9236_() instanceof ServerLevel)) return;

        // The NBT flag remembers the last seen state, so the notice plays once per change rather
        // than every tick.
        boolean wasOnCooldown = player.getPersistentData().m_128471_("SpellerRobeCooldownFlag");
        // The same cooldown test as in onLivingDeath, including 0 meaning never revived.
        boolean isOnCooldown = onReviveCooldown(player);

        if (isOnCooldown != wasOnCooldown) {
            player.getPersistentData().m_128379_("SpellerRobeCooldownFlag", isOnCooldown);
            // Example: revived at 10000, the flag turns true silently on that tick; at 14800 it
            // turns false and the sound and green message play once.
            if (!isOnCooldown) {
                player.m_5496_(SoundEvents.f_11871_, 1.0f, 1.0f);
                player.m_5661_(Component.m_237115_("goety_integration.totem_cooldown_ready").m_130940_(ChatFormatting.GREEN), true);
            }
        }
    }
}

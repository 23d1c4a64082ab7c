/*
 * A single chain of early returns in onLivingHurt: the attacker must be a player, the held item a
 * spear, and the target under the threshold before one random roll decides. Damage and feedback
 * change only when all four pass. The one static Random is shared by every call.
 */
package com.weldevio.goety_integration.common.event;

import com.weldevio.goety_integration.common.item.WarpedSpearItem;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 服务器端事件处理器，负责处理游戏内的各种事件逻辑。
 *
 * <p>当前主要功能：
 * <ul>
 *   <li>处理翘曲之矛的秒杀效果：当使用翘曲之矛攻击生命值低于50的生物时，有2/3的概率直接击杀目标。</li>
 * </ul>
 *
 * <p>该类通过 {@link Mod.EventBusSubscriber} 注解自动注册到 Forge 事件总线。
 */
@Mod.EventBusSubscriber(modid = "goety_integration", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerEventHandler {

    /**
     * 秒杀触发的基础概率（2/3）。
     */
    private static final float INSTAKILL_CHANCE = 2.0f / 3.0f;

    /**
     * 秒杀生效的血量上限阈值。目标当前生命值低于此值时才有概率触发秒杀。
     */
    private static final float HEALTH_THRESHOLD = 50.0f;

    /**
     * One java.util.Random shared by all hurt events; nextFloat gives a value in [0, 1), so the
     * strict test against 2/3 passes about two times in three.
     */
    private static final Random RANDOM = new Random();

    /**
     * 处理玩家使用翘曲之矛攻击生物时的秒杀逻辑。
     *
     * <p>触发条件：
     * <ul>
     *   <li>攻击者是玩家，且手持物品为 {@link WarpedSpearItem}。</li>
     *   <li>目标生物的当前生命值低于 {@link #HEALTH_THRESHOLD}（50）。</li>
     *   <li>随机数小于 {@link #INSTAKILL_CHANCE}（2/3 概率）。</li>
     * </ul>
     *
     * <p>满足条件时，将伤害设置为 {@link Float#MAX_VALUE}（护甲与伤害吸收之后仍直接击杀），并播放特效和音效。
     *
     * @param event 生物受伤事件，包含伤害来源和目标实体
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // 获取攻击者
        if (!(event.getSource().m_7639_() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getSource().m_7639_();
        ItemStack heldItem = player.m_21205_();    // 获取玩家手持的物品

        // 检查是否手持翘曲之矛
        if (!(heldItem.m_41720_() instanceof WarpedSpearItem)) {
            return;
        }

        // 获取目标实体
        LivingEntity target = event.getEntity();
        // Health is read as the hurt event fires, before this hit is applied, so a target at 60
        // struck for 50 does not qualify even though it would end at 10.
        float currentHealth = target.m_21223_();

        // 检查目标血量是否低于阈值
        if (currentHealth >= HEALTH_THRESHOLD) {
            // A target at exactly 50.0 stops here because the test is >=; one at 49.9 goes on to
            // the roll.
            return;
        }

        // 随机概率判断
        if (RANDOM.nextFloat() < INSTAKILL_CHANCE) {
            // 触发秒杀：伤害在护甲与伤害吸收之前设定，故设为最大值，直接击杀
            event.setAmount(Float.MAX_VALUE);

            // 添加效果
            if (target.m_9236_() instanceof ServerLevel serverLevel) {
                // Only a ServerLevel takes this call: 20 particles with a spread of 0.5 on each
                // axis and speed 0, raised by half of m_20206_() above the target's position.
                serverLevel.m_8767_(
                        ParticleTypes.f_123797_,                //  在目标身体上生成粒子特效
                        target.m_20185_(),
                        target.m_20186_() + target.m_20206_() / 2.0,
                        target.m_20189_(),
                        20,
                        0.5, 0.5, 0.5,
                        0.0
                );
            }

            // The sound is gated on the level not being client-side, matching the server-only
            // particle branch, and is played with a null player argument.
            if (!target.m_9236_().m_5776_()) {
                target.m_9236_().m_5594_(null, target.m_20183_(),
                        SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0f, 1.0f);
            }
        }
    }
}

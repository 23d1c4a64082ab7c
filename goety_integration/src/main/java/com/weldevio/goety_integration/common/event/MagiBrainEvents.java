/*
 * Gives the wearer of the MAGI_BRAIN curio two passives: a finished potion or brew may be handed
 * back, and at each player tick's end the two effects the comments call darkness and blindness are
 * stripped. Both handlers first gate on hasMagiBrain, so nothing changes for players without the
 * curio.
 */
package com.weldevio.goety_integration.common.event;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.items.brew.BrewItem;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.weldevio.goety_integration.GINTMod;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goety_integration", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MagiBrainEvents {

    /**
     * Inclusive upper bound for the random float drawn in onItemFinish; because the test is <=, a
     * draw of exactly 0.5 still returns the drink.
     */
    private static final float RETURN_CHANCE = 0.5f;

    /**
     * 检查玩家是否装备了魔法脑晶
     */
    private static boolean hasMagiBrain(LivingEntity entity) {
        Item brain = GINTMod.MAGI_BRAIN.get();
        // The null test means no passive applies until the item is registered.
        return brain != null && CuriosFinder.hasCurio(entity, brain);
    }

    @SubscribeEvent
    public static void onItemFinish(LivingEntityUseItemEvent.Finish event) {
        // 先检查是否是玩家
        LivingEntity user = event.getEntity();
        // 必须是玩家才继续后面的逻辑
        if (!(user instanceof Player)) return;
        Player player = (Player) user;
        if (!(hasMagiBrain(player))) {
            return; // 仅在玩家及装备魔法脑晶时生效
        }

        ItemStack used = event.getItem();
        // Only a vanilla PotionItem or a Goety BrewItem can come back; any other finished item
        // keeps the event's normal result.
        boolean isPotion = used.m_41720_() instanceof PotionItem;
        boolean isBrew = used.m_41720_() instanceof BrewItem;

        if ((isPotion || isBrew) && player.m_217043_().m_188501_()  <= RETURN_CHANCE) {
            // The result stack is replaced with one built from the consumed stack, so the player
            // gets the drink back; when the roll misses, the default result stays.
            event.setResultStack(used.m_41777_());
            String type = isPotion ? "Potion" : "Brew";
            Goety.LOGGER.debug("{} returned for player {}",type, player.m_7755_().getString());
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // 仅在 END 阶段处理
        if (event.phase != TickEvent.Phase.END) return;

        // No side check is made here, and removal repeats every tick, so either effect lasts at
        // most until the next tick end while the curio is worn.
        Player player = event.player;
        // 检查魔法脑晶被动
        if (hasMagiBrain(player)) {
            // 清除黑暗
            if (player.m_21023_(MobEffects.f_216964_)) {
                player.m_21195_(MobEffects.f_216964_);
            }
            // 清除失明
            if (player.m_21023_(MobEffects.f_19610_)) {
                player.m_21195_(MobEffects.f_19610_);
            }
        }
    }
}

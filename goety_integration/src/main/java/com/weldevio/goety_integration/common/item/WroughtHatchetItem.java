/*
 * Defines a NETHERITE-tier axe that can also be charged and thrown as a WroughtHatchet projectile.
 * m_7203_ starts use unless the stack is within one point of its m_41776_ limit, or the m_44932_
 * check is positive while player.m_20070_() is false. m_5551_ measures charge as 72000 minus the
 * remaining time and throws once the charge reaches 10. The projectile receives the stack after
 * its durability cost, and the stack leaves the inventory unless the f_35937_ ability flag is set.
 */
package com.weldevio.goety_integration.common.item;

import com.weldevio.goety_integration.common.entities.projectiles.WroughtHatchet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public class WroughtHatchetItem extends AxeItem {
    public WroughtHatchetItem(Properties properties) {
        // Passes 3.0 and -2.0 as the AxeItem damage and speed arguments on top of the NETHERITE
        // tier.
        super(Tiers.NETHERITE,3.0f,-2.0f,properties);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // Uses the same near-limit refusal as the spear: m_41773_() of 9 against m_41776_() of 10
        // fails.
        if (itemStack.m_41773_() >= itemStack.m_41776_() - 1)
            return InteractionResultHolder.m_19100_(itemStack);
        // A positive m_44932_ result blocks use unless m_20070_ holds for the player.
        if (EnchantmentHelper.m_44932_(itemStack) > 0 && !player.m_20070_())
            return InteractionResultHolder.m_19100_(itemStack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(itemStack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        if (!(user instanceof Player player)) return;
        // Example: timeLeft 71991 gives a charge of 9, so the release is ignored. timeLeft 71990
        // gives 10, and the hatchet is thrown.
        int charge = this.m_8105_(stack) - timeLeft;
        if (!(charge < 10)) {
            stack.m_41622_(1, player, (p) -> p.m_21190_(user.m_7655_()));


            WroughtHatchet hatchet = new WroughtHatchet(level, player,stack);
            // The fifth argument here is 2.0, against 4.0 for WarpedSpearItem; the other arguments
            // match.
            hatchet.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, 2.0F,1.0F);
            // In creative mode, only creative players can pick the hatchet back up
            if (player.m_150110_().f_35937_) hatchet.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;

            // Make the hatchet appear in the world
            level.m_7967_(hatchet);


            // Play sound when throwing
            level.m_6269_(null, player, SoundEvents.f_12520_, SoundSource.PLAYERS, 1, 1);
            // If the player isn't in creative mode, we take the hatchet away
            if (!player.m_150110_().f_35937_) {
                player.m_150109_().m_36057_(stack);
            }
            // The stat is recorded only for a completed throw, through Stats.f_12982_ for this
            // item.
            player.m_36246_(Stats.f_12982_.m_12902_(this));
        }
    }



    @Override
    public boolean m_41465_() {
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The sound plays only when f_46443_ of the target's level is false. The method returns
        // true for every hit and does not change durability itself.
        if (!target.m_9236_().f_46443_) {
            target.m_5496_(SoundEvents.f_11668_, 0.3F, 0.5F);
        }

        return true;
    }
}

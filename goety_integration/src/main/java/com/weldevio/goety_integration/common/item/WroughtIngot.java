/*
 * A plain item whose only added behaviour is playing SoundEvents.f_11668_ on a hit target, with
 * arguments 0.3 and 0.5, the same as WroughtHatchetItem.
 */
package com.weldevio.goety_integration.common.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class WroughtIngot extends Item {
    public WroughtIngot(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The sound is skipped when the target's level has f_46443_ set, and the hit still returns
        // true.
        if (!target.m_9236_().f_46443_) {
            target.m_5496_(SoundEvents.f_11668_, 0.3F, 0.5F);
        }

        return true;
    }
}

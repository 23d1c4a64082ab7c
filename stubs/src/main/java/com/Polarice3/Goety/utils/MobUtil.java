// Stand-in for Goety's MobUtil: only what goety_integration calls.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MobUtil {
    /** Ticks a summon lives per duration step. */
    public static final int SUMMON_LIFESPAN = 1800;

    /** The true owner of a servant, or null. */
    @Nullable
    public static LivingEntity getOwner(@Nullable Entity entity) {
        return entity instanceof IOwned owned ? owned.getTrueOwner() : null;
    }

    /** Allies: one owns the other, both serve the same owner, or either counts the other as allied. */
    public static boolean areAllies(@Nullable Entity first, @Nullable Entity second) {
        if (first == null || second == null) return false;
        LivingEntity firstOwner = getOwner(first);
        LivingEntity secondOwner = getOwner(second);
        return firstOwner == second || secondOwner == first || (firstOwner != null && firstOwner == secondOwner)
                || first.m_7307_(second) || second.m_7307_(first);
    }

    public static int getSummonLifespan(Level level) {
        return SUMMON_LIFESPAN;
    }

    /** Whether the entity is charging or channelling a spell with a wand. */
    public static boolean isSpellCasting(LivingEntity entity) {
        return casting(entity.m_21205_()) || casting(entity.m_21206_());
    }

    private static boolean casting(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return stack.m_41720_() instanceof DarkWand && tag != null && tag.m_128471_("Casting");
    }

    public static void setBaseAttributes(@Nullable AttributeInstance instance, double value) {
        if (instance != null) instance.m_22100_(value);
    }
}

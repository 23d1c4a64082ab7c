// Stand-in for Goety's ISpell: only what goety_integration calls.
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/** A spell held by a focus and cast through a wand. */
public interface ISpell {
    /** Soul energy paid for one cast (one shot for channelled spells). */
    int defaultSoulCost();

    /** Ticks of item use before the spell goes off; 0 casts at once. */
    int defaultCastDuration();

    /** Ticks the focus rests after a cast. */
    int defaultSpellCooldown();

    /** Played when the casting starts; none by default. */
    default SoundEvent CastingSound() {
        return null;
    }

    default SpellType getSpellType() {
        return SpellType.NONE;
    }

    /** The enchantments a focus of this spell may carry. */
    default List<Enchantment> acceptedEnchantments() {
        return new ArrayList<>();
    }

    /** The stats handed to {@link #SpellResult}: range 16, all else 0. */
    default SpellStat defaultStats() {
        return new SpellStat(0, 0, 16, 0.0D, 0, 0.0F);
    }

    void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat);
}

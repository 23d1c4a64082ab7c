// Stand-in for Goety's IllusionSpell: only what goety_integration calls.
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Goety's illusion spell; the stand-in host only needs it castable so CastMagicEvent names it. */
public class IllusionSpell extends Spell {
    @Override
    public int defaultSoulCost() {
        return 20;
    }

    @Override
    public int defaultCastDuration() {
        return 0;
    }

    @Override
    public int defaultSpellCooldown() {
        return 200;
    }

    @Override
    public SoundEvent CastingSound() {
        return null;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
    }
}

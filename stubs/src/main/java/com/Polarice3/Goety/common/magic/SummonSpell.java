// Stand-in for Goety's SummonSpell: only what goety_integration calls.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.entities.IOwned;
import java.util.function.Predicate;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** A spell that summons servants: limited in number and followed by a summon-down rest. */
public abstract class SummonSpell extends Spell {
    private static final String SUMMON_DOWN = "GoetySummonDownUntil";

    /** Summons last one lifespan by default. */
    @Override
    public SpellStat defaultStats() {
        return super.defaultStats().setDuration(1);
    }

    /** Ticks after a summoning during which the caster cannot summon again. */
    public abstract int SummonDownDuration();

    /** Most summons of {@link #summonPredicate()} a caster may have at once. */
    public abstract int summonLimit();

    public abstract Predicate<LivingEntity> summonPredicate();

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        if (worldIn.m_46467_() < caster.getPersistentData().m_128454_(SUMMON_DOWN)) return false;
        int count = 0;
        for (Entity entity : worldIn.m_8583_()) {
            if (entity instanceof LivingEntity living && entity instanceof IOwned owned && owned.getTrueOwner() == caster
                    && living.m_6084_() && summonPredicate().test(living)) {
                count++;
            }
        }
        return count < summonLimit();
    }

    /** Goety's soul-sap bonus for summons; the stand-in host has none to give. */
    public void SummonSap(LivingEntity caster, LivingEntity summoned) {
    }

    /** Points the summon at the caster's target. */
    public void setTarget(LivingEntity caster, Mob summoned) {
        LivingEntity target = getTarget(caster);
        if (target != null && !(target instanceof IOwned owned && owned.getTrueOwner() == caster)) summoned.m_6710_(target);
    }

    /** Grants the summoning advancement; advancements are not kept by the stand-in host. */
    public void summonAdvancement(LivingEntity caster, LivingEntity summoned) {
    }

    /** Starts the summon-down rest. */
    public void SummonDown(LivingEntity caster) {
        caster.getPersistentData().m_128356_(SUMMON_DOWN, caster.m_9236_().m_46467_() + SummonDownDuration());
    }
}

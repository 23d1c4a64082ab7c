// Stand-in for Goety's CastMagicEvent: only what goety_integration calls.
package com.Polarice3.Goety.common.events.spell;

import com.Polarice3.Goety.api.magic.ISpell;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted on the Forge bus when a wand casts a spell; cancelling it stops the cast. */
@Cancelable
public class CastMagicEvent extends LivingEvent {
    private final ISpell spell;

    public CastMagicEvent(LivingEntity caster, ISpell spell) {
        super(caster);
        this.spell = spell;
    }

    public ISpell getSpell() {
        return spell;
    }
}

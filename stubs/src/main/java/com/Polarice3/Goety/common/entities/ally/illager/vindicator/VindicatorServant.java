// Stand-in for Goety's vindicator servant (the type behind ModEntityType.VINDICATOR_SERVANT).
package com.Polarice3.Goety.common.entities.ally.illager.vindicator;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Empty here, whereas Goety's version adds its own combat behaviour.
 */
public class VindicatorServant extends AbstractIllagerServant {
    public VindicatorServant(EntityType<? extends VindicatorServant> type, Level level) {
        super(type, level);
    }
}

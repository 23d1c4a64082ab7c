// Stand-in for Goety's magic focus item: the item a wand holds, carrying one spell.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.magic.ISpell;
import net.minecraft.world.item.Item;

/** A focus for one spell; its enchantments are read by WandUtil when the spell is cast. */
public class MagicFocus extends Item {
    private final ISpell spell;

    public MagicFocus(ISpell spell) {
        super(new Item.Properties().m_41487_(1));
        this.spell = spell;
    }

    public ISpell getSpell() {
        return spell;
    }
}

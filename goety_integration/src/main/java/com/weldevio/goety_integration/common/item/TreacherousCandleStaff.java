/*
 * Defines a Goety dark wand of the NETHER spell type that adds two more attribute modifiers when
 * held in the main hand. Both extra modifier maps are built once in the constructor. On every
 * getAttributeModifiers query they are merged with whatever the parent class reports. The off-hand
 * map is built empty, so the off-hand result ends up with only the parent's entries.
 */
package com.weldevio.goety_integration.common.item;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class TreacherousCandleStaff extends DarkWand {
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;
    private final Multimap<Attribute, AttributeModifier> offHandModifiers;

    public TreacherousCandleStaff() {
        super(wandProperties().m_41486_().m_41497_(net.minecraft.world.item.Rarity.UNCOMMON), SpellType.NETHER);

        defaultModifiers = buildModifiers(true);
        offHandModifiers = buildModifiers(false);
    }

    /**
     * With includeAttack true, this builds entries for Attributes.f_22281_ (+6.5) and
     * Attributes.f_22283_ (-2.2), keyed by the inherited f_41374_ and f_41375_ ids. With false, it
     * returns an empty immutable map.
     */
    private Multimap<Attribute, AttributeModifier> buildModifiers(boolean includeAttack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        if (includeAttack) {
            builder.put(Attributes.f_22281_,
                new AttributeModifier(f_41374_, "Tool modifier", 6.5D, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_,
                new AttributeModifier(f_41375_, "Tool modifier", -2.2D, AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot equipmentSlot, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> modifiers = super.getAttributeModifiers(equipmentSlot, stack);

        // A new immutable map is built from the parent's entries plus this item's entries, so the
        // parent's returned map is left unchanged. Slots other than the two hands get the parent's
        // map exactly as returned.
        if (equipmentSlot == EquipmentSlot.MAINHAND)
            modifiers = ImmutableMultimap.<Attribute, AttributeModifier>builder().putAll(modifiers).putAll(defaultModifiers).build();
        else if (equipmentSlot == EquipmentSlot.OFFHAND)
            modifiers = ImmutableMultimap.<Attribute, AttributeModifier>builder().putAll(modifiers).putAll(offHandModifiers).build();

        return modifiers;
    }

    /**
     * Returns the constant 2 for every stack and holder.
     */
    public int getStaffLevel(){
        return 2;
    }
}

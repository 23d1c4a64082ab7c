/*
 * Defines a wand item whose attribute modifiers are the superclass's plus a fixed extra set for
 * the main hand. The constructor builds both hand maps once through buildModifiers.
 * getAttributeModifiers then appends the map for the queried hand to a copy of whatever the
 * superclass returns, and every other slot gets the superclass map unchanged.
 */
package com.weldevio.goety_integration.item;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class TreacherousCandleStaff extends DarkWand{
    private static final UUID NETHER_POWER_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-1234-567890abcdef");
    private static final UUID SPELL_POWER_MULTIPLIER_UUID = UUID.fromString("b2c3d4e5-f6a7-8901-2345-67890abcdef1");
    private static final UUID SPELL_COOLDOWN_UUID = UUID.fromString("c3d4e5f6-a7b8-9012-3456-7890abcdef12");
    /**
     * Holds the two ADDITION modifiers from buildModifiers(true): 6.5 on f_22281_ and -2.2 on
     * f_22283_, keyed by the inherited f_41374_ and f_41375_ UUIDs.
     */
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;
    /**
     * Always empty, since buildModifiers(false) skips every put, so the off hand gains nothing
     * beyond the superclass entries.
     */
    private final Multimap<Attribute, AttributeModifier> offHandModifiers;

    public TreacherousCandleStaff() {
        super(wandProperties().m_41486_().m_41497_(Rarity.UNCOMMON), SpellType.NETHER);
        this.defaultModifiers = this.buildModifiers(true);
        this.offHandModifiers = this.buildModifiers(false);
    }

    private Multimap<Attribute, AttributeModifier> buildModifiers(boolean mainHand) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();

        if (mainHand) {
            builder.put(Attributes.f_22281_,
                    new AttributeModifier(f_41374_, "Tool modifier", 6.5, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_,
                    new AttributeModifier(f_41375_, "Tool modifier", -2.2, AttributeModifier.Operation.ADDITION));
        }
        return builder.build();
    }
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot equipmentSlot, ItemStack stack) {
        // The builder copies the superclass entries first and then this staff's. Entries for the
        // same attribute sit side by side rather than replacing each other.
        Multimap<Attribute, AttributeModifier> multimap = super.getAttributeModifiers(equipmentSlot, stack);

        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            multimap = ImmutableMultimap.<Attribute, AttributeModifier>builder()
                    .putAll(multimap)
                    .putAll(this.defaultModifiers)
                    .build();
        } else if (equipmentSlot == EquipmentSlot.OFFHAND) {
            multimap = ImmutableMultimap.<Attribute, AttributeModifier>builder()
                    .putAll(multimap)
                    .putAll(this.offHandModifiers)
                    .build();
        }
        return multimap;
    }

    @Override
    public int getStaffLevel() {
        // Constant 2 for every stack, with no enchantment or state read.
        return 2;
    }
}

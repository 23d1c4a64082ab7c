/*
 * Keeps three spell attributes in step with worn curio items. Every curio change on a player
 * re-checks for the speller robe and the magi brain, then adds or removes fixed modifiers through
 * updateAttribute. Each modifier has a constant UUID, so presence can be tested and repeated
 * events do not stack bonuses.
 */
package com.weldevio.goety_integration.common.event;

import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.weldevio.goety_integration.GINTMod;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.event.CurioChangeEvent;

/**
 * Event handler for applying Curio-based attribute modifiers.
 * Handles:
 * - SpellerRobe: +0.5 soul discount
 * - MagiBrain: +0.5 cooldown discount & +0.5 casting speed
 */
@Mod.EventBusSubscriber(modid = "goety_integration", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CurioAttributeEvents {
    
    // ===== SpellerRobe Constants =====
    private static final UUID SOUL_DISCOUNT_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    /**
     * Flat +0.5 to soul discount; the fixed UUID lets updateAttribute find this exact modifier
     * again.
     */
    private static final AttributeModifier SOUL_DISCOUNT_BOOST = new AttributeModifier(
            SOUL_DISCOUNT_UUID,
            "SpellerRobe Soul Discount",
            0.5,
            AttributeModifier.Operation.ADDITION
    );
    
    // ===== MagiBrain Constants =====
    private static final UUID COOLDOWN_DISCOUNT_UUID = UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f23456789012");
    /**
     * Added and removed together with the casting speed modifier, because one magi brain check
     * drives both.
     */
    private static final AttributeModifier COOLDOWN_DISCOUNT_BOOST = new AttributeModifier(
            COOLDOWN_DISCOUNT_UUID,
            "MagiBrain Cooldown Discount",
            0.5,
            AttributeModifier.Operation.ADDITION
    );
    
    private static final UUID CASTING_SPEED_UUID = UUID.fromString("c3d4e5f6-a7b8-9012-cdef-345678901234");
    /**
     * Separate UUID from the cooldown modifier, so the two can sit on their attribute instances
     * without clashing.
     */
    private static final AttributeModifier CASTING_SPEED_BOOST = new AttributeModifier(
            CASTING_SPEED_UUID,
            "MagiBrain Casting Speed",
            0.5,
            AttributeModifier.Operation.ADDITION
    );
    
    /**
     * Listen for Curio changes and update attributes accordingly.
     */
    @SubscribeEvent
    public static void onCurioChange(CurioChangeEvent event) {
        // Curio changes on non-player entities are ignored, so their attributes are never touched.
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        
        // Check SpellerRobe
        boolean hasSpellerRobe = CuriosFinder.hasCurio(player, GINTMod.SPELLER_ROBE.get());
        // All items are re-evaluated on every change, not just the changed slot: removing the
        // brain while wearing the robe leaves the robe modifier as a no-op and strips both brain
        // modifiers.
        updateAttribute(player, ModAttributes.SOUL_DISCOUNT.get(), SOUL_DISCOUNT_BOOST, hasSpellerRobe);
        
        // Check MagiBrain
        boolean hasMagiBrain = CuriosFinder.hasCurio(player, GINTMod.MAGI_BRAIN.get());
        updateAttribute(player, ModAttributes.COOLDOWN_DISCOUNT.get(), COOLDOWN_DISCOUNT_BOOST, hasMagiBrain);
        updateAttribute(player, ModAttributes.CASTING_SPEED.get(), CASTING_SPEED_BOOST, hasMagiBrain);
    }
    
    /**
     * Helper method to add or remove an attribute modifier.
     */
    private static void updateAttribute(Player player, Attribute attribute, AttributeModifier modifier, boolean add) {
        // A player without this attribute gets no change rather than a failure.
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        
        // The presence check keeps at most one copy of the modifier, however many change events
        // fire.
        if (add && !instance.m_22109_(modifier)) {
            instance.m_22125_(modifier);
        } else if (!add && instance.m_22109_(modifier)) {
            instance.m_22130_(modifier);
        }
    }
}

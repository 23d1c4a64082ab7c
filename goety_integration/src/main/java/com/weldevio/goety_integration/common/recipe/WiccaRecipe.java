/*
 * Recipe record pairing an id, required effects and an output stack; the get-prefixed methods
 * return the same fields as the record accessors.
 */
package com.weldevio.goety_integration.common.recipe;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record WiccaRecipe(ResourceLocation id, List<EffectRequirement> effects, ItemStack output) {
    public List<EffectRequirement> getEffects() {
        return effects;
    }

    public ItemStack getOutput() {
        return output;
    }

    public ResourceLocation getId() {
        return id;
    }
}

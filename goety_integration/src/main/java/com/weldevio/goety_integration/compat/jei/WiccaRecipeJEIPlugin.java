/*
 * JEI plugin entry point. It registers the Wicca category, passes JEI the recipe list held by
 * WiccaRecipeManager, and adds the oracle_of_totem item as catalyst when that item is found in the
 * Forge item registry.
 */
package com.weldevio.goety_integration.compat.jei;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.recipe.WiccaRecipeManager;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class WiccaRecipeJEIPlugin implements IModPlugin {
    private static final ResourceLocation UID = new ResourceLocation("goety_integration", "jei_plugin");
    @NotNull
    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }
    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(new WiccaRecipeCategory(guiHelper));
    }
    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // JEI receives whatever WiccaRecipeManager holds when this runs; if no reload has filled
        // it yet, the list is empty.
        registration.addRecipes(WiccaRecipeCategory.TYPE, WiccaRecipeManager.getRecipes());
    }
    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The catalyst is looked up by registry name; a null result only logs a warning and
        // registers no catalyst.
        Item oracleItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety_integration", "oracle_of_totem"));
        if (oracleItem != null) {
            registration.addRecipeCatalyst(new ItemStack(oracleItem), WiccaRecipeCategory.TYPE);
            GINTMod.LOGGER.info("Registered OracleOfTotemItem as catalyst for Wicca recipes");
        } else {
            GINTMod.LOGGER.warn("OracleOfTotemItem not found, cannot register JEI catalyst");
        }
    }
}

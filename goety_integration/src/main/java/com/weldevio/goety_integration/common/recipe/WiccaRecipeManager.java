/*
 * Static holder of the loaded Wicca recipes, kept as an ordered list and as an id lookup map that
 * setRecipes clears and refills together.
 */
package com.weldevio.goety_integration.common.recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class WiccaRecipeManager {
    private static final Map<ResourceLocation, WiccaRecipe> RECIPE_BY_ID = new ConcurrentHashMap<>();
    private static final List<WiccaRecipe> RECIPE_LIST = new ArrayList<>();

    public static List<WiccaRecipe> getRecipes() {
        // Returns the live list itself, so holders see the contents of later reloads.
        return RECIPE_LIST;
    }

    public static WiccaRecipe getRecipe(ResourceLocation id) {
        return RECIPE_BY_ID.get(id);
    }

    /**
     * If two recipes share an id, the map keeps the later one while the list keeps both.
     */
    public static void setRecipes(List<WiccaRecipe> newRecipes) {
        RECIPE_BY_ID.clear();
        RECIPE_LIST.clear();
        for (WiccaRecipe recipe : newRecipes) {
            RECIPE_BY_ID.put(recipe.id(), recipe);
            RECIPE_LIST.add(recipe);
        }
    }
}

/*
 * Reload listener that reads the JSON files in the wicca_recipes data folder, turns each into a
 * WiccaRecipe, and hands the whole result to WiccaRecipeManager in one call. Each file is handled
 * on its own. A missing section, unknown effect or unknown item makes parseRecipe return null, and
 * the file is skipped with a warning. An exception thrown while parsing is caught and logged for
 * that file alone, and the other files still load.
 */
package com.weldevio.goety_integration.common.recipe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldevio.goety_integration.GINTMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class WiccaRecipeLoader extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder().create();
    private static final String FOLDER = "wicca_recipes";

    public WiccaRecipeLoader() {
        // The parent is given the folder name and gathers the JSON files under it, keyed by
        // resource location.
        super(GSON, FOLDER);
    }

    protected void apply(Map<ResourceLocation, JsonElement> object, ResourceManager manager, ProfilerFiller profiler) {
        List<WiccaRecipe> recipes = new ArrayList<>();

        for (Map.Entry<ResourceLocation, JsonElement> entry : object.entrySet()) {
            ResourceLocation id = entry.getKey();
            try {
                // A top-level value that is not an object throws here and is handled by the catch
                // below.
                JsonObject json = entry.getValue().getAsJsonObject();
                WiccaRecipe recipe = parseRecipe(id, json);
                if (recipe != null) {
                    recipes.add(recipe);
                } else {
                    GINTMod.LOGGER.warn("Skipping recipe {} due to parse error", id);
                }
            } catch (Exception e) {
                GINTMod.LOGGER.error("Failed to load recipe {}", id, e);
            }
        }

        // This runs once after the loop, so the manager replaces its whole set; with no valid
        // files, that set becomes empty.
        WiccaRecipeManager.setRecipes(recipes);
        GINTMod.LOGGER.info("Loaded {} wicca recipes", recipes.size());
    }

    /**
     * Returns null for a missing effects array or output object, an unknown effect or an unknown
     * item. Malformed values, such as a missing effect or item key or a non-integer amplifier,
     * throw instead and are logged by apply.
     */
    private WiccaRecipe parseRecipe(ResourceLocation id, JsonObject json) {
        // 效果列表
        JsonArray effectsArray = json.getAsJsonArray("effects");
        if (effectsArray == null) return null;

        List<EffectRequirement> effects = new ArrayList<>();
        for (JsonElement elem : effectsArray) {
            JsonObject obj = elem.getAsJsonObject();
            String effectId = obj.get("effect").getAsString();
            MobEffect effect = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation(effectId));
            if (effect == null) {
                GINTMod.LOGGER.warn("Unknown effect: {}", effectId);
                // One unknown effect discards the whole recipe, not just that entry.
                return null;
            }
            // Amplifier and duration default to 0 when absent.
            int amplifier = obj.has("amplifier") ? obj.get("amplifier").getAsInt() : 0;
            int duration = obj.has("duration") ? obj.get("duration").getAsInt() : 0;
            effects.add(new EffectRequirement(effect, amplifier, duration));
        }

        // 输出物品
        JsonObject outputObj = json.getAsJsonObject("output");
        if (outputObj == null) return null;
        String itemId = outputObj.get("item").getAsString();
        ResourceLocation itemKey = new ResourceLocation(itemId);
        Item item = ForgeRegistries.ITEMS.getValue(itemKey);
        // Both a null result and Items.f_41852_ are rejected as unknown items.
        if (item == null || item == Items.f_41852_) {
            GINTMod.LOGGER.warn("Unknown item: {}", itemId);
            return null;
        }
        // Count defaults to 1; a count of 4 gives a stack of four.
        int count = outputObj.has("count") ? outputObj.get("count").getAsInt() : 1;
        ItemStack output = new ItemStack(item, count);

        return new WiccaRecipe(id, effects, output);
    }

    /**
     * Overrides the inherited method with this signature by forwarding to apply, where parsing and
     * the hand-off to the manager happen.
     */
    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> object, ResourceManager manager, ProfilerFiller profiler) {
        apply(object, manager, profiler);
    }
}

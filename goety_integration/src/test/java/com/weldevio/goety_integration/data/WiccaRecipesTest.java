/*
 * Checks that Wicca recipes are read from JSON files in the wicca_recipes folder into
 * WiccaRecipeManager. The first test reads them from the mod's own data at boot; the second uses a
 * hand-built set of files in which every malformed entry is dropped. The second test replaces the
 * manager's contents with a reload and restores them in a finally block by reloading from the
 * classpath, so tests that expect the shipped recipe still find it.
 */
package com.weldevio.goety_integration.data;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.recipe.EffectRequirement;
import com.weldevio.goety_integration.common.recipe.WiccaRecipe;
import com.weldevio.goety_integration.common.recipe.WiccaRecipeLoader;
import com.weldevio.goety_integration.common.recipe.WiccaRecipeManager;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

/** Wicca recipes: data/&lt;ns&gt;/wicca_recipes JSON loaded by WiccaRecipeLoader into WiccaRecipeManager. */
class WiccaRecipesTest {
    /**
     * Closing JSON tail that gives a recipe a single bat-wing output; it is appended to an effects
     * prefix to make a whole file.
     */
    private static final String OUT = ",\"output\":{\"item\":\"goety_integration:bat_wing\"}}";

    @Test
    void theModsDataLoadsItsWiccaRecipeAtStart() {
        // Booting loads the mod's data, so the shipped recipe is in the manager before the lookup.
        StandInLoader.boot();
        WiccaRecipe recipe = WiccaRecipeManager.getRecipe(GINTMod.location("regeneration_to_magi_residue"));
        // The shipped recipe needs exactly one effect requirement, carrying the values 1 and 200,
        // and yields a stack of two magi residue.
        assertEquals(List.of(new EffectRequirement(MobEffects.f_19605_, 1, 200)), recipe.getEffects());
        assertTrue(recipe.getOutput().m_150930_(GINTMod.MAGI_RESIDUE.get()));
        assertEquals(2, recipe.getOutput().m_41613_());
        assertTrue(WiccaRecipeManager.getRecipes().contains(recipe));
    }

    @Test
    void badFilesAreSkippedAndAReloadReplacesEveryRecipe() {
        StandInLoader.boot();
        // A TreeMap hands the files to the loader in key order, so runs are repeatable.
        Map<ResourceLocation, JsonElement> files = new TreeMap<>();
        // Only "good" is valid. Each other file fails in one way: an array root, one unknown
        // effect id that sinks the whole file although its other effect is known, a text
        // amplifier, no output, or an air output.
        files.put(GINTMod.location("good"), JsonParser.parseString("{\"effects\":[{\"effect\":\"minecraft:blindness\"}]" + OUT));
        files.put(GINTMod.location("array_root"), JsonParser.parseString("[]"));
        files.put(GINTMod.location("unknown_effect"), JsonParser.parseString("{\"effects\":[{\"effect\":\"minecraft:blindness\"},{\"effect\":\"x:nope\"}]" + OUT));
        files.put(GINTMod.location("text_amplifier"), JsonParser.parseString("{\"effects\":[{\"effect\":\"minecraft:blindness\",\"amplifier\":\"two\"}]" + OUT));
        files.put(GINTMod.location("no_output"), JsonParser.parseString("{\"effects\":[]}"));
        files.put(GINTMod.location("air"), JsonParser.parseString("{\"effects\":[],\"output\":{\"item\":\"minecraft:air\"}}"));
        try {
            // The manager serves the map for the wicca_recipes folder and an empty map for any
            // other folder.
            new WiccaRecipeLoader().reload(new ResourceManager() {
                @Override
                public Map<ResourceLocation, JsonElement> listJson(String folder) {
                    return folder.equals("wicca_recipes") ? files : Map.of();
                }
            });
            // Exactly one recipe survives, and the shipped recipe is gone, so a reload replaces
            // the manager's contents rather than merging into them.
            assertEquals(1, WiccaRecipeManager.getRecipes().size());
            WiccaRecipe good = WiccaRecipeManager.getRecipe(GINTMod.location("good"));
            // When the amplifier and duration are left out they are read as 0 and 0, and the
            // output count defaults to 1.
            assertEquals(List.of(new EffectRequirement(MobEffects.f_19610_, 0, 0)), good.getEffects());
            assertEquals(1, good.getOutput().m_41613_());
            assertNull(WiccaRecipeManager.getRecipe(GINTMod.location("regeneration_to_magi_residue")));
        } finally {
            // Reloads the shipped data even when an assertion above fails.
            new WiccaRecipeLoader().reload(ResourceManager.CLASSPATH);
        }
    }
}

/*
 * Tests how Wicca recipes reach the client through the JEI plugin and through the Patchouli page
 * component. Before each test the recipes are reloaded from the classpath with WiccaRecipeLoader,
 * so WiccaRecipeManager holds the shipped data. JEI output is checked through PluginLoader's
 * categories, recipes, catalysts and slot layout. Both JEI and the book page are expected to draw
 * the same effect line, REGEN_LINE, which is read back from GuiGraphics text draws.
 */
package com.weldevio.goety_integration.client;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.recipe.WiccaRecipe;
import com.weldevio.goety_integration.common.recipe.WiccaRecipeLoader;
import com.weldevio.goety_integration.common.recipe.WiccaRecipeManager;
import com.weldevio.goety_integration.compat.jei.WiccaRecipeCategory;
import com.weldevio.goety_integration.compat.patchouli.PageWiccaRecipe;
import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.load.PluginLoader;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import vazkii.patchouli.api.ICustomComponent;
import vazkii.patchouli.common.book.Book;
import vazkii.patchouli.common.book.BookRegistry;

/** Wicca recipes on the client side: JEI finds the plugin and shows the Wicca recipes; the book's page shows one. */
class WiccaCompatTest {
    private static final ResourceLocation REGEN = GINTMod.location("regeneration_to_magi_residue");
    /**
     * The line expected for the regeneration recipe: a bullet, the effect's translated name, level
     * 2 and its duration in seconds.
     */
    private static final String REGEN_LINE = "• " + tr(MobEffects.f_19605_.m_19481_()) + " 2 (10s)";

    @BeforeEach
    void loadData() {
        StandInLoader.boot();
        // Reloading before each test keeps results independent of other tests that may change the
        // recipe manager.
        new WiccaRecipeLoader().reload(ResourceManager.CLASSPATH);
    }

    private static String tr(String key) {
        return Component.m_237115_(key).getString();
    }

    private static List<String> texts(GuiGraphics graphics) {
        // Only the strings of text draws, in drawing order.
        return graphics.drawn().stream().filter(d -> d.kind().equals("text")).map(d -> (String) d.args().get(0)).toList();
    }

    @Test
    @SuppressWarnings("unchecked")
    void jeiShowsEveryWiccaRecipeWithTheOracleAsCatalyst() {
        PluginLoader jei = PluginLoader.start();
        IRecipeCategory<WiccaRecipe> category = (IRecipeCategory<WiccaRecipe>) jei.getCategories().stream()
                .filter(c -> c.getRecipeType() == WiccaRecipeCategory.TYPE).findFirst().orElseThrow();
        // JEI must receive exactly the manager's recipe list, so no recipe is dropped or added.
        assertEquals(WiccaRecipeManager.getRecipes(), jei.getRecipes(WiccaRecipeCategory.TYPE));
        List<ItemStack> catalysts = jei.getCatalysts(WiccaRecipeCategory.TYPE);
        assertEquals(1, catalysts.size());
        assertSame(GINTMod.ORACLE_OF_TOTEM.get(), catalysts.get(0).m_41720_());

        WiccaRecipe regen = WiccaRecipeManager.getRecipe(REGEN);
        PluginLoader.Layout layout = new PluginLoader.Layout();
        category.setRecipe(layout, regen, null);
        PluginLoader.Layout.Slot slot = layout.getSlots().get(0);
        assertEquals(RecipeIngredientRole.OUTPUT, slot.role());
        // assertSame requires the slot to hold the recipe's own output stack, not a copy.
        assertSame(regen.getOutput(), slot.stacks().get(0));
        GuiGraphics graphics = new GuiGraphics();
        category.draw(regen, null, graphics, 0, 0);
        assertEquals(List.of(REGEN_LINE), texts(graphics));
    }

    @Test
    void theBookPageShowsTheRecipeItNames() {
        Book book = BookRegistry.INSTANCE.books.get(GINTMod.location("wicca_guide"));
        // Page 1 of the guide's "wicca" entry is expected to hold the regeneration recipe
        // component.
        List<ICustomComponent> page = book.pageComponents("wicca", 1);
        PageWiccaRecipe component = (PageWiccaRecipe) page.get(0);
        assertEquals(REGEN.toString(), component.recipe);
        GuiGraphics graphics = new GuiGraphics();
        component.render(graphics, null, 0, 0, 0);
        assertEquals(List.of(tr("patchouli.goety_integration.required_effects"), REGEN_LINE, tr("patchouli.goety_integration.output")), texts(graphics));
        ItemStack drawn = (ItemStack) graphics.drawn().stream().filter(d -> d.kind().equals("item")).findFirst().orElseThrow().args().get(0);
        assertSame(GINTMod.MAGI_RESIDUE.get(), drawn.m_41720_());
        // The drawn item is the recipe output, with a count of 2.
        assertEquals(2, drawn.m_41613_());
    }

    @Test
    void aPageNamingAMissingOrMalformedRecipeSaysSo() {
        // An unknown id, an id that cannot be parsed as a ResourceLocation and null all give the
        // same message. String concatenation turns the null into "null", so build must not throw
        // for any of the three.
        for (String id : new String[] {"goety_integration:no_such_recipe", "Not A Valid:id", null}) {
            PageWiccaRecipe component = new PageWiccaRecipe();
            component.recipe = id;
            component.build(0, 0, 0);
            GuiGraphics graphics = new GuiGraphics();
            component.render(graphics, null, 0, 0, 0);
            assertEquals(List.of("Recipe not found: " + id), texts(graphics));
        }
    }
}

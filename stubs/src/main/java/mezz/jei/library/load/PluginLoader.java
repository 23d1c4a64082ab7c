// Stand-in for JEI's plugin loading: runs plugins' registrations and keeps what they registered.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInLoader;

public class PluginLoader implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    private final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    /** JEI's start: builds every @JeiPlugin class of the loaded mods and runs their registrations. */
    public static PluginLoader start() {
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> c : StandInLoader.classesAnnotatedWith(JeiPlugin.class)) {
            try {
                plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // A plugin that cannot be built stops the whole load here, whereas JEI logs that
                // plugin's failure and goes on without it.
                throw new IllegalStateException("Could not build JEI plugin " + c.getName(), e);
            }
        }
        return load(plugins.toArray(IModPlugin[]::new));
    }

    /** Runs each plugin's category, recipe and catalyst registration in JEI's order. */
    public static PluginLoader load(IModPlugin... plugins) {
        PluginLoader loader = new PluginLoader();
        // A plugin that throws during any phase stops the whole load here, whereas JEI logs the
        // error and leaves that plugin out of the later phases.
        for (IModPlugin p : plugins) p.registerCategories(loader);
        for (IModPlugin p : plugins) p.registerRecipes(loader);
        for (IModPlugin p : plugins) p.registerRecipeCatalysts(loader);
        return loader;
    }

    public List<IRecipeCategory<?>> getCategories() {
        return categories;
    }

    public List<Object> getRecipes(RecipeType<?> type) {
        return recipes.getOrDefault(type, List.of());
    }

    public List<ItemStack> getCatalysts(RecipeType<?> type) {
        return catalysts.getOrDefault(type, List.of());
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> c : added) {
            if (categories.stream().anyMatch(o -> o.getRecipeType().equals(c.getRecipeType()))) {
                throw new IllegalArgumentException("Recipe category registered twice: " + c.getRecipeType().getUid());
            }
            categories.add(c);
        }
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> t : recipeTypes) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(catalyst);
    }

    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return new Blank(width, height);
    }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        // Ignores the type and ingredient and gives a blank 16 by 16 drawable, whereas JEI's
        // drawable renders the given ingredient.
        return new Blank(16, 16);
    }

    @Override
    public IDrawable getSlotDrawable() {
        return new Blank(18, 18);
    }

    /** A drawable of a size; JEI's art is not drawn on the stand-in host. */
    private record Blank(int getWidth, int getHeight) implements IDrawable {
        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
        }
    }

    /** A recipe layout that keeps the slots a category adds. */
    public static class Layout implements IRecipeLayoutBuilder {
        public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
            @Override
            public IRecipeSlotBuilder addItemStack(ItemStack stack) {
                stacks.add(stack);
                return this;
            }
        }

        private final List<Slot> slots = new ArrayList<>();

        public List<Slot> getSlots() {
            return slots;
        }

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return slot;
        }
    }
}

/*
 * Keeps a fixed list of candidate Patchouli book ids and narrows it to the books that can actually
 * be used, caching the result. A book counts as usable when the first check on its id passes
 * `ModList.isLoaded` and Patchouli, reached by reflection, returns a non-empty book stack for it.
 * The first call to getAvailableBooks builds the cache, and each call returns a copy.
 * registerAndCheckBook adds single ids to the same cache, and if it runs first it creates the
 * list, so the later scan of the fixed candidates is skipped.
 */
package com.weldevio.goety_integration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

public class BookRegistry {
    /**
     * Filled once by the static block, and its order is the order in which available books appear
     * in the cache.
     */
    private static final List<ResourceLocation> ALL_POSSIBLE_BOOKS = new ArrayList<>();
    /**
     * Null means the cache has not been built; both initAvailableBooks and registerAndCheckBook
     * create it when they find null.
     */
    private static List<ResourceLocation> AVAILABLE_BOOKS = null;

    static {
        // Basic books
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("patchouli", "guide"));
        // Botania
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("botania", "lexicon"));
        // Goety
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("goety", "black_book"));
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("goety", "witches_brew"));
        // Ars Nouveau
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("ars_nouveau", "worn_notebook"));
        // Add other mods' books here

        // bakeries
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("bakeries", "baking_guide"));
        // chang_sheng_jue
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("chang_sheng_jue", "wufanglu"));
        // enchanted
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("enchanted", "brewing"));
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("enchanted", "circle_magic"));
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("enchanted", "extraction"));
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("enchanted", "getting_started"));
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("enchanted", "herbology"));
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("enchanted", "poppetry"));
        // enigmaticlegacy
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("enigmaticlegacy", "the_acknowledgment"));
        // forestry
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("forestry", "foresters_manual"));
        // hexcasting
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("hexcasting", "thehexbook"));
        // lexicon
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("lexicon", "lexicon"));
        // mimi
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("mimi", "guide"));
        // naturesaura
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("naturesaura", "book"));
        // pneumaticcraft
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("pneumaticcraft", "book"));
        // tfc
        ALL_POSSIBLE_BOOKS.add(new ResourceLocation("tfc", "field_guide"));
    }

    /**
     * Lazily builds the list of available books on first use.
     */
    private static void initAvailableBooks() {
        // The scan runs at most once, so a book that becomes available later is not picked up by
        // this method.
        if (AVAILABLE_BOOKS == null) {
            AVAILABLE_BOOKS = new ArrayList<>();
            for (ResourceLocation bookId : ALL_POSSIBLE_BOOKS) {
                if (isBookAvailable(bookId)) {
                    AVAILABLE_BOOKS.add(bookId);
                    System.out.println("[BookRegistry] Book available: " + bookId);
                } else {
                    System.out.println("[BookRegistry] Book NOT available: " + bookId);
                }
            }
        }
    }

    /**
     * Check if the book's mod is loaded and Patchouli provides a non-empty book stack for it.
     */
    private static boolean isBookAvailable(ResourceLocation bookId) {
        // The mod-loaded check runs before any reflection, so books of absent mods never reach
        // Patchouli.
        if (!ModList.get().isLoaded(bookId.m_135827_())) return false;
        try {
            // Patchouli API: get book by ResourceLocation
            Class<?> apiClass = Class.forName("vazkii.patchouli.api.PatchouliAPI");
            // The static get method is invoked with a null receiver; if the class or either method
            // is missing, or a call throws, the catch below returns false.
            Object apiInstance = apiClass.getMethod("get").invoke(null);
            Object bookStack = apiClass.getMethod("getBookStack", ResourceLocation.class).invoke(apiInstance, bookId);
            // Anything other than an ItemStack is treated as available
            if (!(bookStack instanceof ItemStack)) {
                // A null result also lands here, because null is never an instance of ItemStack,
                // so that book counts as available.
                return true;
            }
            return !((ItemStack) bookStack).m_41619_();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Get a list of available book ResourceLocations.
     */
    public static List<ResourceLocation> getAvailableBooks() {
        initAvailableBooks();
        // Returns a copy, so callers cannot change the cached list.
        return new ArrayList<>(AVAILABLE_BOOKS);
    }

    /**
     * Adds one id to the cache only if it passes the same availability check, skipping ids already
     * present; unavailable ids are ignored without any message.
     */
    public static void registerAndCheckBook(ResourceLocation bookId) {
        if (isBookAvailable(bookId)) {
            // If not already initialized, initialize AVAILABLE_BOOKS as empty list
            if (AVAILABLE_BOOKS == null) {
                AVAILABLE_BOOKS = new ArrayList<>();
            }
            if (!AVAILABLE_BOOKS.contains(bookId)) {
                AVAILABLE_BOOKS.add(bookId);
            }
        }
    }
}

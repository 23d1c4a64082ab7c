// Stand-in for Patchouli's Book: a book read from its book.json.
package vazkii.patchouli.common.book;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Book {
    public final ResourceLocation id;
    public final String name;
    private final ResourceLocation customBookItem;

    public Book(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.name = json.has("name") ? json.get("name").getAsString() : id.toString();
        this.customBookItem = json.has("custom_book_item") ? new ResourceLocation(json.get("custom_book_item").getAsString()) : null;
    }

    /** The book.json's custom_book_item, or empty (Patchouli's own guide book is not on the host). */
    public ItemStack getBookItem() {
        Item item = customBookItem == null ? null : ForgeRegistries.ITEMS.getValue(customBookItem);
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }
}

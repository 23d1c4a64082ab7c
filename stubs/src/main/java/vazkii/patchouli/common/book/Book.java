// Stand-in for Patchouli's Book: a book read from its book.json, and the custom components of its pages.
package vazkii.patchouli.common.book;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import vazkii.patchouli.api.ICustomComponent;
import vazkii.patchouli.api.IVariable;

public class Book {
    public final ResourceLocation id;
    public final String name;
    private final ResourceLocation customBookItem;

    public Book(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.name = json.has("name") ? json.get("name").getAsString() : id.toString();
        this.customBookItem = json.has("custom_book_item") ? new ResourceLocation(json.get("custom_book_item").getAsString()) : null;
    }

    /**
     * The custom components of an entry's page, as Patchouli builds them: the page's type names a template of
     * the book, whose "patchouli:custom" components are bound from their JSON (transient fields left out),
     * given the page's values for their "#name" variables, then built at their x, y.
     */
    public List<ICustomComponent> pageComponents(String entry, int pageNum) {
        String dir = "data/" + id.getNamespace() + "/patchouli_books/" + id.getPath() + "/en_us/";
        JsonObject page = read(dir + "entries/" + entry + ".json").getAsJsonArray("pages").get(pageNum).getAsJsonObject();
        ResourceLocation type = new ResourceLocation(page.get("type").getAsString());
        UnaryOperator<IVariable> lookup = v -> v.unwrap().isJsonPrimitive() && v.asString().startsWith("#")
                ? IVariable.wrap(page.get(v.asString().substring(1)).getAsString()) : v;
        List<ICustomComponent> built = new ArrayList<>();
        for (JsonElement e : read(dir + "templates/" + type.getPath() + ".json").getAsJsonArray("components")) {
            JsonObject json = e.getAsJsonObject();
            if (!json.get("type").getAsString().equals("patchouli:custom")) continue;
            try {
                ICustomComponent component = (ICustomComponent) new Gson().fromJson(json, Class.forName(json.get("class").getAsString()));
                component.onVariablesAvailable(lookup);
                component.build(json.has("x") ? json.get("x").getAsInt() : 0, json.has("y") ? json.get("y").getAsInt() : 0, pageNum);
                built.add(component);
            } catch (ClassNotFoundException ex) {
                throw new IllegalArgumentException("No component class " + json.get("class"), ex);
            }
        }
        return built;
    }

    private static JsonObject read(String resource) {
        InputStream in = Book.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalArgumentException("No book file " + resource);
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** The book.json's custom_book_item, or empty (Patchouli's own guide book is not on the host). */
    public ItemStack getBookItem() {
        Item item = customBookItem == null ? null : ForgeRegistries.ITEMS.getValue(customBookItem);
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }
}

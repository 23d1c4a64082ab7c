// Stand-in for Patchouli's PatchouliAPI: books by id; opening a book is recorded and makes its screen the current one.
package vazkii.patchouli.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import vazkii.patchouli.common.book.Book;
import vazkii.patchouli.common.book.BookRegistry;

public final class PatchouliAPI {
    private static final PatchouliAPI INSTANCE = new PatchouliAPI();
    private final List<ResourceLocation> openedBooks = new ArrayList<>();

    private PatchouliAPI() {
    }

    public static PatchouliAPI get() {
        return INSTANCE;
    }

    /** Records the book and sets its screen as the client's current screen. */
    public void openBookGUI(ResourceLocation bookId) {
        openedBooks.add(bookId);
        Minecraft.m_91087_().m_91152_(new Screen(Component.m_237113_(bookId.toString())) {});
    }

    /** The books opened so far, oldest first. */
    public List<ResourceLocation> getOpenedBooks() {
        return openedBooks;
    }

    /** The book's item, empty for an unknown book. */
    public ItemStack getBookStack(ResourceLocation bookId) {
        Book book = BookRegistry.INSTANCE.books.get(bookId);
        return book == null ? ItemStack.f_41583_ : book.getBookItem();
    }
}

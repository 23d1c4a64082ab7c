/*
 * Shows a searchable, scrollable list of the books in Patchouli's registry and opens the clicked
 * one through the Patchouli API. Each init copies the registry into allBooks and rebuilds the
 * search box, and every edit in that box runs filterBooks, which replaces filteredBooks and resets
 * the scroll. Drawing, clicking and wheel scrolling all read filteredBooks and the pixel offset
 * scrollOffset. They share a list origin 18 px right of and 40 px below the panel corner, so those
 * numbers must change together.
 */
package com.weldevio.goety_integration.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.weldevio.goety_integration.GINTMod;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import vazkii.patchouli.api.PatchouliAPI;
import vazkii.patchouli.common.book.BookRegistry;

@OnlyIn(Dist.CLIENT)
public class PatchouliFocusScreen extends AbstractContainerScreen<PatchouliFocusMenu> {

    private static final ResourceLocation BACKGROUND = new ResourceLocation("goety_integration", "textures/gui/patchouli_focus.png");
    /**
     * 110 / 20 = 5.5 rows fit, so up to six entries are drawn and the scissor cuts off the last
     * one.
     */
    private static final int LIST_WIDTH = 140;
    private static final int LIST_HEIGHT = 110;
    private static final int ENTRY_HEIGHT = 20;

    private List<BookInfo> allBooks = new ArrayList<>();
    private List<BookInfo> filteredBooks = new ArrayList<>();

    private EditBox searchBox;
    /**
     * A pixel offset into the list, not a row index. The wheel handler keeps it between 0 and the
     * total height less LIST_HEIGHT.
     */
    private int scrollOffset = 0;

    public PatchouliFocusScreen(PatchouliFocusMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the panel: on a 480-wide screen the left edge is (480 - 176) / 2 = 152.
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;

        loadAllBooks();

        // Search Box
        this.searchBox = new EditBox(this.f_96547_, this.f_97735_ + 18, this.f_97736_ + 20, LIST_WIDTH, 16, Component.m_237115_("gui.goety_integration.search"));
        this.searchBox.m_94151_(this::filterBooks);
        this.m_142416_(this.searchBox);

        // Fills filteredBooks for the new, empty search box. Without this call the list stays
        // empty until the first edit.
        filterBooks("");
    }

    private void loadAllBooks() {
        allBooks.clear();
        // An exception ends the loop and is only logged, so allBooks keeps the books added before
        // it.
        try {
            BookRegistry.INSTANCE.books.values().forEach(book -> {
                ItemStack bookItem = book.getBookItem();

                Component bookName = Component.m_130674_(book.name);

                ResourceLocation bookId = book.id;

                allBooks.add(new BookInfo(bookId, bookName, bookItem));
            });
        } catch (Exception e) {
            GINTMod.LOGGER.error("Failed to load Patchouli books", e);
        }
    }

    private void filterBooks(String query) {
        if (query == null || query.isEmpty()) {
            filteredBooks = new ArrayList<>(allBooks);
        } else {
            // A case-insensitive substring test on the display text: the query "ALC" keeps any
            // name containing "alc".
            String lowerQuery = query.toLowerCase();
            filteredBooks = allBooks.stream()
                    .filter(book -> book.name.getString().toLowerCase().contains(lowerQuery))
                    .collect(Collectors.toList());
        }
        // Goes back to the top so that an offset left over from a longer list does not push a
        // shorter result out of view.
        scrollOffset = 0;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, BACKGROUND);
        graphics.m_280218_(BACKGROUND, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Only render title, since we are a simple focus GUI
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_97726_ / 2, 6, 4210752);
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        this.searchBox.m_94120_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // The list is drawn after the panel so it sits over the background. The search box is
        // drawn last so nothing covers it.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // Render book list
        renderBookList(graphics, mouseX, mouseY);

        // Render search box
        this.searchBox.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderBookList(GuiGraphics graphics, int mouseX, int mouseY) {
        int listLeft = this.f_97735_ + 18;
        int listTop = this.f_97736_ + 40;

        // Draw list area with scissor
        graphics.m_280588_(listLeft, listTop, listLeft + LIST_WIDTH, listTop + LIST_HEIGHT);

        int totalHeight = filteredBooks.size() * ENTRY_HEIGHT;
        int maxScroll = Math.max(0, totalHeight - LIST_HEIGHT);

        // With scrollOffset 35, startIdx is 1 and every entry is drawn 35 % 20 = 15 px higher. Row
        // 1 then starts above listTop, and the scissor hides the overflow.
        int startIdx = scrollOffset / ENTRY_HEIGHT;

        for (int i = startIdx, yOffset = 0; i < filteredBooks.size() && yOffset < LIST_HEIGHT; i++, yOffset += ENTRY_HEIGHT) {
            BookInfo book = filteredBooks.get(i);
            int entryY = listTop + yOffset - (scrollOffset % ENTRY_HEIGHT);

            // --- Hover Highlight Background ---
            boolean isHovered = mouseX >= listLeft && mouseX <= listLeft + LIST_WIDTH &&
                                mouseY >= entryY && mouseY <= entryY + ENTRY_HEIGHT;
            int bgColor = isHovered ? 0x80A0A0A0 : 0x60000000; // Light grey highlight when hovered, dark transparent otherwise

            // Draw entry background box
            graphics.m_280509_(listLeft, entryY, listLeft + LIST_WIDTH, entryY + ENTRY_HEIGHT - 1, bgColor);

            // Render book icon
            ItemStack icon = book.bookItem.m_41619_() ? new ItemStack(Items.f_42517_) : book.bookItem;
            graphics.m_280480_(icon, listLeft + 2, entryY + 2);

            // Render book name
            graphics.m_280430_(this.f_96547_, book.name, listLeft + 22, entryY + 6, 0xFFFFFF);
        }

        // The scissor is switched off before the scrollbar is drawn, because the bar sits 2 to 6
        // px right of the list and would otherwise be clipped.
        graphics.m_280618_();

        // Draw scrollbar
        if (totalHeight > LIST_HEIGHT) {
            // The thumb height follows the visible share, with a 20 px floor: 30 books give 600 px
            // in total, and 110 * 110 / 600 = 20. Inside this branch maxScroll is at least 1, so
            // the division below is never by zero.
            int scrollBarHeight = Math.max(20, LIST_HEIGHT * LIST_HEIGHT / totalHeight);
            // The thumb travels the list height less its own: with ten books the largest offset is
            // 90, which gives 90 * (110 - 60) / 90 = 50, so the thumb ends at 110, the list's bottom.
            int scrollBarY = listTop + (scrollOffset * (LIST_HEIGHT - scrollBarHeight) / maxScroll);
            graphics.m_280509_(listLeft + LIST_WIDTH + 2, scrollBarY,
                         listLeft + LIST_WIDTH + 6, scrollBarY + scrollBarHeight, 0xFF808080);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int listLeft = this.f_97735_ + 18;
        int listTop = this.f_97736_ + 40;

        // Any mouse button selects. The row counts from the top of the whole list: 45 px below
        // listTop with scrollOffset 35 gives (45 + 35) / 20 = 4. The bottom edge is inclusive, so
        // a click at listTop + 110 with no scroll hits row 5, the clipped sixth entry.
        if (mouseX >= listLeft && mouseX <= listLeft + LIST_WIDTH &&
            mouseY >= listTop && mouseY <= listTop + LIST_HEIGHT) {
            // Clicked in list area (on an entry)
            int index = (int)((mouseY - listTop + scrollOffset) / ENTRY_HEIGHT);
            if (index >= 0 && index < filteredBooks.size()) {
                openBook(filteredBooks.get(index));
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While the search box takes input it gets every key but Escape (256), so a letter bound to
        // the inventory key is typed instead of closing the screen.
        if (keyCode != 256 && this.searchBox.m_94204_()) {
            // The box's own return value is discarded, so the key counts as handled either way.
            this.searchBox.m_7933_(keyCode, scanCode, modifiers);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int totalHeight = filteredBooks.size() * ENTRY_HEIGHT;
        int maxScroll = Math.max(0, totalHeight - LIST_HEIGHT);
        // One notch moves the list 20 px. With 8 books the maximum offset is 160 - 110 = 50, so an
        // offset of 40 scrolled down one notch (delta -1) becomes 60 and is clamped to 50. The
        // pointer position is ignored, and the event is always reported as handled.
        scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - delta * ENTRY_HEIGHT));
        return true;
    }

    private void openBook(BookInfo book) {
        // Opens the book by the registry id held in BookInfo. Any exception is only logged,
        // together with that id.
        try {
            // Open book using Patchouli API
            PatchouliAPI.get().openBookGUI(book.bookId);
        } catch (Exception e) {
            GINTMod.LOGGER.error("Failed to open book: " + book.bookId, e);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * A snapshot taken by loadAllBooks. openBook passes the id to Patchouli, the name is both
     * drawn and searched, and the item gives the icon unless it is empty.
     */
    private static class BookInfo {
        final ResourceLocation bookId;
        final Component name;
        final ItemStack bookItem;

        BookInfo(ResourceLocation bookId, Component name, ItemStack bookItem) {
            this.bookId = bookId;
            this.name = name;
            this.bookItem = bookItem;
        }
    }
}

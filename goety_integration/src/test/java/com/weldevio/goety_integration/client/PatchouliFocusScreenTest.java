/*
 * Tests two Patchouli book screens. Each test opens the focus menu's screen for a fresh
 * LocalPlayer through the factory registered for the menu type, and records where the book list
 * starts. The focus screen is driven with scroll, click and key calls, and its drawn text is read
 * back to see which book names are listed. The older PatchouliSpellScreen is opened on tomes
 * registered for the test, which are removed from Patchouli's registry after each test. Opened
 * books are read from PatchouliAPI's opened list.
 */
package com.weldevio.goety_integration.client;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.client.gui.PatchouliFocusMenu;
import com.weldevio.goety_integration.client.gui.PatchouliFocusScreen;
import com.weldevio.goety_integration.client.gui.screen.PatchouliSpellScreen;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.StandInLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import vazkii.patchouli.api.PatchouliAPI;
import vazkii.patchouli.common.book.Book;
import vazkii.patchouli.common.book.BookRegistry;

/**
 * The focus menu's screen lists the Patchouli books, filters, scrolls and opens the clicked one;
 * the earlier PatchouliSpellScreen lists them as buttons.
 */
class PatchouliFocusScreenTest {
    private Screen screen;
    /**
     * Top-left of the book list, worked out from the centred 176 by 166 panel; row y and text x
     * are measured from here.
     */
    private int listLeft, listTop;
    private PatchouliFocusMenu menu;
    /**
     * Ids put into Patchouli's registry by openSpellScreen, kept so removeTomes can take them out
     * again.
     */
    private final List<ResourceLocation> tomes = new ArrayList<>();

    @BeforeEach
    void openScreen() {
        StandInLoader.boot();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = new LocalPlayer(new ClientLevel(Level.f_46428_, 0L), "Tester");
        mc.setPlayer(player);
        menu = GINTMod.PATCHOULI_FOCUS_MENU.get().m_39985_(1, player.m_150109_());
        mc.m_91152_(MenuScreens.getScreenFactory(GINTMod.PATCHOULI_FOCUS_MENU.get()).m_96214_(menu, player.m_150109_(), Component.m_237113_("Focus")));
        screen = mc.f_91080_;
        // On a 320 px wide screen, for example, (320 - 176) / 2 + 18 gives 90.
        listLeft = (screen.f_96543_ - 176) / 2 + 18;
        listTop = (screen.f_96544_ - 166) / 2 + 40;
    }

    /** The book names drawn in the list, top row first. */
    private List<String> shownBooks() {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        // Only text drawn at listLeft + 22 counts as a book row, which keeps the title and other
        // labels out of the result.
        return graphics.drawn().stream().filter(d -> d.kind().equals("text") && d.args().get(1).equals(listLeft + 22))
                .map(d -> (String) d.args().get(0)).toList();
    }

    private ResourceLocation lastOpened() {
        List<ResourceLocation> opened = PatchouliAPI.get().getOpenedBooks();
        // The most recently opened book, or null if none has been opened.
        return opened.isEmpty() ? null : opened.get(opened.size() - 1);
    }

    @AfterEach
    void removeTomes() {
        // Without this, the tomes would stay registered and change the book lists that later tests
        // compare against.
        tomes.forEach(BookRegistry.INSTANCE.books::remove);
    }

    @Test
    void listsEveryBookScrollsFiltersAndOpensTheClickedOne() {
        assertInstanceOf(PatchouliFocusScreen.class, screen);
        List<Book> books = List.copyOf(BookRegistry.INSTANCE.books.values());
        List<String> names = books.stream().map(b -> b.name).toList();
        assertTrue(names.size() >= 7 && names.contains("Goety Integration: Wicca"));
        // The full list is taller than the list area, so only the first six names are drawn.
        assertEquals(names.subList(0, 6), shownBooks());

        // Two steps down on 7+ rows of 20 px in a 110 px list: offset 40 (30 with seven books) starts at row 1 or 2.
        screen.m_6050_(listLeft, listTop, -1);
        screen.m_6050_(listLeft, listTop, -1);
        int offset = Math.min(40, names.size() * 20 - 110);
        assertEquals(names.get(offset / 20), shownBooks().get(0));
        // The click at y+5 hits row (5 + offset) / 20: 45 / 20 is 2 at offset 40, and 35 / 20 is 1
        // at offset 30.
        assertTrue(screen.m_6375_(listLeft + 5, listTop + 5, 0));
        assertEquals(books.get((5 + offset) / 20).id, lastOpened());

        // The search box is the screen's first child widget.
        EditBox search = (EditBox) screen.m_6702_().get(0);
        // Typing "GO" must match names in any case, because the expected list is filtered on
        // lower-case "go".
        search.m_94144_("GO");
        List<Book> matching = books.stream().filter(b -> b.name.toLowerCase().contains("go")).toList();
        assertEquals(matching.stream().map(b -> b.name).toList(), shownBooks());
        // y+25 is row 1 of the filtered list, so the filter must have reset the scroll to the top.
        // Otherwise the earlier offset would pick another book.
        assertTrue(screen.m_6375_(listLeft + 5, listTop + 25, 0));
        assertEquals(matching.get(1).id, lastOpened());
    }

    @Test
    void aShortListStaysUnscrolledAndClicksBelowItOpenNothing() {
        EditBox search = (EditBox) screen.m_6702_().get(0);
        search.m_94144_("golem");
        assertEquals(List.of("Golem Lore"), shownBooks());
        // With a single row, scrolling must not move the list.
        screen.m_6050_(listLeft, listTop, -3);
        assertEquals(List.of("Golem Lore"), shownBooks());
        int opened = PatchouliAPI.get().getOpenedBooks().size();
        // Row 1 is empty, so the click is not handled and opens nothing. The same holds below,
        // where the filter matches no books.
        assertFalse(screen.m_6375_(listLeft + 5, listTop + 25, 0));
        search.m_94144_("no such book");
        assertEquals(List.of(), shownBooks());
        assertFalse(screen.m_6375_(listLeft + 5, listTop + 5, 0));
        assertEquals(opened, PatchouliAPI.get().getOpenedBooks().size());
    }

    @Test
    void theInventoryKeyTypedIntoTheFocusedSearchBoxLeavesTheScreenOpen() {
        // The search box sits 20 px below the panel top, above the list at 40 px.
        int searchLeft = (screen.f_96543_ - 176) / 2 + 18, searchTop = (screen.f_96544_ - 166) / 2 + 20;
        assertTrue(screen.m_6375_(searchLeft + 5, searchTop + 5, 0));
        // Once the click has focused the box, key 69 must be used as typed text, and the screen
        // must stay open even though it is the inventory key.
        assertTrue(screen.m_7933_(69, 18, 0)); // E, the inventory key
        assertSame(screen, Minecraft.m_91087_().f_91080_);
        // Key 256 with scan code 1 is Escape, which still closes the screen and leaves no current
        // screen.
        assertTrue(screen.m_7933_(256, 1, 0)); // Escape still closes
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    // PatchouliSpellScreen: the earlier screen, listing the registered books of loaded mods as buttons.

    /** Registers tomes 1..count of a loaded mod (each with a book item) and opens the spell screen on them. */
    private Screen openSpellScreen(int count) {
        // Each tome is built from the same JSON, named "Tome" and given a book item. Each is also
        // passed to the mod's own BookRegistry so the spell screen can list it.
        for (int i = 1; i <= count; i++) {
            ResourceLocation id = new ResourceLocation("goety", "tome_" + i);
            BookRegistry.INSTANCE.books.put(id, new Book(id, JsonParser.parseString("{\"name\": \"Tome\", \"custom_book_item\": \"minecraft:book\"}").getAsJsonObject()));
            com.weldevio.goety_integration.BookRegistry.registerAndCheckBook(id);
            tomes.add(id);
        }
        Minecraft mc = Minecraft.m_91087_();
        // The spell screen reuses the focus menu and the player's inventory from openScreen, and
        // it replaces the focus screen as the current screen.
        mc.m_91152_(new PatchouliSpellScreen(menu, mc.f_91074_.m_150109_(), Component.m_237113_("Books")));
        return mc.f_91080_;
    }

    /** A widget's box as drawn: minX, minY, maxX, maxY. */
    private static List<Object> box(AbstractWidget widget) {
        GuiGraphics graphics = new GuiGraphics();
        widget.m_88315_(graphics, 0, 0, 0);
        // The first four arguments of the widget's first draw call give its box.
        return graphics.drawn().get(0).args().subList(0, 4);
    }

    @Test
    void aClickedBookButtonLeavesTheBookOpen() {
        Screen spells = openSpellScreen(1);
        List<Object> first = box(spells.m_6702_().get(0));
        assertTrue(spells.m_6375_((int) first.get(0) + 5, (int) first.get(1) + 5, 0));
        assertEquals(tomes.get(0), lastOpened());
        Screen now = Minecraft.m_91087_().f_91080_;
        assertNotNull(now);
        // The click must have swapped in another screen, the opened book, rather than closing to
        // no screen or staying on the button list.
        assertNotSame(spells, now);
    }

    @Test
    void sixBookButtonsScrollAndDoneButtonsDoNotOverlap() {
        // Seven tomes but only six book buttons, so the list must scroll. The three extra widgets
        // are the other controls.
        Screen spells = openSpellScreen(7);
        List<AbstractWidget> widgets = spells.m_6702_();
        assertEquals(6 + 3, widgets.size());
        for (int a = 0; a < widgets.size(); a++) {
            for (int b = a + 1; b < widgets.size(); b++) {
                List<Object> p = box(widgets.get(a)), q = box(widgets.get(b));
                // Strict comparisons let boxes that share an edge pass: one ending at x 100 and
                // another starting at x 100 do not overlap.
                boolean overlap = (int) p.get(0) < (int) q.get(2) && (int) q.get(0) < (int) p.get(2)
                        && (int) p.get(1) < (int) q.get(3) && (int) q.get(1) < (int) p.get(3);
                assertFalse(overlap, "widgets " + a + " " + p + " and " + b + " " + q);
            }
        }
    }
}

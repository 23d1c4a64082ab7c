/*
 * Shows a 176 by 180 container screen that lists the books from BookRegistry.getAvailableBooks(),
 * six rows at a time; the list is read once, in the constructor. m_7856_ rebuilds every widget
 * from scrollOffset, and the arrow buttons move scrollOffset by one and call it again, so the
 * visible window slides one book per click. Each row asks Patchouli through reflection whether the
 * id yields a non-empty stack. A click closes this screen before asking Patchouli to open the
 * book. The two drawing overrides paint only flat rectangles and text.
 */
package com.weldevio.goety_integration.client.gui.screen;

import com.weldevio.goety_integration.BookRegistry;
import com.weldevio.goety_integration.client.gui.PatchouliFocusMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class PatchouliSpellScreen extends AbstractContainerScreen<PatchouliFocusMenu> {
    /**
     * Filled only by the constructor and never changed afterwards; row i shows entry i +
     * scrollOffset, in registry order.
     */
    private List<BookEntry> displayBooks = new ArrayList<>();
    /**
     * Index of the first visible book, kept in 0..size-6 by the arrow handlers; it moves one entry
     * per click, not a whole page.
     */
    private int scrollOffset = 0;
    private static final int BOOKS_PER_PAGE = 6;

    /**
     * Pairs a book id with a label built only from the id's path, with no lookup of the book's own
     * title.
     */
    private static class BookEntry {
        final ResourceLocation id;
        final Component displayName;

        BookEntry(ResourceLocation id) {
            this.id = id;
            // 由书籍路径生成显示名称
            String name = id.m_135815_().replace('_', ' ').replace('/', ' ');
            // Only the first character is upper-cased, e.g. path "fire_spells/basic" becomes "fire
            // spells basic" and then "Fire spells basic". The path must be non-empty, since
            // substring(0, 1) needs at least one character.
            name = name.substring(0, 1).toUpperCase() + name.substring(1);
            this.displayName = Component.m_237113_(name);
        }
    }

    public PatchouliSpellScreen(PatchouliFocusMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 180;

        // 从注册表获取有效的书籍
        for (ResourceLocation bookId : BookRegistry.getAvailableBooks()) {
            // Nothing filters duplicates, so a repeated id in the registry gives a repeated row.
            displayBooks.add(new BookEntry(bookId));
        }

        System.out.println("[PatchouliSpellScreen] Loaded " + displayBooks.size() + " books");

        System.out.println("=== PATCHOULI SCREEN DEBUG ===");
        System.out.println("1. PatchouliSpellScreen构造函数被调用");
        System.out.println("2. 菜单类: " + menu.getClass().getName());
        System.out.println("3. 玩家: " + playerInventory.f_35978_.m_7755_().getString());

        // This repeats the 176x180 set above: six 22px rows from +25 end at +155, where the Done
        // button starts.
        this.f_97726_ = 176;
        this.f_97727_ = 180;

        // 从BookRegistry获取有效书籍
        List<ResourceLocation> books = BookRegistry.getAvailableBooks();
        System.out.println("4. 加载的书籍数量: " + books.size());
        for (ResourceLocation book : books) {
            System.out.println("   - " + book);
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // 清空之前的按钮
        this.m_169413_();

        // 计算按钮位置
        int buttonWidth = 144; // 减去内边距和右侧的滚动按钮
        int buttonHeight = 20;
        int startX = f_97735_ + 10; // 左边距
        int startY = f_97736_ + 25; // 从顶部向下

        // 添加书籍按钮
        for (int i = 0; i < BOOKS_PER_PAGE; i++) {
            int bookIndex = i + scrollOffset;
            if (bookIndex < displayBooks.size()) {
                BookEntry book = displayBooks.get(bookIndex);
                // Rows are 22 px apart, so row 0 sits at +25 from the top and row 5 at +135.
                int buttonY = startY + i * (buttonHeight + 2); // 2px 间距

                // 检查书籍是否真的存在且可用
                boolean bookAvailable = isBookAvailable(book.id);

                Button button = Button.m_253074_(
                        book.displayName,
                        btn -> {
                            if (bookAvailable) {
                                openBook(book.id);
                            } else {
                                if (f_96541_.f_91074_ != null) {
                                    f_96541_.f_91074_.m_5661_(
                                            Component.m_237113_("§c无法打开: 书籍不存在或模组未安装"),
                                            false
                                    );
                                }
                            }
                        }
                ).m_252987_(
                        startX,
                        buttonY,
                        buttonWidth,
                        buttonHeight
                ).m_253136_();

                // 如果书籍不可用，禁用按钮
                if (!bookAvailable) {
                    button.f_93623_ = false;
                }

                m_142416_(button);
            }
        }

        // 滚动按钮
        int scrollButtonX = f_97735_ + f_97726_ - 20;
        Button scrollUp = Button.m_253074_(
                Component.m_237113_("↑"),
                btn -> {
                    if (scrollOffset > 0) {
                        scrollOffset--;
                        m_7856_(); // 重新加载按钮
                    }
                }
        ).m_252987_(
                scrollButtonX,
                startY,
                18,
                18
        ).m_253136_();

        m_142416_(scrollUp);
        scrollUp.f_93623_ = scrollOffset > 0; // 只有可以滚动时才启用

        // Placed at startY + 130, i.e. +155 from the top, the same row as Done, which spans
        // +48..+128 across, so the two do not overlap.
        Button scrollDown = Button.m_253074_(
                Component.m_237113_("↓"),
                btn -> {
                    // The highest offset is size - 6, so with 10 books offsets run 0..4 and the
                    // last view shows books 4 to 9; with six or fewer books the bound is zero or
                    // negative and down never enables.
                    if (scrollOffset < displayBooks.size() - BOOKS_PER_PAGE) {
                        scrollOffset++;
                        m_7856_(); // 重新加载按钮
                    }
                }
        ).m_252987_(
                scrollButtonX,
                startY + 130,
                18,
                18
        ).m_253136_();

        m_142416_(scrollDown);
        scrollDown.f_93623_ = scrollOffset < displayBooks.size() - BOOKS_PER_PAGE;

        // 关闭按钮
        m_142416_(
                Button.m_253074_(
                                Component.m_237115_("gui.done"),
                                btn -> m_7379_()
                        ).m_252987_(
                                f_97735_ + f_97726_ / 2 - 40,
                                f_97736_ + f_97727_ - 25,
                                80,
                                20
                        ).m_253136_()
        );
    }

    /**
     * Reflection keeps Patchouli out of this class's compile-time references; if the API class is
     * missing, Class.forName throws before the screen is closed, so the player stays here and gets
     * the chat message below.
     */
    private void openBook(ResourceLocation bookId) {
        try {
            System.out.println("[PatchouliSpellScreen] Attempting to open book: " + bookId);

            // 反射调用 Patchouli API
            Class<?> apiClass = Class.forName("vazkii.patchouli.api.PatchouliAPI");
            Object apiInstance = apiClass.getMethod("get").invoke(null);

            // Close this screen and its container first: openBookGUI makes the book's screen the
            // current one.
            m_7379_();

            // 调用 openBookGUI 方法
            apiClass.getMethod("openBookGUI", ResourceLocation.class).invoke(apiInstance, bookId);

        } catch (Exception e) {
            // Catches every reflective failure, including exceptions thrown inside Patchouli,
            // which arrive wrapped in InvocationTargetException.
            System.err.println("[PatchouliSpellScreen] Failed to open book: " + e.getMessage());
            e.printStackTrace();

            // 显示错误消息给玩家
            if (f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(
                        Component.m_237113_("无法打开书籍: " + bookId),
                        false
                );
            }
        }
    }
    /**
     * Returns false on any exception, on a result that is not an ItemStack (null included, since
     * instanceof fails on null) and on an empty stack; it runs once per visible row on every
     * rebuild.
     */
    private boolean isBookAvailable(ResourceLocation bookId) {
        try {
            Class<?> apiClass = Class.forName("vazkii.patchouli.api.PatchouliAPI");
            Object apiInstance = apiClass.getMethod("get").invoke(null);

            // 尝试获取书籍对应的物品
            Object bookStack = apiClass.getMethod("getBookStack", ResourceLocation.class)
                    .invoke(apiInstance, bookId);

            // 如果成功获取到一个非空的物品堆，则认为书籍可用
            if (!(bookStack instanceof ItemStack)) {
                return false;
            }

            return !((ItemStack) bookStack).m_41619_();

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each fill paints over the previous one: full panel, the 20 px header, four 1 px borders,
     * then the list panel. Every colour has a 0xFF alpha byte, so the fills are opaque.
     */
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // 绘制背景
        int backgroundColor = 0xFF2C2C2C;
        int borderColor = 0xFF444444;
        int headerColor = 0xFF3A3A3A; // 标题栏

        // 主背景
        guiGraphics.m_280509_(
                f_97735_,
                f_97736_,
                f_97735_ + f_97726_,
                f_97736_ + f_97727_,
                backgroundColor
        );

        // 标题栏
        guiGraphics.m_280509_(
                f_97735_,
                f_97736_,
                f_97735_ + f_97726_,
                f_97736_ + 20,
                headerColor
        );

        // 边框
        guiGraphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + 1, borderColor);
        guiGraphics.m_280509_(f_97735_, f_97736_ + f_97727_ - 1, f_97735_ + f_97726_, f_97736_ + f_97727_, borderColor);
        guiGraphics.m_280509_(f_97735_, f_97736_, f_97735_ + 1, f_97736_ + f_97727_, borderColor);
        guiGraphics.m_280509_(f_97735_ + f_97726_ - 1, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, borderColor);

        // 书籍列表背景
        int listBgColor = 0xFF252525;
        // Spans +8..+168 across and +22..+150 down, starting just under the header and reaching
        // partly under the arrow column.
        guiGraphics.m_280509_(
                f_97735_ + 8,
                f_97736_ + 22,
                f_97735_ + f_97726_ - 8,
                f_97736_ + f_97727_ - 30,
                listBgColor
        );
    }

    /**
     * Positions here add no f_97735_ or f_97736_, unlike the background method, and the text
     * colours carry no alpha byte.
     */
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 标题
        guiGraphics.m_280614_(
                this.f_96547_,
                this.f_96539_,
                8,
                6,
                0xFFFFFF,
                false
        );

        // 显示当前页信息
        if (displayBooks.isEmpty()) {
            // With an empty list no rows are built and the down arrow stays disabled, since 0 - 6
            // is negative.
            guiGraphics.m_280614_(
                    this.f_96547_,
                    Component.m_237115_("gui.goety_integration.no_books"),
                    8,
                    30,
                    0xFF5555,
                    false
            );
        } else {
            // Since scrollOffset moves one entry at a time, offsets 0..5 show page 1 and 6..11
            // page 2; a 10-book list, whose offset stops at 4, always shows page 1.
            String pageInfo = "第 " + (scrollOffset / BOOKS_PER_PAGE + 1) + " 页";
            guiGraphics.m_280056_(
                    this.f_96547_,
                    pageInfo,
                    f_97726_ - 40,
                    6,
                    0xCCCCCC,
                    false
            );
        }
    }
}

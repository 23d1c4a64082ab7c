/*
 * JEI category for Wicca recipes. setRecipe registers only the output stack as a JEI slot, while
 * draw renders each required effect as a text line and paints the slot frame behind the output.
 * Width and height come from a blank 160×80 drawable. TYPE is the shared key the plugin uses for
 * both recipes and the catalyst.
 */
package com.weldevio.goety_integration.compat.jei;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.recipe.EffectRequirement;
import com.weldevio.goety_integration.common.recipe.WiccaRecipe;

import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class WiccaRecipeCategory implements IRecipeCategory<WiccaRecipe> {
    public static final RecipeType<WiccaRecipe> TYPE = RecipeType.create("goety_integration", "wicca", WiccaRecipe.class);
    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable slot;

    public WiccaRecipeCategory(IGuiHelper helper) {
        // This blank drawable is used only to supply the 160×80 size.
        this.background = helper.createBlankDrawable(160, 80);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(GINTMod.ORACLE_OF_TOTEM.get()));
        this.slot = helper.getSlotDrawable();
    }

    @NotNull
    @Override
    public RecipeType<WiccaRecipe> getRecipeType() {
        return TYPE;
    }

    @NotNull
    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.category.goety_integration.wicca");
    }

    @NotNull
    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public int getWidth() {
        return this.background.getWidth();
    }

    @Override
    public int getHeight() {
        return this.background.getHeight();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, WiccaRecipe recipe, @NotNull IFocusGroup focuses) {
        // Effects are not added as slots, so they appear only as text painted by draw.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 120, 30)
                .addItemStack(recipe.getOutput());
    }

    /**
     * Paints the effect lines first, then the slot frame at (119, 29), one pixel up and left of
     * the output slot placed at (120, 30) so the frame surrounds it.
     */
    @Override
    public void draw(WiccaRecipe recipe, @NotNull IRecipeSlotsView slotsView, @NotNull GuiGraphics guiGraphics, double mouseX, double mouseY) {
        Font font = Minecraft.m_91087_().f_91062_;
        List<EffectRequirement> effects = recipe.getEffects();
        int x = 10;
        int y = 10;
        int lineHeight = 12;
        for (EffectRequirement req : effects) {
            MobEffect effect = req.effect();
            // The amplifier is zero-based: 0 prints nothing and 1 prints " 2".
            String amplifier = req.amplifier() > 0 ? " " + (req.amplifier() + 1) : "";
            // Integer division by 20 turns ticks into seconds, so 200 shows (10s) and 30 shows
            // (1s); 0 or less prints nothing.
            String duration = req.duration() > 0 ? " (" + (req.duration() / 20) + "s)" : "";
            String text = "• " + Component.m_237115_(effect.m_19481_()).getString() + amplifier + duration;
            guiGraphics.m_280056_(font, text, x, y, 0xFF404040, false);
            // With y starting at 10 and a 12-pixel step, the sixth line sits at y = 70, inside the
            // 80-pixel height.
            y += lineHeight;
        }
        // 绘制输出槽位背景
        slot.draw(guiGraphics, 119, 29);
    }
}

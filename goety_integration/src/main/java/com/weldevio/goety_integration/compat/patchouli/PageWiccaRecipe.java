/*
 * Renders a Patchouli book page for a Wicca recipe, with the required effects followed by the
 * output item. Patchouli fills the recipe id and resolves any variable in it. Then build looks the
 * recipe up once and stores it with the page position. Each render frame lays the text and item
 * out from those cached values.
 */
package com.weldevio.goety_integration.compat.patchouli;

import com.weldevio.goety_integration.common.recipe.EffectRequirement;
import com.weldevio.goety_integration.common.recipe.WiccaRecipe;
import com.weldevio.goety_integration.common.recipe.WiccaRecipeManager;

import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import vazkii.patchouli.api.IComponentRenderContext;
import vazkii.patchouli.api.ICustomComponent;
import vazkii.patchouli.api.IVariable;

public class PageWiccaRecipe implements ICustomComponent {

    /**
     * Recipe id string filled from the page data. After variable lookup it must parse as a
     * resource location, or the page shows the not-found message instead.
     */
    public String recipe;
    /**
     * These fields are transient, so serialization skips them, and only build sets them.
     */
    private transient WiccaRecipe cachedRecipe;
    private transient int x, y;

    @Override
    public void onVariablesAvailable(UnaryOperator<IVariable> lookup) {
        if (recipe != null) {
            recipe = lookup.apply(IVariable.wrap(recipe)).asString();
        }
    }

    @Override
    public void build(int componentX, int componentY, int pageNum) {
        this.x = componentX;
        this.y = componentY;
        if (recipe != null && !recipe.isEmpty()) {
            // A string that fails to parse yields null, so the lookup is skipped and cachedRecipe
            // stays unset.
            ResourceLocation id = ResourceLocation.m_135820_(recipe);
            if (id != null) {
                this.cachedRecipe = WiccaRecipeManager.getRecipe(id);
            }
        }
    }

    @Override
    public void render(GuiGraphics graphics, IComponentRenderContext context, float partialTicks, int mouseX, int mouseY) {
        if (cachedRecipe == null) {
            graphics.m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237113_("Recipe not found: " + recipe), x, y, 0xFF0000, false);
            return;
        }

        Font font = Minecraft.m_91087_().f_91062_;
        List<EffectRequirement> effects = cachedRecipe.getEffects();

        int currentY = y;

        graphics.m_280614_(font, Component.m_237115_("patchouli.goety_integration.required_effects"), x, currentY, 0xAA0000, false);
        currentY += 12;

        for (EffectRequirement req : effects) {
            // Amplifier 0 adds nothing, and any other amplifier shows one higher, so 1 reads as 2.
            // Duration is divided by 20 with integer division, so 200 gives (10s) and 30 gives
            // (1s).
            String amplifier = req.amplifier() > 0 ? (" " + (req.amplifier() + 1)) : "";
            String duration = req.duration() > 0 ? (" (" + (req.duration() / 20) + "s)") : "";
            String text = "• " + net.minecraft.network.chat.Component.m_237115_(req.effect().m_19481_()).getString() + amplifier + duration;

            graphics.m_280056_(font, text, x, currentY, 0x404040, false);
            currentY += 10;
        }

        // Rows advance 12 after the header and 10 per effect. With two effects, those rows sit at
        // y+12 and y+22, the output label at y+37 and the item at y+50.
        graphics.m_280614_(font, Component.m_237115_("patchouli.goety_integration.output"), x, currentY + 5, 0xAA0000, false);
        ItemStack output = cachedRecipe.getOutput();
        graphics.m_280480_(output, x, currentY + 18);
        graphics.m_280370_(font, output, x, currentY + 18);
    }
}

// Stand-in for Patchouli's ICustomComponent: a page element a mod draws itself.
package vazkii.patchouli.api;

import java.util.function.UnaryOperator;
import net.minecraft.client.gui.GuiGraphics;

public interface ICustomComponent {
    void build(int componentX, int componentY, int pageNum);

    void render(GuiGraphics graphics, IComponentRenderContext context, float partialTicks, int mouseX, int mouseY);

    void onVariablesAvailable(UnaryOperator<IVariable> lookup);
}

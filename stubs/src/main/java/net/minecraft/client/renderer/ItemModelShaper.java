// Stand-in for Minecraft's ItemModelShaper: no item models are baked on the stand-in host.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemStack;

public class ItemModelShaper {
    private static final BakedModel MISSING = new BakedModel() {};

    /** getItemModel: the missing model, as for any item without a baked model */
    public BakedModel m_109406_(ItemStack stack) {
        return MISSING;
    }
}

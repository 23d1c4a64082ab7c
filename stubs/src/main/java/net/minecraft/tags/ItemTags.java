// Stand-in for Minecraft's ItemTags: the vanilla tags the mod tests.
package net.minecraft.tags;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;

public class ItemTags {
    /** AXES */
    public static final TagKey<Item> f_271207_ = create("axes");

    private static TagKey<Item> create(String id) {
        return TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, new ResourceLocation("minecraft", id));
    }
}

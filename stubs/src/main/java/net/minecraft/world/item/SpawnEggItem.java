// Stand-in for Minecraft's SpawnEggItem: only what goety_integration calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

/** An egg of one entity type (an EntityTag id in the stack's tag names another). */
public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.defaultType = defaultType;
    }

    /** getDefaultType (Forge) */
    protected EntityType<?> getDefaultType() {
        return defaultType;
    }

    /** getType: the EntityTag id when the tag names a registered type, else the egg's own type */
    public EntityType<?> m_43228_(CompoundTag tag) {
        if (tag != null && tag.m_128425_("EntityTag", 10)) {
            CompoundTag entityTag = tag.m_128469_("EntityTag");
            if (entityTag.m_128425_("id", 8)) {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(entityTag.m_128461_("id")));
                if (type != null) return type;
            }
        }
        return getDefaultType();
    }
}

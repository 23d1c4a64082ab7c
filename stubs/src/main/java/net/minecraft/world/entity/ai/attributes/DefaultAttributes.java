// Stand-in for Minecraft's DefaultAttributes: the attribute supplier registered for each entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /** Called for EntityAttributeCreationEvent.put (and to add attributes to a type). */
    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    /** getSupplier: null when no supplier was registered for the type. */
    public static AttributeSupplier m_22297_(EntityType<?> type) {
        return SUPPLIERS.get(type);
    }
}

// Stand-in for Forge's ForgeRegistries: one map per registry, shared with BuiltInRegistries.
package net.minecraftforge.registries;

import java.util.List;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    /**
     * Each field here is a vanilla MappedRegistry; in Forge these fields are IForgeRegistry
     * objects.
     */
    public static final MappedRegistry<Block> BLOCKS = make("block");
    public static final MappedRegistry<Item> ITEMS = make("item");
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final MappedRegistry<MobEffect> MOB_EFFECTS = make("mob_effect");
    public static final MappedRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final MappedRegistry<MenuType<?>> MENU_TYPES = make("menu");

    /** The order the loader posts RegisterEvent in: blocks, then items, then the rest. */
    public static final List<MappedRegistry<?>> ALL = List.of(BLOCKS, ITEMS, ENTITY_TYPES, BLOCK_ENTITY_TYPES, MOB_EFFECTS, SOUND_EVENTS, MENU_TYPES);

    public static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.m_135788_(new ResourceLocation("minecraft", name));
    }

    private static <T> MappedRegistry<T> make(String name) {
        return new MappedRegistry<>(key(name));
    }

    /**
     * Only three keys are defined here; Forge's Keys has one for each registry.
     */
    public static class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = key("block");
        public static final ResourceKey<Registry<Item>> ITEMS = key("item");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = key("sound_event");
    }
}

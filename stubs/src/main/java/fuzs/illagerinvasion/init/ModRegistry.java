// Stand-in for Illager Invasion's ModRegistry: the entries goety_integration uses.
package fuzs.illagerinvasion.init;

import fuzs.illagerinvasion.world.entity.monster.Invoker;
import fuzs.illagerinvasion.world.level.block.MagicFireBlock;
import java.util.function.Supplier;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class ModRegistry {
    private static final String ID = "illagerinvasion";
    private static final DeferredRegister<net.minecraft.world.level.block.Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ID);

    public static final RegistryObject<MagicFireBlock> MAGIC_FIRE_BLOCK = BLOCKS.register("magic_fire",
            () -> new MagicFireBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_().m_60953_(state -> 15)));
    public static final RegistryObject<Item> PLATINUM_INFUSED_HATCHET_ITEM = ITEMS.register("platinum_infused_hatchet", () -> new Item(new Item.Properties()));

    public static final RegistryObject<EntityType<Invoker>> INVOKER_ENTITY_TYPE = ENTITY_TYPES.register("invoker",
            () -> EntityType.Builder.<Invoker>m_20704_(Invoker::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("invoker"));
    /** Only the type's size is used: goety_integration builds its own entities with these types, never Illager Invasion's. */
    public static final RegistryObject<EntityType<Entity>> INVOKER_FANGS_ENTITY_TYPE = ENTITY_TYPES.register("invoker_fangs",
            () -> EntityType.Builder.<Entity>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.5F, 0.8F).m_20712_("invoker_fangs"));
    /**
     * Like the fangs type above, its factory gives null, so no skull bolt entity is ever built
     * from this type, whereas Illager Invasion's type builds its own skull bolt projectile.
     */
    public static final RegistryObject<EntityType<Entity>> SKULL_BOLT_ENTITY_TYPE = ENTITY_TYPES.register("skull_bolt",
            () -> EntityType.Builder.<Entity>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.3125F, 0.3125F).m_20712_("skull_bolt"));

    public static final RegistryObject<SoundEvent> BASHER_AMBIENT_SOUND_EVENT = sound("entity.basher.ambient");
    public static final RegistryObject<SoundEvent> BASHER_CELEBRATE_SOUND_EVENT = sound("entity.basher.celebrate");
    public static final RegistryObject<SoundEvent> BASHER_DEATH_SOUND_EVENT = sound("entity.basher.death");
    public static final RegistryObject<SoundEvent> BASHER_HURT_SOUND_EVENT = sound("entity.basher.hurt");
    public static final RegistryObject<SoundEvent> INVOKER_FANGS_CAST_SOUND_EVENT = sound("entity.invoker.fangs_cast");
    public static final RegistryObject<SoundEvent> INVOKER_FANGS_SOUND_EVENT = sound("entity.invoker_fangs.attack");
    public static final RegistryObject<SoundEvent> SORCERER_CAST_SOUND_EVENT = sound("entity.sorcerer.cast");
    public static final RegistryObject<SoundEvent> SORCERER_COMPLETE_CAST_SOUND_EVENT = sound("entity.sorcerer.complete_cast");
    public static final RegistryObject<SoundEvent> SURRENDERED_AMBIENT_SOUND_EVENT = sound("entity.surrendered.ambient");
    public static final RegistryObject<SoundEvent> SURRENDERED_CHARGE_SOUND_EVENT = sound("entity.surrendered.charge");
    public static final RegistryObject<SoundEvent> SURRENDERED_DEATH_SOUND_EVENT = sound("entity.surrendered.death");
    public static final RegistryObject<SoundEvent> SURRENDERED_HURT_SOUND_EVENT = sound("entity.surrendered.hurt");

    /**
     * This particle type is made here and never put in the particle registry, unlike Illager
     * Invasion's magic flame, which is registered under the mod's id.
     */
    private static final SimpleParticleType MAGIC_FLAME = new SimpleParticleType(false);
    public static final Supplier<SimpleParticleType> MAGIC_FLAME_PARTICLE_TYPE = () -> MAGIC_FLAME;

    static {
        // Registered when first used (Illager Invasion itself is not loaded on the stand-in host): blocks, items, then the rest.
        IEventBus bus = BusBuilder.builder();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITY_TYPES.register(bus);
        SOUNDS.register(bus);
        for (var registry : java.util.List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.SOUND_EVENTS)) {
            bus.post(new RegisterEvent(registry));
        }
        DefaultAttributes.put(INVOKER_ENTITY_TYPE.get(), Invoker.createAttributes().m_22265_());
    }

    private ModRegistry() {
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(ID, name)));
    }
}

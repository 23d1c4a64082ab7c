// Stand-in for Minecraft's EntityType: only what goety_integration calls.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /** ENDERMAN */
    public static final EntityType<?> f_20566_ = ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("enderman"), new EntityType<>(null, MobCategory.MONSTER, new EntityDimensions(0.6F, 2.9F)));

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    /** by: the type named by the tag's "id". */
    public static Optional<EntityType<?>> m_20637_(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        return Optional.ofNullable(id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id));
    }

    /** loadEntityRecursive: builds the tag's entity, loads the tag into it, then applies the function. */
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> then) {
        Entity entity = m_20637_(tag).map(type -> (Entity) type.m_20615_(level)).orElse(null);
        if (entity == null) return null;
        entity.m_20258_(tag);
        return then.apply(entity);
    }

    /** create: builds a new entity of this type in the level. */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** getDescriptionId: "entity.ns.path" from the registered id. */
    public String m_20675_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_();
    }

    /** getAABB: the type's box standing at the point. */
    public AABB m_20585_(double x, double y, double z) {
        return dimensions.makeBoundingBox(x, y, z);
    }

    /** getDimensions */
    public EntityDimensions m_20680_() {
        return dimensions;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            dimensions = new EntityDimensions(width, height);
            return this;
        }

        /** clientTrackingRange: network only. */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        /** build: the id is kept by the registry that takes the type. */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions);
        }
    }
}

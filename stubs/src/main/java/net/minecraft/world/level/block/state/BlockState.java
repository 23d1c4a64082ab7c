// Stand-in for Minecraft's BlockState: only what goety_integration calls.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with one value per property; there is one object per combination. */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_() {
        return owner;
    }

    /** is */
    public boolean m_60713_(Block block) {
        return owner == block;
    }

    /** is: the block is in the tag */
    public boolean m_204336_(TagKey<Block> tag) {
        return tag.contains(owner);
    }

    /** isAir */
    public boolean m_60795_() {
        return owner == Blocks.f_50016_;
    }

    /** canBeReplaced: by a block being placed; air can be, and no stand-in block is built replaceable */
    public boolean m_60629_(BlockPlaceContext context) {
        return m_60795_();
    }

    /** hasProperty */
    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    /** getValue */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.m_6908_().get(property.m_6908_().indexOf(value));
    }

    /** setValue: the state of the same block with this one value changed */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        Map<Property<?>, Comparable<?>> changed = new java.util.LinkedHashMap<>(values);
        changed.put(property, value);
        return owner.m_49965_().state(changed);
    }

    /** getDestroySpeed */
    public float m_60800_(BlockGetter level, BlockPos pos) {
        return owner.properties.destroyTime;
    }

    /** getCollisionShape: a full block for blocks with collision, else empty */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return owner.hasCollision() ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    /** isSolid */
    public boolean m_280296_() {
        return !m_60795_() && owner.hasCollision();
    }

    /** isFaceSturdy: a full block (collides and occludes) */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        return m_280296_() && owner.properties.canOcclude;
    }

    @Override
    public String toString() {
        return owner + (values.isEmpty() ? "" : values.toString());
    }
}

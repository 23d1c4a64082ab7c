// Stand-in for Minecraft's BlockBehaviour: only what goety_integration calls.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

/** The overridable behaviour of a block and the properties it was built with. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** use: PASS unless a block reacts */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** onPlace */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    /** onRemove: drops the block entity when the block itself changes */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (this instanceof EntityBlock && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }

    /** tick: a scheduled tick */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** entityInside: an entity's box overlaps this block */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    /** getDrops: rolls the block's loot table ns:blocks/path */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (id == null) return List.of();
        // Minecraft adds the block state and builds the parameters with the block parameter set;
        // neither happens here, and null is passed instead.
        LootParams params = builder.m_287235_(null);
        return params.m_78952_().m_7654_().m_278653_()
                .m_278676_(new ResourceLocation(id.getNamespace(), "blocks/" + id.getPath())).m_287195_(params);
    }

    /** canSurvive: whether the block can stay at the position */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    /** getExplosionResistance */
    public float m_155943_() {
        return properties.explosionResistance;
    }

    /** True unless built with noCollission. */
    public boolean hasCollision() {
        return properties.hasCollision;
    }

    /** The block's properties. */
    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean hasCollision = true;
        boolean canOcclude = true;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** mapColor */
        public Properties m_284180_(MapColor color) {
            // The colour is ignored here; Minecraft stores it as the block's map colour.
            return this;
        }

        /** instrument */
        public Properties m_280658_(NoteBlockInstrument instrument) {
            return this;
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() {
            // Does nothing here; in Minecraft the block then drops its loot only when mined with
            // the right tool.
            return this;
        }

        /** lightLevel (light is not modelled) */
        public Properties m_60953_(ToIntFunction<BlockState> light) {
            return this;
        }

        /** strength */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        /** strength: destroy time and explosion resistance */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType sound) {
            // The sound type is ignored here, unlike Minecraft, which keeps it for the block's
            // sounds.
            return this;
        }

        /** isRedstoneConductor */
        public Properties m_60971_(StatePredicate predicate) {
            // The predicate is ignored here; Minecraft uses it to decide whether the block
            // conducts redstone.
            return this;
        }

        /** noOcclusion */
        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        /** noCollission */
        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        /** instabreak */
        public Properties m_60966_() {
            return m_60978_(0.0F);
        }
    }

    @FunctionalInterface
    public interface StatePredicate {
        /** test */
        boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
    }
}

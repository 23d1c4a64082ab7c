// Stand-in for Minecraft's BlockItem: only what goety_integration calls.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The item of a block: using it on a block face places the block. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        Block.registerItem(block, this);
    }

    /** getBlock */
    public Block m_40614_() {
        return block;
    }

    /**
     * useOn: into an air position, places the block's getStateForPlacement state, loads the stack's BlockEntityTag into
     * its block entity, calls setPlacedBy and uses up one item (not for creative players).
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        Level level = place.m_43725_();
        BlockPos pos = place.m_8083_();
        if (!level.m_8055_(pos).m_60795_()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(place);
        if (state == null || !level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        ItemStack stack = place.m_43722_();
        Player player = place.m_43723_();
        CompoundTag data = m_186336_(stack);
        BlockEntity be = level.m_7702_(pos);
        if (data != null && be != null) be.m_142466_(data);
        BlockState placed = level.m_8055_(pos);
        placed.m_60734_().m_6402_(level, pos, placed, player, stack);
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** getBlockEntityData: the stack's BlockEntityTag */
    public static CompoundTag m_186336_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128425_("BlockEntityTag", 10) ? tag.m_128469_("BlockEntityTag") : null;
    }

    @Override
    public String m_5524_() {
        return block.m_7705_();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        block.m_5871_(stack, level, tooltip, flag);
    }
}

// Stand-in for Minecraft's BlockPlaceContext: only what goety_integration calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Placing a block: it goes into the clicked block when that is air, else next to the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
    }

    /** getClickedPos: where the block goes */
    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = super.m_8083_();
        if (m_43725_().m_8055_(clicked).m_60795_()) return clicked;
        return clicked.m_7918_(m_43719_().getStepX(), m_43719_().getStepY(), m_43719_().getStepZ());
    }
}

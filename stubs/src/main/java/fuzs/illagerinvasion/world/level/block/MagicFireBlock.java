// Stand-in for Illager Invasion's MagicFireBlock: fire that hurts, with magic, whatever stands in it.
package fuzs.illagerinvasion.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class MagicFireBlock extends Block {
    public MagicFireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** canSurvive: needs a non-air block below. */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return !level.m_8055_(pos.m_7495_()).m_60795_();
    }

    /** entityInside: on the server, 1 magic damage each touch (the victim's invulnerability time spaces the hits). */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.f_46443_) entity.m_6469_(level.m_269111_().m_269425_(), 1.0F);
    }
}

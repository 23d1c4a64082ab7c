// Stand-in for Illager Invasion's SetMagicFireUtil: lights magic fire under a target.
package fuzs.illagerinvasion.util;

import fuzs.illagerinvasion.init.ModRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class SetMagicFireUtil {
    private SetMagicFireUtil() {
    }

    /** Places magic fire at the target's block when that block is air and the fire can stay there. */
    public static void trySetFire(LivingEntity target, ServerLevel level) {
        BlockPos pos = target.m_20183_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() && ModRegistry.MAGIC_FIRE_BLOCK.get().m_7898_(state, level, pos)) {
            level.m_7731_(pos, ModRegistry.MAGIC_FIRE_BLOCK.get().m_49966_(), 3);
        }
    }
}

/*
 * Places a magic fire block on the server at a living entity's position or at a given block
 * position, but only where the current block state passes both checks. With an owner, the GINTMod
 * ally fire is used and its block entity records the owner's id. Without one, the illager invasion
 * registry's magic fire is placed.
 */
package com.weldevio.goety_integration.util;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.blockentity.AllyMagicFireBlockEntity;

import fuzs.illagerinvasion.init.ModRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SetMagicFireUtil {

    public static void trySetFire(LivingEntity target, ServerLevel level) {
        trySetFireAt(target.m_20183_(), level);
    }

    /**
     * A null owner gives the same result as the two-argument overload.
     */
    public static void trySetFire(LivingEntity target, ServerLevel level, @Nullable LivingEntity owner) {
        trySetFireAt(target.m_20183_(), level, owner);
    }

    private static void trySetFireAt(BlockPos pos, ServerLevel level) {
        BlockState state = level.m_8055_(pos);
        // Both tests run on the state already at pos, and the second asks the fire block itself.
        if (state.m_60795_() && ModRegistry.MAGIC_FIRE_BLOCK.get().m_7898_(state, level, pos)) {
            level.m_7731_(pos, ModRegistry.MAGIC_FIRE_BLOCK.get().m_49966_(), 3);
        }
    }

    public static void trySetFireAt(BlockPos pos, ServerLevel level, @Nullable LivingEntity owner) {
        if (owner == null) {
            // No owner: place the ordinary magic fire instead of the ally variant
            trySetFireAt(pos, level);
        } else {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_() && GINTMod.ALLY_MAGIC_FIRE.get().m_7898_(state, level, pos)) {
                level.m_7731_(pos, GINTMod.ALLY_MAGIC_FIRE.get().m_49966_(), 3);
                // Remember who lit the fire so its block entity can tell allies apart
                if (level.m_7702_(pos) instanceof AllyMagicFireBlockEntity be) {
                    be.setOwner(owner.m_20148_());
                }
            }
        }
    }
}

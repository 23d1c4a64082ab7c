/*
 * Ritual type named "soulgather" for Goety's dark altar. Its requirement passes at once inside
 * three biomes. Elsewhere it scans the cube around the position and needs at least 16 ecto soul
 * sand blocks, then 16 ectoplasm blocks, and reports the first shortfall to the player. While the
 * ritual runs, onPerformRitual scatters soul ember particles above the altar; onFinishRitual sends
 * a burst, a ring of particles and a god ray. Both effects run only on a ServerLevel.
 */
package com.weldevio.goety_integration.common.ritual.Type;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import net.jadenxgamer.netherexp.registry.block.JNEBlocks;
import net.jadenxgamer.netherexp.registry.fluid.JNEFluids;
import net.jadenxgamer.netherexp.registry.particle.JNEParticleTypes;
import net.jadenxgamer.netherexp.registry.worldgen.JNEBiomes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class SoulgatherRitualType implements IRitualType {

    @Override
    public String getName() {
        return "soulgather";
    }

    @Override
    public ItemStack getJeiIcon() {
        return new ItemStack(JNEBlocks.ECTO_SOUL_SAND.get());
    }

    @Override
    public boolean getRequirement(RitualBlockEntity tileEntity, @Nullable Player player, BlockPos pos, Level level) {
        // 在这些生物群系中无需额外方块条件
        boolean inSoulBiome = level.m_204166_(pos).m_203565_(Biomes.f_48199_)
                || level.m_204166_(pos).m_203565_(JNEBiomes.BLACK_ICE_GLACIERS)
                || level.m_204166_(pos).m_203565_(Biomes.f_220594_);
        if (inSoulBiome) {
            return true;
        } else {
            // 检查周围外质灵魂沙和外质的数量
            Predicate<BlockState> soulSand = state -> state.m_60713_(JNEBlocks.ECTO_SOUL_SAND.get());
            Predicate<BlockState> ectoplasm = state -> state.m_60713_(JNEFluids.ECTOPLASM.get());

            // A radius of 8 means each check scans a 17×17×17 cube, or 4913 positions.
            int range = 8; // 半径8格
            // Soul sand is checked first, so when both are short the player is told only about
            // soul sand.
            boolean enoughSoulSand = hasEnoughBlocks(level, pos, soulSand, 16, range);
            if (!enoughSoulSand) {
                // Player may be null, so the message is sent only when one is present; the
                // translated message takes the missing block's name as its argument.
                if (player != null) {
                    player.m_5661_(Component.m_237110_("info.goety.ritual.structure.noBlocks", JNEBlocks.ECTO_SOUL_SAND.get().m_49954_()), true);
                }
                return false;
            }

            boolean enoughEctoplasm = hasEnoughBlocks(level, pos, ectoplasm, 16, range);
            if (!enoughEctoplasm) {
                if (player != null) {
                    player.m_5661_(Component.m_237110_("info.goety.ritual.structure.noBlocks", JNEFluids.ECTOPLASM.get().m_49954_()), true);
                }
                return false;
            }

            return true;
        }
    }


    /**
     * Tests every position in the inclusive cube from center minus radius to center plus radius on
     * all three axes, then compares the total to count; it does not stop early once count is
     * reached. AtomicInteger is used because the lambda cannot assign to a local int. Example:
     * radius 8 and count 16 need 16 matches out of 4913 positions.
     */
    private boolean hasEnoughBlocks(Level level, BlockPos center, Predicate<BlockState> predicate,
                                    final int count, final int radius) {
        AtomicInteger matchCount = new AtomicInteger();
        BlockPos.m_121940_(center.m_7918_(-radius, -radius, -radius),
                        center.m_7918_(radius, radius, radius))
                .forEach(blockPos -> {
                    if (predicate.test(level.m_8055_(blockPos))) {
                        matchCount.getAndIncrement();
                    }
                });
        return matchCount.get() >= count;
    }

    @Override
    public void onPerformRitual(Level world, BlockPos darkAltarPos, DarkAltarBlockEntity tileEntity,
                                Player castingPlayer, ItemStack activationItem) {
        // Particles are sent through ServerLevel, so on any other level this does nothing.
        if (!(world instanceof ServerLevel serverLevel)) return;


        Vec3 center = darkAltarPos.m_252807_();

        // 祭坛上方随机散布的灵魂余烬粒子
        for (int i = 0; i < 5; i++) {
            // The offset is (r - 0.5) * 1.5, so a random value of 0.9 gives 0.6 blocks; values in
            // [0, 1) stay within ±0.75.
            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 1.5;
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 1.5;
            serverLevel.m_8767_(JNEParticleTypes.SOUL_EMBER.get(),
                    center.f_82479_ + offsetX, center.f_82480_ + 0.5, center.f_82481_ + offsetZ,
                    1, 0.0, 0.1, 0.0, 0.02);
        }
    }

    @Override
    public void onFinishRitual(Level world, BlockPos darkAltarPos, DarkAltarBlockEntity tileEntity,
                               Player castingPlayer, ItemStack activationItem) {
        // Same server-only guard as onPerformRitual.
        if (!(world instanceof ServerLevel serverLevel)) return;

        Vec3 center = darkAltarPos.m_252807_();

        // 终点爆发：明亮的灵魂火焰粒子（高空散开）
        serverLevel.m_8767_(ParticleTypes.f_123745_, center.f_82479_, center.f_82480_ + 1.0, center.f_82481_,
                30, 0.3, 0.5, 0.3, 0.03);
        // 地面灵魂粒子环（密集上升）
        double radius = 2.5;
        int particles = 24;
        for (int i = 0; i < particles; i++) {
            // Gives 24 evenly spaced angles 15 degrees apart; i = 6 gives π/2, which puts that
            // point 2.5 blocks along +z from the center.
            double angle = 2 * Math.PI * i / particles;
            double x = center.f_82479_ + radius * Math.cos(angle);
            double z = center.f_82481_ + radius * Math.sin(angle);
            serverLevel.m_8767_(ParticleTypes.f_123746_,
                    x, center.f_82480_ + 0.8, z,
                    2, 0.0, 0.2, 0.0, 0.02);
        }
        // This hex colour tints the god ray centred on the altar.
        ColorUtil soulColor = new ColorUtil(0x9370DB);
        ServerParticleUtil.sendStretchedGodRay(serverLevel, center.f_82479_, center.f_82480_, center.f_82481_, soulColor);
    }
}

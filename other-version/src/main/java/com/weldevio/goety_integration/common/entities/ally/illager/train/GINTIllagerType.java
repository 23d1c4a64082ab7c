/*
 * Picks which servant entity type the blocks around a position call for, and which mob may be
 * turned into it. getIllager builds one RitualChecker and tests the recipes in a fixed order,
 * returning the first match or null. canSpawn is true exactly when that result is non-null, and
 * mobCanTrainTo reruns the scan to choose the required source mob.
 */
package com.weldevio.goety_integration.common.entities.ally.illager.train;

import com.Polarice3.Goety.api.entities.ally.illager.ITrainIllager;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.Polarice3.Goety.common.ritual.RitualChecker;
import com.Polarice3.Goety.utils.BlockFinder;
import com.weldevio.goety_integration.GIMod;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.BlastFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.MagmaBlock;
import net.minecraft.world.level.block.SmithingTableBlock;
import net.minecraftforge.common.Tags;

public class GINTIllagerType implements ITrainIllager {
    @Override
    public boolean canSpawn(Level level, BlockPos blockPos, int radius) {
        // Rebuilds the checker and repeats every test on each call, since nothing from an earlier
        // scan is kept.
        return this.getIllager(level, blockPos, radius) != null;
    }

    @Override
    public boolean mobCanTrainTo(Mob mob, Level level, BlockPos blockPos, int radius) {
        // The source mob depends on the recipe found now: an inquisitor needs a BASHER_SERVANT, a
        // provoker a NEOLLAGER, and a basher a VINDICATOR_SERVANT. A marauder, and also no recipe
        // at all, fall through to accepting any Neollager instance.
        EntityType<?> type = this.getIllager(level, blockPos, radius);
        if (type == GIMod.INQUISITOR_SERVANT.get()){
            return mob.m_6095_() == GIMod.BASHER_SERVANT.get();
        } else if (type == GIMod.PROVOKER_SERVANT.get()) {
            return mob.m_6095_() == ModEntityType.NEOLLAGER.get();
        } else if (type == GIMod.BASHER_SERVANT.get()) {
            return mob.m_6095_() == ModEntityType.VINDICATOR_SERVANT.get();
        }
        return mob instanceof Neollager;
    }

    @Override
    public EntityType<? extends Mob> getIllager(Level level, BlockPos blockPos, int radius) {
        // One checker serves every test, so all recipes read the same area around blockPos. The
        // inquisitor, tested first, needs all thirteen hasBlocks tests, including 102 blocks whose
        // m_7705_ contains "bricks" and 72 of f_13032_. A single failure moves on to the marauder.
        RitualChecker ritualChecker = new RitualChecker(level, blockPos, (blockState) -> {
            return true;
        }, radius, 0);
        // Checked in order: inquisitor, marauder, provoker, basher
        if (!ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof AnvilBlock, 1)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof SmithingTableBlock, 1)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_204336_(Tags.Blocks.FENCES_WOODEN), 3)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_60713_(ModBlocks.PALE_STEEL_BLOCK.get()), 16)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof BlastFurnaceBlock, 2)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_204336_(BlockTags.f_13028_), 2)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_204336_(Tags.Blocks.SAND), 15)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof MagmaBlock, 6)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof CarvedPumpkinBlock, 3)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof CactusBlock, 10)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof ChainBlock, 21)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_60734_().m_7705_().contains("bricks"), 102)
                || !ritualChecker.hasBlocks((blockState) -> blockState.m_204336_(BlockTags.f_13032_), 72)) {
            // The marauder needs six tests: 2 of f_50335_ or f_50716_, 32 of f_13090_, a crafting
            // table, 2 carved pumpkins, 16 wooden fences and a furnace. Any failure moves on to
            // the provoker and basher.
            if (!ritualChecker.hasBlocks((blockState) -> blockState.m_60713_(Blocks.f_50335_) || blockState.m_60713_(Blocks.f_50716_), 2)
                    || !ritualChecker.hasBlocks((blockState) -> blockState.m_204336_(BlockTags.f_13090_), 32)
                    || !ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof CraftingTableBlock, 1)
                    || !ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof CarvedPumpkinBlock, 2)
                    || !ritualChecker.hasBlocks((blockState) -> blockState.m_204336_(Tags.Blocks.FENCES_WOODEN), 16)
                    || !ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof FurnaceBlock, 1)) {
                // This reuses the marauder's f_50335_, pumpkin and fence tests. A site passing
                // them reaches here only when the 32 f_13090_, the crafting table or the furnace
                // is missing. The provoker also needs getNearbyEnchantPower with 8, 2 of f_13028_
                // and 10 of f_13089_.
                if (ritualChecker.hasBlocks((blockState) -> blockState.m_60713_(Blocks.f_50335_) || blockState.m_60713_(Blocks.f_50716_), 2)
                        && BlockFinder.getNearbyEnchantPower(level, blockPos, radius, 8)
                        && ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof CarvedPumpkinBlock, 2)
                        && ritualChecker.hasBlocks((blockState) -> blockState.m_204336_(Tags.Blocks.FENCES_WOODEN), 16)
                        && ritualChecker.hasBlocks((state) -> state.m_204336_(BlockTags.f_13028_), 2)
                        && ritualChecker.hasBlocks((blockState) -> blockState.m_204336_(BlockTags.f_13089_), 10)) {
                    return GIMod.PROVOKER_SERVANT.get();
                } else if (ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof SmithingTableBlock, 1)
                        && ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof CraftingTableBlock, 1)
                        && ritualChecker.hasBlocks((blockState) -> blockState.m_204336_(Tags.Blocks.FENCES_WOODEN), 3)
                        && ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof BlastFurnaceBlock, 1)
                        && ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof CarvedPumpkinBlock, 3)
                        && ritualChecker.hasBlocks((blockState) -> blockState.m_60734_().m_7705_().contains("bricks"), 32)
                        && ritualChecker.hasBlocks((blockState) -> blockState.m_204336_(BlockTags.f_13032_), 20)
                        && ritualChecker.hasBlocks((blockState) -> blockState.m_204336_(BlockTags.f_13028_), 1)
                        && ritualChecker.hasBlocks((blockState) -> blockState.m_60734_() instanceof FurnaceBlock, 1)) {
                    // Tried only after the provoker fails, and needs all nine tests, with 32
                    // "bricks" blocks and 20 of f_13032_ against the inquisitor's 102 and 72.
                    return GIMod.BASHER_SERVANT.get();
                }
            } else {
                // Every marauder test passed, so this wins even if the site would also meet the
                // provoker or basher needs.
                return GIMod.MARAUDER_SERVANT.get();
            }
        } else {
            return GIMod.INQUISITOR_SERVANT.get();
        }
        // Reached when neither provoker nor basher matched; canSpawn then reports false and
        // mobCanTrainTo falls back to the Neollager check.
        return null;
    }
}

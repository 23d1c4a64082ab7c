/*
 * Decides which illager servant a training site around a position can produce, and which existing
 * mob may be trained into it. getIllager builds one RitualChecker over the radius and tests four
 * servant requirement sets in a fixed order, then a fifth as a fallback. It returns the type for
 * the first set whose every check passes, or null when none does. canSpawn and mobCanTrainTo both
 * call getIllager, so every call rescans the area.
 */
package com.weldevio.goety_integration.common.entities.ally.illager.train;

import com.Polarice3.Goety.api.entities.ally.illager.ITrainIllager;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.Polarice3.Goety.common.ritual.RitualChecker;
import com.Polarice3.Goety.utils.BlockFinder;
import com.weldevio.goety_integration.GINTMod;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.BlastFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BrewingStandBlock;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.FletchingTableBlock;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.MagmaBlock;
import net.minecraft.world.level.block.SmithingTableBlock;
import net.minecraftforge.common.Tags;

public class GINTIllagerType implements ITrainIllager {
    @Override
    public boolean canSpawn(Level level, BlockPos blockPos, int radius) {
        // A null from getIllager means the site satisfies none of the five requirement sets.
        return this.getIllager(level, blockPos, radius) != null;
    }

    @Override
    public boolean mobCanTrainTo(Mob mob, Level level, BlockPos blockPos, int radius) {
        // Each of these three result types needs one specific source mob: Inquisitor needs a
        // Basher servant, Provoker a Neollager entity type and Basher a Vindicator servant, all
        // compared by exact entity type.
        EntityType<?> type = this.getIllager(level, blockPos, radius);
        if (type == GINTMod.INQUISITOR_SERVANT.get()) {
            return mob.m_6095_() == GINTMod.BASHER_SERVANT.get();
        } else if (type == GINTMod.PROVOKER_SERVANT.get()) {
            return mob.m_6095_() == ModEntityType.NEOLLAGER.get();
        } else if (type == GINTMod.BASHER_SERVANT.get()) {
            return mob.m_6095_() == ModEntityType.VINDICATOR_SERVANT.get();
        }
        // Marauder and Alchemist results, and also a null result, reach this line and accept any
        // Neollager instance, subclasses included.
        return mob instanceof Neollager;
    }

    public EntityType<? extends Mob> getIllager(Level level, BlockPos blockPos, int radius) {
        // The block predicate given here accepts every state, so only the per-requirement
        // predicates passed to hasBlocks filter blocks. One checker serves every tier.
        RitualChecker ritualChecker = new RitualChecker(level, blockPos, blockState -> true, radius, 0);
        // Tiers are tried in this order and the first full match wins, so a site meeting several
        // sets yields the earliest. Each && chain stops at its first failing check, skipping later
        // scans in that tier. The "bricks" test is a case-sensitive substring match on each
        // block's m_7705_ string, so any block whose string contains it adds to the 102.
        if (ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof AnvilBlock, 1)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof SmithingTableBlock, 1)
                && ritualChecker.hasBlocks((p) -> p.m_204336_(Tags.Blocks.FENCES_WOODEN), 3)
                && ritualChecker.hasBlocks((p) -> p.m_60713_(ModBlocks.PALE_STEEL_BLOCK.get()), 16)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof BlastFurnaceBlock, 2)
                && ritualChecker.hasBlocks((p) -> p.m_204336_(BlockTags.f_13028_), 2)
                && ritualChecker.hasBlocks((p) -> p.m_204336_(Tags.Blocks.SAND), 15)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof MagmaBlock, 6)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof CarvedPumpkinBlock, 3)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof CactusBlock, 10)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof ChainBlock, 21)
                && ritualChecker.hasBlocks((p) -> p.m_60734_().m_7705_().contains("bricks"), 102)
                && ritualChecker.hasBlocks((p) -> p.m_204336_(BlockTags.f_13032_), 72)) {
            return GINTMod.INQUISITOR_SERVANT.get();
        } else if (ritualChecker.hasBlocks((p) -> p.m_60713_(Blocks.f_50335_) || p.m_60713_(Blocks.f_50716_), 2)
                && ritualChecker.hasBlocks((p) -> p.m_204336_(BlockTags.f_13090_), 32)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof CraftingTableBlock, 1)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof CarvedPumpkinBlock, 2)
                && ritualChecker.hasBlocks((p) -> p.m_204336_(Tags.Blocks.FENCES_WOODEN), 16)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof FurnaceBlock, 1)) {
            // Marauder, Alchemist and Provoker all begin with 2 blocks that are either
            // Blocks.f_50335_ or Blocks.f_50716_. Marauder is told apart by 32 of
            // BlockTags.f_13090_ plus a crafting table and a furnace.
            return GINTMod.MARAUDER_SERVANT.get();
        } else if (ritualChecker.hasBlocks((p) -> p.m_60713_(Blocks.f_50335_) || p.m_60713_(Blocks.f_50716_), 2)
                && ritualChecker.hasBlocks((p) -> p.m_204336_(BlockTags.f_13090_), 16)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof FletchingTableBlock, 2)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof BrewingStandBlock, 2)
                && ritualChecker.hasBlocks((p) -> p.m_60713_(ModBlocks.WITCH_POLE.get()), 1)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof CarvedPumpkinBlock, 2)
                && ritualChecker.hasBlocks((p) -> p.m_204336_(Tags.Blocks.FENCES_WOODEN), 16)) {
            // Alchemist needs only 16 of BlockTags.f_13090_ but adds fletching tables, brewing
            // stands and a witch pole.
            return GINTMod.ALCHEMIST_SERVANT.get();
        } else if (ritualChecker.hasBlocks((p) -> p.m_60713_(Blocks.f_50335_) || p.m_60713_(Blocks.f_50716_), 2)
                && BlockFinder.getNearbyEnchantPower(level, blockPos, radius, 8)
                && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof CarvedPumpkinBlock, 2)
                && ritualChecker.hasBlocks((p) -> p.m_204336_(Tags.Blocks.FENCES_WOODEN), 16)
                && ritualChecker.hasBlocks((p) -> p.m_204336_(BlockTags.f_13028_), 2)
                && ritualChecker.hasBlocks((p) -> p.m_204336_(BlockTags.f_13089_), 10)) {
            // Provoker swaps one block count for BlockFinder.getNearbyEnchantPower over the same
            // radius, with 8 as its threshold argument.
            return GINTMod.PROVOKER_SERVANT.get();
        } else {
            // Basher is the last resort. When its nine checks also fail, getIllager returns null
            // and canSpawn reports false.
            return ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof SmithingTableBlock, 1)
                    && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof CraftingTableBlock, 1)
                    && ritualChecker.hasBlocks((p) -> p.m_204336_(Tags.Blocks.FENCES_WOODEN), 3)
                    && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof BlastFurnaceBlock, 1)
                    && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof CarvedPumpkinBlock, 3)
                    && ritualChecker.hasBlocks((p) -> p.m_60734_().m_7705_().contains("bricks"), 32)
                    && ritualChecker.hasBlocks((p) -> p.m_204336_(BlockTags.f_13032_), 20)
                    && ritualChecker.hasBlocks((p) -> p.m_204336_(BlockTags.f_13028_), 1)
                    && ritualChecker.hasBlocks((p) -> p.m_60734_() instanceof FurnaceBlock, 1) ? GINTMod.BASHER_SERVANT.get() : null;
        }
    }
}

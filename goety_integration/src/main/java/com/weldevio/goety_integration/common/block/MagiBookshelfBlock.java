/*
 * A plain block with fixed map colour, strength 1.5 and sound type. Through IForgeBlock it reports
 * an enchanting power bonus of 16 at any position. Its drop is always a single MAGI_RESIDUE item
 * rather than the block itself.
 */
package com.weldevio.goety_integration.common.block;

import com.weldevio.goety_integration.GINTMod;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraftforge.common.extensions.IForgeBlock;

public class MagiBookshelfBlock extends Block implements IForgeBlock {
  public MagiBookshelfBlock() {
    super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283825_)
            .m_60978_(1.5F)
            .m_60918_(SoundType.f_56736_));
  }

  @Override
  public float getEnchantPowerBonus(BlockState state, LevelReader level, BlockPos pos) {
    return 16f;
  }

  @Override
  public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
    // The loot builder is never read, so the tool used and its enchantments do not change this
    // drop.
    return Collections.singletonList(new ItemStack(GINTMod.MAGI_RESIDUE.get(), 1));
  }

}

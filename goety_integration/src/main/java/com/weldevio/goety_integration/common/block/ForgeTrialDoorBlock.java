/*
 * Places a door as one 3x3 grid of blocks that all share this block type, each carrying its facing
 * and its DoorPart. Placement is refused unless all nine positions can be replaced. Then, on the
 * server and only when an entity placed it, the grid is filled and each part's block entity is
 * given the centre position. Using a part or removing one recovers the centre by reversing that
 * part's offset, then hands the interaction or the teardown of the whole grid to the centre's
 * block entity. Block entities tick only on the server.
 */
package com.weldevio.goety_integration.common.block;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.blockentity.ForgeTrialDoorBlockEntity;
import com.weldevio.goety_integration.init.DoorPart;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class ForgeTrialDoorBlock extends Block implements EntityBlock {
  public static final DirectionProperty FACING = BlockStateProperties.f_61374_; // 方块朝向
  public static final EnumProperty<DoorPart> PART = EnumProperty.m_61587_("part", DoorPart.class); // 部分

  public ForgeTrialDoorBlock(BlockBehaviour.Properties properties) {
    super(properties);
    // This default state is the base for every part; placement then sets FACING from m_5573_, and
    // generateStructure sets PART.
    this.m_49959_(
            this.f_49792_.m_61090_()
                    .m_61124_(FACING, Direction.NORTH)
                    .m_61124_(PART, DoorPart.CENTER)
    );
  }

  @Override
  protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    builder.m_61104_(new Property[]{FACING, PART});
  }

  @Nullable
  @Override
  public BlockState m_5573_(BlockPlaceContext context) {
    // Refuse the placement unless every position of the 3x3 can be replaced.
    for (int x = -1; x <= 1; x++) {
      for (int y = -1; y <= 1; y++) {
        if (!context.m_43725_().m_8055_(context.m_8083_().m_7918_(x, y, 0)).m_60629_(context)) {
          return null;
        }
      }
    }
    // FACING is the opposite of the m_8125_ direction from the placement context.
    return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
  }

  @Override
  public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    // With a null placer no grid is generated, and only the single placed block remains.
    if (!level.f_46443_ && placer != null) { // 服务器端 + 玩家放置
      Direction facing = state.m_61143_(FACING);
      generateStructure(level, pos, facing);
    }
  }

  /**
   * 生成 3x3 带方块实体的结构。
   */
  private void generateStructure(Level level, BlockPos centerPos, Direction facing) {
    // Parts are offset along x and y only, whatever FACING is, so the door always lies in the x-y
    // plane. m_5573_ has already checked that every position of the 3x3 can be replaced.
    for (int x = -1; x <= 1; x++) {
      for (int y = -1; y <= 1; y++) {
        BlockPos partPos = centerPos.m_7918_(x, y, 0);
        // DoorPart.fromOffsets must return the part whose offset in getCenterPos is the negation
        // of (x, y); otherwise use and removal would resolve to the wrong block.
        DoorPart part = DoorPart.fromOffsets(x, y);
        BlockState partState = this.m_49966_()
                .m_61124_(FACING, facing)
                .m_61124_(PART, part);
        level.m_7731_(partPos, partState, 3); // 标志 3 包括通知更新和客户端同步
        // The block entity is read right after m_7731_, so it belongs to the part state that was
        // just set.
        BlockEntity be = level.m_7702_(partPos);
        if (be instanceof ForgeTrialDoorBlockEntity doorBe) {// 设置部分方块实体的 centerPos
          doorBe.setCenterPos(centerPos);
          // Every part gets the centre position, but only the centre part is flagged as the
          // centre.
          if (part == DoorPart.CENTER) {
            doorBe.setIsCenter(true);
          }
        }
      }
    }
  }

  @Override
  public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                   BlockHitResult hit) {
    if (level.f_46443_) {
      // The client reports SUCCESS without acting; the server does the actual handling.
      return InteractionResult.SUCCESS; // 客户端不处理
    }
    // 转发到中心块方块实体的 onUse 方法
    BlockPos centerPos = getCenterPos(state, pos);
    // A null centre means the state is not this block, so the use is passed on.
    if (centerPos == null) {
      return InteractionResult.PASS;
    }
    BlockEntity be = level.m_7702_(centerPos);
    if (be instanceof ForgeTrialDoorBlockEntity doorBe) {
      return doorBe.onUse(player, hand);
    }
    return InteractionResult.PASS;
  }

  /**
   * 获取中心块位置。
   */
  private BlockPos getCenterPos(BlockState state, BlockPos pos) {
    // Returns null when the state is not of this block, and callers then do nothing.
    if (!(state.m_60734_() instanceof ForgeTrialDoorBlock)) {
      return null;
    }
    DoorPart part = state.m_61143_(PART);
    int xOffset = 0;
    int yOffset = 0;
    // Each case negates the part's own offset from the centre. For example, TOP_LEFT sits at x-1,
    // y+1, so a TOP_LEFT part at (10, 65, 4) resolves to the centre at (11, 64, 4). Only x and y
    // change, whatever FACING is.
    switch (part) {
      case CENTER:
        xOffset = 0;
        yOffset = 0;
        break;
      case TOP:
        xOffset = 0;
        yOffset = -1;
        break;
      case BOTTOM:
        xOffset = 0;
        yOffset = 1;
        break;
      case LEFT:
        xOffset = 1;
        yOffset = 0;
        break;
      case RIGHT:
        xOffset = -1;
        yOffset = 0;
        break;
      case TOP_LEFT:
        xOffset = 1;
        yOffset = -1;
        break;
      case TOP_RIGHT:
        xOffset = -1;
        yOffset = -1;
        break;
      case BOTTOM_LEFT:
        xOffset = 1;
        yOffset = 1;
        break;
      case BOTTOM_RIGHT:
        xOffset = -1;
        yOffset = 1;
        break;
    }
    return pos.m_7918_(xOffset, yOffset, 0);
  }

  @Nullable
  @Override
  public BlockEntity m_142194_(BlockPos pos, BlockState state) {
    return new ForgeTrialDoorBlockEntity(pos, state);
  }

  @Nullable
  @Override
  public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                BlockEntityType<T> type) {
    if (level.f_46443_) {
      return null; // 客户端不 tick
    }
    // Only block entities of the FORGE_TRIAL_DOOR_BE type get a ticker; any other type receives
    // null.
    if (type == GINTMod.FORGE_TRIAL_DOOR_BE.get()) {
      return (lvl, pos, st, be) -> {
        if (be instanceof ForgeTrialDoorBlockEntity door) {
          door.tick();
        }
      };
    }
    return null;

  }

  @Override
  public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
    // Runs only when the position becomes a different block. Updates that keep this block, such as
    // a property change, skip both the teardown and the super call.
    if (!state.m_60713_(newState.m_60734_())) {
      if (!level.f_46443_) { // 服务器端
        BlockPos centerPos = getCenterPos(state, pos);
        if (centerPos != null) {
          // Removing any one part, the centre included, finds the centre by offset and asks its
          // block entity to remove the whole grid.
          BlockEntity be = level.m_7702_(centerPos);
          if (be instanceof ForgeTrialDoorBlockEntity doorBe) {
            doorBe.removeStructure(); // 移除整个结构
          }
        }
      }
      super.m_6810_(state, level, pos, newState, isMoving);
    }
  }
}

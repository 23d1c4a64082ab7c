/*
 * Hosts a ForgeSpawnerBlockEntity and stores its ForgeSpawnerState as a block-state property, so
 * the block's light follows the spawner state. On the server, using a spawn egg on the block sets
 * the spawner's entity and uses up one egg. The ticker sends server ticks to the spawner's
 * tickServer and client ticks to its tickClient. The item tooltip names the stored entity when the
 * item carries spawn data.
 */
package com.weldevio.goety_integration.common.block;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.blockentity.ForgeSpawnerBlockEntity;
import com.weldevio.goety_integration.common.blockentity.ForgeSpawnerState;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class ForgeSpawnerBlock extends BaseEntityBlock {

    /**
     * The same property object that GINTMod registers. Its value also sets the block's light
     * through lightLevel.
     */
    public static final EnumProperty<ForgeSpawnerState> STATE = GINTMod.FORGE_SPAWNER_STATE;

    public ForgeSpawnerBlock() {
        // The light level is read from the STATE value of each block state, so a state change
        // alone changes the emitted light.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_280658_(NoteBlockInstrument.BASEDRUM)
                .m_60999_()
                .m_60953_(state -> state.m_61143_(STATE).lightLevel())
                .m_60978_(50.0F)
                .m_60918_(SoundType.f_56743_)
                .m_60971_((state, level, pos) -> false)
                .m_60955_());
        // Newly placed spawners start in the INACTIVE state.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(STATE, ForgeSpawnerState.INACTIVE));
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer,
            InteractionHand pHand,
            BlockHitResult pHit) {
        // Only the server changes the spawner; on the client, and for any item that is not a spawn
        // egg, the click falls through to PASS.
        if (pLevel instanceof ServerLevel serverlevel) {
            BlockEntity blockentity = pLevel.m_7702_(pPos);
            if (blockentity instanceof ForgeSpawnerBlockEntity forgespawnerblockentity) {
                ItemStack itemstack = pPlayer.m_21120_(pHand);
                if (itemstack.m_41720_() instanceof SpawnEggItem spawneggitem) {
                    // Resolves the egg's entity type, taking the stack's tag into account, and
                    // hands it to the block entity together with the level's random source.
                    EntityType<?> entitytype = spawneggitem.m_43228_(itemstack.m_41783_());
                    forgespawnerblockentity.setEntityId(entitytype, serverlevel.m_213780_());
                    // Marks the block entity as changed and sends a block update with flags 3,
                    // which notifies neighbours and clients, so the new entity shows without
                    // reloading.
                    blockentity.m_6596_();
                    pLevel.m_7260_(pPos, pState, pState, 3);
                    pLevel.m_142346_(pPlayer, GameEvent.f_157792_, pPos);
                    // One egg is removed per use, and CONSUME ends further handling of the click.
                    itemstack.m_41774_(1);
                    return InteractionResult.CONSUME;
                }
            }
        }

        return InteractionResult.PASS;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Registers STATE, so every block state of this block carries exactly one
        // ForgeSpawnerState value.
        pBuilder.m_61104_(new Property[] { STATE });
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public @Nullable BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new ForgeSpawnerBlockEntity(pPos, pState);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState,
            BlockEntityType<T> pBlockEntityType) {
        // The ticker is chosen by level side: on a server level the lambda captures serverLevel,
        // so tickServer receives the ServerLevel type, and any other level gets tickClient.
        // m_152132_ yields a ticker only when the requested type matches FORGE_SPAWNER_BE.
        if (pLevel instanceof ServerLevel serverLevel) {
            return m_152132_(pBlockEntityType, GINTMod.FORGE_SPAWNER_BE.get(),
                    (level, pos, state, blockEntity) -> blockEntity.getForgeSpawner().tickServer(serverLevel, pos));
        } else {
            return m_152132_(pBlockEntityType, GINTMod.FORGE_SPAWNER_BE.get(),
                    (level, pos, state, blockEntity) -> blockEntity.getForgeSpawner().tickClient(level, pos));
        }
    }

    @Override
    public void m_5871_(ItemStack pStack, @Nullable BlockGetter pLevel, List<Component> pTooltip,
            TooltipFlag pFlag) {
        super.m_5871_(pStack, pLevel, pTooltip, pFlag);
        // When the item names a known entity, only that name is added. Otherwise a blank line and
        // the two generic spawner description lines are shown.
        Optional<Component> displayName = this.getSpawnEntityDisplayName(pStack);
        if (displayName.isPresent()) {
            pTooltip.add(displayName.get());
        } else {
            pTooltip.add(CommonComponents.f_237098_);
            pTooltip.add(
                    Component.m_237115_("block.minecraft.spawner.desc1").m_130940_(ChatFormatting.GRAY));
            pTooltip.add(CommonComponents.m_264333_()
                    .m_7220_(Component.m_237115_("block.minecraft.spawner.desc2").m_130940_(ChatFormatting.BLUE)));
        }

    }

    /**
     * Reads nextSpawnData.entity.id from the item's stored block entity data. A missing compound, an
     * id that fails to parse, or an id not in the entity registry gives empty.
     */
    private Optional<Component> getSpawnEntityDisplayName(ItemStack pStack) {
        CompoundTag compoundtag = BlockItem.m_186336_(pStack);
        if (compoundtag != null && compoundtag.m_128425_("nextSpawnData", 10)) {
            // Missing entity or id keys are read as empty values rather than throwing, so the id
            // is then judged by the parse and registry checks that follow.
            String entityId = compoundtag.m_128469_("nextSpawnData").m_128469_("entity").m_128461_("id");
            ResourceLocation resourcelocation = ResourceLocation.m_135820_(entityId);
            if (resourcelocation != null) {
                // Maps the registered entity type to its translatable description, shown in gray.
                return BuiltInRegistries.f_256780_.m_6612_(resourcelocation)
                        .map((type) -> Component.m_237115_(type.m_20675_())
                                .m_130940_(ChatFormatting.GRAY));
            }
        }

        return Optional.empty();
    }
}

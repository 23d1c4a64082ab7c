/*
 * Extends the magic fire block with a block entity that records an owner UUID, and passes entity
 * contact on to the parent handler only after filtering it. On the server, contact is dropped for
 * item entities, for a fire whose block entity has no owner, and for any entity that shouldIgnore
 * accepts. Every other entity gets the parent's fire behaviour. A fire placed on the server
 * schedules its own removal, so it is temporary.
 */
package com.weldevio.goety_integration.common.block;

import com.Polarice3.Goety.api.entities.IOwned;
import com.weldevio.goety_integration.common.blockentity.AllyMagicFireBlockEntity;

import fuzs.illagerinvasion.world.level.block.MagicFireBlock;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Magic Fire Block owned by an ally
 */
public class AllyMagicFireBlock extends MagicFireBlock implements EntityBlock {

    public AllyMagicFireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_6807_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pOldState, boolean pIsMoving) {
        // When f_46443_ is false, this schedules a tick for this block 160 game ticks ahead, about
        // eight seconds at 20 ticks per second. The tick handler below then removes the block.
        if (!pLevel.f_46443_) {
            pLevel.m_186460_(pPos, this, 160);
        }
    }

    /**
     * Removes the block at pPos with the moving flag false. Because this runs from the tick
     * scheduled when the block was placed, a fire placed on the server goes away after that delay
     * no matter what touched it.
     */
    @Override
    public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        pLevel.m_7471_(pPos, false);
    }

    @Override
    public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
        // Contact is judged only on the server side, where shouldIgnore can look up the owner
        // entity through a ServerLevel.
        if (pLevel.f_46443_) {
            return;
        }
        if (pEntity instanceof ItemEntity) {
            return; // 燃えたくない
        }

        BlockEntity be = pLevel.m_7702_(pPos);

        // If the block entity at pPos is missing or of another type, nothing happens, and the
        // parent's effect does not run either.
        if (be instanceof AllyMagicFireBlockEntity fire) {
            UUID ownerUUID = fire.getOwner();
            // A fire with no recorded owner harms no one rather than everyone.
            if (ownerUUID == null) {
                return;
            }
            if (shouldIgnore(pLevel, pEntity, ownerUUID)) {
                return;
            }
            super.m_7892_(pState, pLevel, pPos, pEntity);
        }
    }

    /**
     * Returns true for the owner itself, for any entity the living owner accepts through m_7307_,
     * and for an IOwned entity whose owner id equals the fire's owner. The last two checks need
     * the owner to be found in this ServerLevel as a LivingEntity. If it is absent, only the
     * direct UUID match spares anything.
     */
    private boolean shouldIgnore(Level pLevel, Entity pEntity, UUID ownerUUID) {
        // 持ち主なら無視
        if (pEntity.m_20148_().equals(ownerUUID)) {
            return true;
        }

        if (pLevel instanceof ServerLevel serverLevel) {
            Entity owner = serverLevel.m_8791_(ownerUUID);
            if (owner instanceof LivingEntity livingOwner) {

                // 同陣営
                if (livingOwner.m_7307_(pEntity)) {
                    return true;
                }

                // IOwned（例：召喚モブ）
                if (pEntity instanceof IOwned ownedEntity) {
                    UUID entityOwnerUUID = ownedEntity.getOwnerId();
                    // An owned entity with a null owner id is never spared by this branch.
                    if (entityOwnerUUID != null && entityOwnerUUID.equals(ownerUUID)) {
                        return true; // Ownerが同じなら無視
                    }
                }
            }
        }

        return false;
    }

    /**
     * Each fire gets its own AllyMagicFireBlockEntity, and the contact handler reads the owner
     * from it. Without one, the handler finds no owner and affects nothing.
     */
    @Override
    public @Nullable BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new AllyMagicFireBlockEntity(pPos, pState);
    }
}

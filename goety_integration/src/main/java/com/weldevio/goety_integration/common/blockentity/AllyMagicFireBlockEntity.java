/*
 * Keeps an optional owner UUID on a magic-fire block entity and carries it through the entity's
 * NBT save and load under the key Owner.
 */
package com.weldevio.goety_integration.common.blockentity;

import com.weldevio.goety_integration.GINTMod;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * アライマジックファイアのBlock Entity
 */
public class AllyMagicFireBlockEntity extends BlockEntity {
    /**
     * Null until setOwner is called, and still null after a load whose tag has no Owner entry, in
     * which case getOwner returns null.
     */
    private UUID ownerUUID;

    public AllyMagicFireBlockEntity(BlockPos pos, BlockState state) {
        super(GINTMod.ALLY_MAGIC_FIRE_BLOCKENTITY.get(), pos, state);
    }

    /**
     * 所有者を設定
     */
    public void setOwner(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
        this.m_6596_();
    }

    /**
     * 所有者を取得
     */
    public UUID getOwner() {
        return this.ownerUUID;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // A null owner writes nothing, so the next load finds no Owner entry and leaves the field
        // null.
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }
}

/*
 * Hosts a ForgeSpawner and connects it to the world. The spawner's data is saved into and loaded
 * from this entity's NBT. The update tag is built from that data plus the block's STATE property.
 * The spawner reads and writes its ForgeSpawnerState through the block state's FORGE_SPAWNER_STATE
 * property, using getState and setState. On the client, onDataPacket sends the packet's tag
 * through the same load path used for saved data.
 */
package com.weldevio.goety_integration.common.blockentity;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.block.ForgeSpawner;
import com.weldevio.goety_integration.common.block.ForgeSpawnerBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgeSpawnerBlockEntity extends BlockEntity implements ForgeSpawner.StateAccessor {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeSpawnerBlockEntity.class);

    /**
     * Built in the constructor with this entity as its state accessor, so state changes the
     * spawner requests land on this block.
     */
    private ForgeSpawner forgeSpawner;

    public ForgeSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(GINTMod.FORGE_SPAWNER_BE.get(), pos, state);
        this.forgeSpawner = new ForgeSpawner(this);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.forgeSpawner.getData().load(tag);
        // Loading can happen before the entity has a level, so the refresh in markUpdated only
        // runs once a level is attached.
        if (this.f_58857_ != null) {
            this.markUpdated();
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        this.forgeSpawner.getData().save(tag);
    }

    public net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket getUpdatePacket() {
        return net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public CompoundTag m_5995_() {
        return this.forgeSpawner.getData().getUpdateTag(
                this.m_58900_().m_61143_(ForgeSpawnerBlock.STATE));
    }

    @Override
    public boolean m_6326_() {
        return true;
    }

    public void setEntityId(EntityType<?> entityTypeIn, RandomSource random) {
        this.forgeSpawner.getData().setEntityId(this.forgeSpawner, random, entityTypeIn);
        this.m_6596_();
    }

    public ForgeSpawner getForgeSpawner() {
        return this.forgeSpawner;
    }

    @Override
    public ForgeSpawnerState getState() {
        // The block state may lack the state property, so fall back to INACTIVE
        return !this.m_58900_().m_61138_(GINTMod.FORGE_SPAWNER_STATE)
                ? ForgeSpawnerState.INACTIVE
                : this.m_58900_().m_61143_(GINTMod.FORGE_SPAWNER_STATE);
    }

    @Override
    public void setState(Level level, ForgeSpawnerState state) {
        // Marks the entity changed first, then writes a copy of the current block state with
        // FORGE_SPAWNER_STATE set to the new value at this position; other properties are kept.
        this.m_6596_();
        level.m_46597_(
                this.f_58858_,
                this.m_58900_().m_61124_(GINTMod.FORGE_SPAWNER_STATE, state)
        );
    }

    @Override
    public void onDataPacket(Connection net, net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket pkt) {
        // A packet without a tag skips the load, and the entity keeps its current data.
        if (pkt.m_131708_() != null) {
            this.m_142466_(pkt.m_131708_());
        }
        super.onDataPacket(net, pkt);
    }

    @Override
    public void markUpdated() {
        this.m_6596_();
        if (this.f_58857_ != null) {
            // Reports an update at this position with the same old and new state and flag 3;
            // nothing happens while no level is attached.
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    public Packet m_58483_() {
        return this.getUpdatePacket();
    }
}

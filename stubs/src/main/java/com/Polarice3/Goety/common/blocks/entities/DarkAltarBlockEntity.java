// Stand-in for Goety's DarkAltarBlockEntity: only what goety_integration calls, plus running a ritual.
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.api.ritual.IRitualType;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The altar that runs rituals of the registered ritual types. */
public class DarkAltarBlockEntity extends RitualBlockEntity {
    @Nullable
    private IRitualType ritual;
    @Nullable
    private Player castingPlayer;
    private ItemStack activationItem = ItemStack.f_41583_;

    public DarkAltarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Starts a ritual of the named type if its requirement holds; returns whether it started. */
    public boolean startRitual(String typeName, Player player, ItemStack item) {
        IRitualType type = IRitualType.byName(typeName);
        if (type == null || this.f_58857_ == null || !type.getRequirement(this, player, this.f_58858_, this.f_58857_)) return false;
        this.ritual = type;
        this.castingPlayer = player;
        this.activationItem = item;
        type.onPerformRitual(this.f_58857_, this.f_58858_, this, player, item);
        return true;
    }

    /** Finishes the running ritual. */
    public void finishRitual() {
        if (ritual == null) return;
        ritual.onFinishRitual(this.f_58857_, this.f_58858_, this, castingPlayer, activationItem);
        ritual = null;
        castingPlayer = null;
        activationItem = ItemStack.f_41583_;
    }
}

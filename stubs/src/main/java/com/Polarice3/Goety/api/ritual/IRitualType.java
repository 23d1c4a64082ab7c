// Stand-in for Goety's IRitualType: only what goety_integration calls, plus the ritual-type registry.
package com.Polarice3.Goety.api.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A kind of ritual a dark altar can run; mods hand theirs to Goety with {@link #register}. */
public interface IRitualType {
    Map<String, IRitualType> TYPES = new ConcurrentHashMap<>();

    String getName();

    ItemStack getJeiIcon();

    /** Whether the surroundings allow the ritual; may tell the player what is missing. */
    boolean getRequirement(RitualBlockEntity tileEntity, @Nullable Player player, BlockPos pos, Level level);

    void onPerformRitual(Level world, BlockPos darkAltarPos, DarkAltarBlockEntity tileEntity, Player castingPlayer, ItemStack activationItem);

    void onFinishRitual(Level world, BlockPos darkAltarPos, DarkAltarBlockEntity tileEntity, Player castingPlayer, ItemStack activationItem);

    static void register(IRitualType type) {
        TYPES.put(type.getName(), type);
    }

    @Nullable
    static IRitualType byName(String name) {
        return TYPES.get(name);
    }
}

/*
 * Backs the focus screen with a container that has no slots. Each constructor records a level
 * access and hands the registered menu type and window id to the base class. Item transfer returns
 * nothing, and validity is decided by the inherited static check against the block resolved from
 * the focus registry entry.
 */
package com.weldevio.goety_integration.client.gui;

import com.weldevio.goety_integration.GINTMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Menu for Patchouli Focus.
 * This acts as a dummy container to allow opening the screen.
 */
public class PatchouliFocusMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;

    // Constructor for the MenuType registry
    public PatchouliFocusMenu(int id, Inventory playerInventory, FriendlyByteBuf extraData) {
        // The buffer's extra data is never read. This path and the two-argument constructor fall
        // back to the same ContainerLevelAccess constant.
        this(id, playerInventory, ContainerLevelAccess.f_39287_);
    }

    public PatchouliFocusMenu(int id, Inventory playerInventory, ContainerLevelAccess access) {
        super(GINTMod.PATCHOULI_FOCUS_MENU.get(), id);
        this.access = access;
    }

    public PatchouliFocusMenu(int id, Inventory playerInventory) {
        this(id, playerInventory, ContainerLevelAccess.f_39287_);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns the empty-stack constant for every index, since the constructors add no slots to
        // move items between.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(this.access, player, Block.m_49814_(GINTMod.PATCHOULI_FOCUS.get()));
    }
}

// Stand-in for Goety's WitchRobeInventory: only what goety_integration calls.
package com.Polarice3.Goety.common.inventory;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** The brewing kept in a witch robe, kept by ModSaveInventory under an id; each tick advances the brewing by its speed. */
public class WitchRobeInventory implements MenuProvider {
    private int increaseSpeed = 1;
    private int brewProgress;

    public void setIncreaseSpeed(int speed) {
        this.increaseSpeed = speed;
    }

    public void tick() {
        brewProgress += increaseSpeed;
    }

    /** Ticks of brewing done, each tick adding the speed. */
    public int getBrewProgress() {
        return brewProgress;
    }

    /** createMenu: the robe's brewing menu. */
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new AbstractContainerMenu(null, containerId) {
            @Override
            public ItemStack m_7648_(Player p, int index) {
                return ItemStack.f_41583_;
            }

            @Override
            public boolean m_6875_(Player p) {
                return p == player;
            }
        };
    }
}

// Stand-in for Minecraft's MenuType: only what goety_integration calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    /** create: builds a menu of this type */
    public T m_39985_(int containerId, Inventory inventory) {
        return constructor.m_39994_(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        /** create */
        T m_39994_(int containerId, Inventory inventory);
    }
}

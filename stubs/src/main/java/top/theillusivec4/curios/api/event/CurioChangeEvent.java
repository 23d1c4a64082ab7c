// Stand-in for Curios' CurioChangeEvent: posted on the Forge bus when a curio slot's stack changes.
package top.theillusivec4.curios.api.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class CurioChangeEvent extends Event {
    private final LivingEntity entity;

    public CurioChangeEvent(LivingEntity entity, String identifier, int index, ItemStack from, ItemStack to) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}

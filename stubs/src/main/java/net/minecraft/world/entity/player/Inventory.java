// Stand-in for Minecraft's Inventory: the player's 36 slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /** items */
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /** add: the stack moves into the first empty slot (the given stack is emptied); false when full. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < f_35974_.size(); i++) {
            if (!f_35974_.get(i).m_41619_()) continue;
            f_35974_.set(i, stack.m_41777_());
            stack.m_41774_(Integer.MAX_VALUE);
            return true;
        }
        return false;
    }

    /** removeItem: takes this very stack out of its slot (the hands are the inventory's slots too). */
    public void m_36057_(ItemStack stack) {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i) == stack) f_35974_.set(i, ItemStack.f_41583_);
        for (net.minecraft.world.InteractionHand hand : net.minecraft.world.InteractionHand.values()) {
            if (f_35978_.m_21120_(hand) == stack) f_35978_.m_21008_(hand, ItemStack.f_41583_);
        }
    }
}

// Stand-in for Minecraft's TooltipFlag: only what goety_integration calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** isAdvanced */
    boolean m_7050_();
}

// Stand-in for Minecraft's Tier: only what goety_integration calls.
package net.minecraft.world.item;

public interface Tier {
    /** getUses */
    int m_6609_();

    /** getAttackDamageBonus */
    float m_6631_();
}

// Stand-in for Minecraft's Abilities: only what goety_integration calls.
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: creative building, items are not used up */
    public boolean f_35937_;
}

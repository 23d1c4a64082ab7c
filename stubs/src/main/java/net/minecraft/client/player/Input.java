// Stand-in for Minecraft's Input: the local player's movement input of this tick.
package net.minecraft.client.player;

public class Input {
    /** leftImpulse */
    public float f_108566_;
    /** forwardImpulse */
    public float f_108567_;
    /** jumping */
    public boolean f_108572_;
}

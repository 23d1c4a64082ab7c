// Stand-in for Minecraft's SoundType: only what goety_integration calls.
package net.minecraft.world.level.block;

public class SoundType {
    /** WOOD */
    public static final SoundType f_56736_ = new SoundType();
    /** METAL */
    public static final SoundType f_56743_ = new SoundType();
}

// Stand-in for Minecraft's MapColor: only what goety_integration calls.
package net.minecraft.world.level.material;

public class MapColor {
    /** WOOD */
    public static final MapColor f_283825_ = new MapColor();
    /** STONE */
    public static final MapColor f_283906_ = new MapColor();
}

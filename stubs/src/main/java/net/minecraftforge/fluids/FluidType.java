// Stand-in for Forge's FluidType: a kind of fluid (water, lava...).
package net.minecraftforge.fluids;

public class FluidType {
}

// Stand-in for Minecraft's ProfilerFiller: timing sections (ignored on the stand-in).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}

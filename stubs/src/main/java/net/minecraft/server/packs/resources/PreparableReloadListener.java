// Stand-in for Minecraft's PreparableReloadListener: something that reloads from the server data.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Reloads from the given data (the stand-in's one-step form of the game's prepare-then-apply reload). */
    void reload(ResourceManager manager);
}

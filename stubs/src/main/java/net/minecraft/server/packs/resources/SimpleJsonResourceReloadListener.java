// Stand-in for Minecraft's SimpleJsonResourceReloadListener: hands the JSON files of one data folder to apply.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final String directory;
    private int filesRead;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.directory = directory;
    }

    /** What the last reload read (the stand-in loader prints it). */
    public String read() {
        return filesRead + " in data/*/" + directory;
    }

    /** apply: the files of data/&lt;ns&gt;/&lt;directory&gt;/ keyed by ns:path */
    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> files = manager.listJson(directory);
        filesRead = files.size();
        m_5787_(files, manager, new ProfilerFiller() {});
    }
}

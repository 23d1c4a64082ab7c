// Stand-in for Forge's ModLoadingContext: collects the configs a mod registers for the loader.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/**
 * A single shared instance keeps every registered config in its list, whereas Forge attaches each
 * config to the active mod's container.
 */
public class ModLoadingContext {
    public record Registered(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {}

    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<Registered> configs = new ArrayList<>();
    public String activeModId = "";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, activeModId + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new Registered(type, spec, fileName));
    }

    public List<Registered> getConfigs() {
        return configs;
    }
}

// Stand-in for Forge's FMLPaths: the config folder, set by the stand-in loader.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private final Path path = Path.of(System.getProperty("fml.configDir", "config"));

    public Path get() {
        return path;
    }
}

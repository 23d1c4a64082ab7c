// Stand-in for Forge's ModList: which mods are loaded (the stand-in host loads the mod and the stand-ins of its dependencies).
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private static final Set<String> LOADED = Set.of("minecraft", "forge", "goety_integration", "goety", "illagerinvasion",
            "illageandspillage", "netherexp", "mowziesmobs", "geckolib", "curios", "jei", "patchouli");

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return LOADED.contains(modId);
    }
}

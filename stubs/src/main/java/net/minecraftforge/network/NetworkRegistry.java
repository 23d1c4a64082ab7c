// Stand-in for Forge's NetworkRegistry: makes the named channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /** Every channel made, in order (the loader prints them). */
    public static final java.util.List<ResourceLocation> CHANNELS = new java.util.ArrayList<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String version = networkProtocolVersion.get();
        // This stub checks when the channel is made that both predicates accept its own version
        // and throws if not; Forge checks versions when a connection is negotiated.
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version))
            throw new IllegalStateException("Channel " + name + " does not accept its own protocol version " + version);
        CHANNELS.add(name);
        return new SimpleChannel(name);
    }
}

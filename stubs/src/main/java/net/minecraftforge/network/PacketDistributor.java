// Stand-in for Forge's PacketDistributor: who a message from the server goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("player");
    /** Every player. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("all");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(this, target.get());
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, null);
    }

    /** Where one message goes: the distributor and its argument (the player for PLAYER). */
    public record PacketTarget(PacketDistributor<?> distributor, Object argument) {
    }

    @Override
    public String toString() {
        return name;
    }
}

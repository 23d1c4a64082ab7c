// Stand-in for Illage & Spillage's ParticlePacket: a batch of particles for a client (drawing ignored).
package com.yellowbrossproductions.illageandspillage.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class ParticlePacket {
    /** One queued particle; the kind travels by name. */
    public record Entry(String particle, boolean overrideLimiter, Vec3 pos, Vec3 motion) {}

    private final List<Entry> entries = new ArrayList<>();

    public void queueParticle(ParticleOptions particle, boolean overrideLimiter, Vec3 pos, Vec3 motion) {
        entries.add(new Entry(String.valueOf(particle), overrideLimiter, pos, motion));
    }

    public static void encode(ParticlePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entries.size());
        for (Entry e : msg.entries) {
            buf.writeUtf(e.particle());
            buf.writeBoolean(e.overrideLimiter());
            for (Vec3 v : new Vec3[]{e.pos(), e.motion()}) {
                buf.writeDouble(v.f_82479_);
                buf.writeDouble(v.f_82480_);
                buf.writeDouble(v.f_82481_);
            }
        }
    }

    public static ParticlePacket decode(FriendlyByteBuf buf) {
        ParticlePacket msg = new ParticlePacket();
        for (int i = buf.readInt(); i > 0; i--) {
            String particle = buf.readUtf();
            boolean override = buf.readBoolean();
            Vec3 pos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
            msg.entries.add(new Entry(particle, override, pos, new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())));
        }
        return msg;
    }

    /** The client would spawn the particles: a visual, ignored on the stand-in host. */
    public static void handle(ParticlePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().setPacketHandled(true);
    }
}

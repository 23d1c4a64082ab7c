// Stand-in for Minecraft's ServerLevel: only what goety_integration calls.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.storage.loot.LootDataManager;

/** The server side of a level: UUID lookup, players, particles sent to clients, structures, the server. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(false, dimension, seed);
        this.server = server;
    }

    /** An overworld on a server of its own, reading loot tables from the classpath. */
    public ServerLevel() {
        this(new MinecraftServer(new LootDataManager()), Level.f_46428_, 0L);
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }

    /** structureManager */
    public StructureManager m_215010_() {
        return structureManager;
    }

    /** isVillage: the stand-in level has no villages */
    public boolean m_8843_(net.minecraft.core.BlockPos pos) {
        return false;
    }

    /** getEntity by UUID */
    public Entity m_8791_(UUID id) {
        return entityByUuid(id);
    }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() {
        return liveEntities();
    }

    /** players */
    @Override
    public List<ServerPlayer> m_6907_() {
        return m_8795_(p -> true);
    }

    /** getPlayers matching the test */
    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> test) {
        return m_6443_(ServerPlayer.class, null, test);
    }

    /** tryAddFreshEntityWithPassengers */
    public boolean m_8860_(Entity entity) {
        return m_7967_(entity);
    }

    /** sendParticles: recorded; returns how many were sent */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        particles.add(new ParticleAdded(type, x, y, z, count));
        return count;
    }
}

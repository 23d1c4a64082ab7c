// Stand-in for Minecraft's Level: only what goety_integration calls.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * A level held in maps: entities by id and UUID, block states by position (air where none is set),
 * block entities, scheduled block ticks. Game time, difficulty, game rules and biomes are what a
 * test sets. Sounds, particles and game events are recorded, not played.
 */
public class Level implements LevelAccessor {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    private static final ResourceKey<Biome> PLAINS =
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("worldgen/biome")), new ResourceLocation("plains"));

    /** isClientSide */
    public final boolean f_46443_;
    /** isClientSide (readable name) */
    public final boolean isClientSide;
    /** random */
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final Map<BlockPos, ResourceKey<Biome>> biomes = new HashMap<>();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;
    private Difficulty difficulty = Difficulty.NORMAL;

    /** Sounds played, in order. */
    public final List<SoundPlayed> sounds = new ArrayList<>();
    /** Particles added or sent, in order. */
    public final List<ParticleAdded> particles = new ArrayList<>();
    /** Game events emitted, in order. */
    public final List<GameEvent> gameEvents = new ArrayList<>();

    public record SoundPlayed(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    public record ParticleAdded(ParticleOptions type, double x, double y, double z, int count) {
    }

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    public Level(boolean clientSide, ResourceKey<Level> dimension, long seed) {
        this.f_46443_ = clientSide;
        this.isClientSide = clientSide;
        this.dimension = dimension;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    // ---- what a test sets ----

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public void setBiome(BlockPos pos, ResourceKey<Biome> biome) {
        biomes.put(immutable(pos), biome);
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getRandom */
    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getDifficulty */
    public Difficulty m_46791_() {
        return difficulty;
    }

    /** getCurrentDifficultyAt */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    /** getGameRules */
    public GameRules m_46469_() {
        return gameRules;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        return damageSources;
    }

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILTIN;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getBiome: the biome a test set at this position, plains elsewhere */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return Biome.holder(biomes.getOrDefault(immutable(pos), PLAINS));
    }

    // ---- entities ----

    /** addFreshEntity: posts EntityJoinLevelEvent; a cancelled one keeps the entity out */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entitiesByUuid.containsKey(entity.m_20148_())) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        return true;
    }

    /** getEntity by id */
    public Entity m_6815_(int id) {
        Entity e = entities.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    /** The live entity with this UUID, or null. */
    protected Entity entityByUuid(UUID id) {
        Entity e = entitiesByUuid.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    /** All entities still in the level, in the order they were added. */
    protected List<Entity> liveEntities() {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities.values()) if (!e.m_213877_()) list.add(e);
        return list;
    }

    /** players */
    public List<? extends Player> m_6907_() {
        return m_6443_(Player.class, null, p -> true);
    }

    /** getEntitiesOfClass: live entities of the class whose box meets the area and that pass the test */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> test) {
        List<T> list = new ArrayList<>();
        for (Entity e : liveEntities()) {
            if (type.isInstance(e) && (area == null || intersects(e.m_20191_(), area)) && test.test(type.cast(e))) list.add(type.cast(e));
        }
        return list;
    }

    /** getEntitiesOfClass (readable name) */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> test) {
        return m_6443_(type, area, test);
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, e -> true);
    }

    /** getEntities: all but the excluded one whose box meets the area and that pass the test */
    public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> test) {
        return m_6443_(Entity.class, area, e -> e != except && test.test(e));
    }

    /** getEntities */
    public List<Entity> m_45933_(Entity except, AABB area) {
        return m_6249_(except, area, e -> true);
    }

    /** broadcastEntityEvent: the client effects are not played */
    public void m_7605_(Entity entity, byte event) {
    }

    private static BlockPos immutable(BlockPos pos) {
        return pos.getClass() == BlockPos.class ? pos : new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    private static boolean intersects(AABB a, AABB b) {
        return a.f_82288_ < b.f_82291_ && a.f_82291_ > b.f_82288_ && a.f_82289_ < b.f_82292_ && a.f_82292_ > b.f_82289_
                && a.f_82290_ < b.f_82293_ && a.f_82293_ > b.f_82290_;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    /** isEmptyBlock */
    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** isLoaded: every position is */
    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    /**
     * setBlock: writes the new state, then calls the old block's onRemove (which drops its block
     * entity when the block changes), then creates the new block's entity or keeps the existing one
     * current, then calls onPlace. Flag 64 means a piston move.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = immutable(pos);
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        boolean moving = (flags & 64) != 0;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, moving);
        BlockEntity be = blockEntities.get(pos);
        if (state.m_60734_() instanceof EntityBlock entityBlock && m_8055_(pos) == state) {
            if (be != null && be.m_58903_().m_155262_(state)) {
                be.m_155250_(state);
            } else {
                BlockEntity created = entityBlock.m_142194_(pos, state);
                if (created != null) m_151523_(created);
                else m_46747_(pos);
            }
        } else if (be != null && !(m_8055_(pos).m_60734_() instanceof EntityBlock)) {
            m_46747_(pos);
        }
        if (!f_46443_ && m_8055_(pos) == state) state.m_60734_().m_6807_(state, this, pos, old, moving);
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (moving ? 64 : 0));
    }

    /** destroyBlock */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_46953_(pos, drop, null);
    }

    /** destroyBlock: on the server with drop, the block's drops land as item entities at its centre */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && this instanceof ServerLevel server) {
            List<ItemStack> drops = state.m_60734_().m_49635_(state, new LootParams.Builder(server));
            for (ItemStack stack : drops) {
                if (!stack.m_41619_()) m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
            }
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** sendBlockUpdated: client sync is not modelled */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.m_58901_() ? null : be;
    }

    /** setBlockEntity: puts it at its position, replacing any other */
    public void m_151523_(BlockEntity be) {
        BlockPos pos = immutable(be.m_58899_());
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.m_7651_();
        be.m_142339_(this);
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    /** scheduleTick: the block's tick runs after the delay if the block is still there; one pending tick per position and block */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        BlockPos at = immutable(pos);
        if (scheduledTicks.stream().noneMatch(t -> t.pos().equals(at) && t.block() == block)) {
            scheduledTicks.add(new ScheduledTick(at, block, gameTime + delay));
        }
    }

    /** noCollision: no block that collides lies in the box */
    public boolean m_45772_(AABB box) {
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (collides(m_8055_(new BlockPos(x, y, z)))) return false;
        return true;
    }

    /** noCollision for an entity */
    public boolean m_45756_(Entity entity, AABB box) {
        return m_45772_(box);
    }

    private static boolean collides(BlockState state) {
        return !state.m_60795_() && state.m_60734_().hasCollision();
    }

    /** clip: the first colliding block along the segment, or a miss at its end */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        int steps = Math.max(1, (int) Math.ceil(length * 16));
        BlockPos previous = BlockPos.m_274446_(from);
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 at = new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t);
            BlockPos pos = BlockPos.m_274446_(at);
            if (collides(m_8055_(pos))) {
                return new BlockHitResult(at, face(previous, pos, dx, dy, dz), pos, false);
            }
            previous = pos;
        }
        return BlockHitResult.m_82426_(to, face(previous, previous, -dx, -dy, -dz), BlockPos.m_274446_(to));
    }

    /** The face of pos entered from previous; the largest component of the ray when they are the same block. */
    private static Direction face(BlockPos previous, BlockPos pos, double dx, double dy, double dz) {
        int sx = previous.m_123341_() - pos.m_123341_(), sy = previous.m_123342_() - pos.m_123342_(), sz = previous.m_123343_() - pos.m_123343_();
        if (sx != 0) return sx > 0 ? Direction.EAST : Direction.WEST;
        if (sy != 0) return sy > 0 ? Direction.UP : Direction.DOWN;
        if (sz != 0) return sz > 0 ? Direction.SOUTH : Direction.NORTH;
        double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
        if (ax >= ay && ax >= az) return dx > 0 ? Direction.WEST : Direction.EAST;
        if (ay >= az) return dy > 0 ? Direction.DOWN : Direction.UP;
        return dz > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    // ---- sounds, particles, game events (recorded) ----

    /** playSound at a point */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundPlayed(sound, source, x, y, z, volume, pitch));
    }

    /** playSound at a block */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playSound at a block, volume and pitch 1 */
    public void m_247517_(Player player, BlockPos pos, SoundEvent sound, SoundSource source) {
        m_5594_(player, pos, sound, source, 1.0F, 1.0F);
    }

    /** playSound from an entity */
    public void m_6269_(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Vec3 p = entity.m_20182_();
        m_6263_(player, p.f_82479_, p.f_82480_, p.f_82481_, sound, source, volume, pitch);
    }

    /** playLocalSound */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        m_6263_(null, x, y, z, sound, source, volume, pitch);
    }

    /** playLocalSound at a block */
    public void m_245747_(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        m_5594_(null, pos, sound, source, volume, pitch);
    }

    /** addParticle */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new ParticleAdded(type, x, y, z, 1));
    }

    /** gameEvent */
    public void m_142346_(Entity entity, GameEvent event, BlockPos pos) {
        gameEvents.add(event);
    }

    // ---- ticking ----

    /**
     * One game tick, between a ServerTickEvent START and END (server levels): the clock advances, due
     * scheduled block ticks run (server), every live entity ticks (players between PlayerTickEvent
     * START and END, living entities after a LivingTickEvent that may cancel their tick) and then
     * touches the blocks it stands in, removed entities leave, and block entities tick through their
     * block's ticker.
     */
    public void tick() {
        if (!f_46443_) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        gameTime++;
        if (this instanceof ServerLevel server) {
            List<ScheduledTick> due = new ArrayList<>();
            for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
                ScheduledTick t = it.next();
                if (t.due() <= gameTime) {
                    due.add(t);
                    it.remove();
                }
            }
            for (ScheduledTick t : due) {
                BlockState state = m_8055_(t.pos());
                if (state.m_60734_() == t.block()) t.block().m_213897_(state, server, t.pos(), f_46441_);
            }
        }
        for (Entity e : liveEntities()) {
            if (e.m_213877_()) continue;
            if (e instanceof Player p) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            if (!(e instanceof LivingEntity living) || !MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living))) {
                e.m_8119_();
                if (!e.m_213877_()) touchBlocks(e);
            }
            if (e instanceof Player p) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        entities.values().removeIf(Entity::m_213877_);
        entitiesByUuid.values().removeIf(Entity::m_213877_);
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            if (!be.m_58901_()) tickBlockEntity(be);
        }
        if (!f_46443_) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    private void touchBlocks(Entity e) {
        AABB box = e.m_20191_();
        for (int x = (int) Math.floor(box.f_82288_ + 1e-7); x <= (int) Math.floor(box.f_82291_ - 1e-7); x++)
            for (int y = (int) Math.floor(box.f_82289_ + 1e-7); y <= (int) Math.floor(box.f_82292_ - 1e-7); y++)
                for (int z = (int) Math.floor(box.f_82290_ + 1e-7); z <= (int) Math.floor(box.f_82293_ - 1e-7); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = m_8055_(pos);
                    if (!state.m_60795_()) state.m_60734_().m_7892_(state, this, pos, e);
                }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = m_8055_(be.m_58899_());
        if (!(state.m_60734_() instanceof EntityBlock entityBlock)) return;
        BlockEntityTicker<T> ticker = entityBlock.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_());
        if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
    }
}

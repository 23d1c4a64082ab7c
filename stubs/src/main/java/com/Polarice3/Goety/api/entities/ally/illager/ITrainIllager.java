// Stand-in for Goety's ITrainIllager: only what goety_integration calls, plus the training hook.
package com.Polarice3.Goety.api.entities.ally.illager;

import com.Polarice3.Goety.api.entities.IOwned;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * A kind of servant training: the blocks around a training site decide which illager it makes
 * and which mobs may be trained into it. Mods hand their kinds to Goety with {@link #register}.
 */
public interface ITrainIllager {
    List<ITrainIllager> TYPES = new CopyOnWriteArrayList<>();

    boolean canSpawn(Level level, BlockPos blockPos, int radius);

    boolean mobCanTrainTo(Mob mob, Level level, BlockPos blockPos, int radius);

    /** The illager the site makes, or null. */
    @Nullable
    EntityType<? extends Mob> getIllager(Level level, BlockPos blockPos, int radius);

    static void register(ITrainIllager type) {
        TYPES.add(type);
    }

    /**
     * Goety's training: the first registered kind whose site fits and that accepts the mob turns
     * it into its illager, which takes the mob's place and owner and is readied as a new spawn (its gear).
     * Returns the new mob, or null.
     */
    @Nullable
    static Mob train(Mob mob, Level level, BlockPos blockPos, int radius) {
        for (ITrainIllager type : TYPES) {
            if (!type.canSpawn(level, blockPos, radius) || !type.mobCanTrainTo(mob, level, blockPos, radius)) continue;
            EntityType<? extends Mob> illager = type.getIllager(level, blockPos, radius);
            Mob trained = illager == null ? null : illager.m_20615_(level);
            if (trained == null) continue;
            trained.m_6034_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
            if (level instanceof net.minecraft.world.level.ServerLevelAccessor server) {
                trained.m_6518_(server, level.m_6436_(mob.m_20183_()), net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED, null, null);
            }
            if (mob instanceof IOwned owned && trained instanceof IOwned servant) servant.setOwnerId(owned.getOwnerId());
            mob.m_146870_();
            level.m_7967_(trained);
            return trained;
        }
        return null;
    }
}

// Stand-in for Minecraft's SpawnData: only what goety_integration calls.
package net.minecraft.world.level;

import net.minecraft.nbt.CompoundTag;

/** What a spawner makes: the entity's tag (its "id" names the type). */
public class SpawnData {
    private final CompoundTag entityToSpawn;

    public SpawnData() {
        this(new CompoundTag());
    }

    public SpawnData(CompoundTag entityToSpawn) {
        this.entityToSpawn = entityToSpawn;
    }

    /** entityToSpawn */
    public CompoundTag f_186561_() {
        return entityToSpawn;
    }

    /** getEntityToSpawn */
    public CompoundTag m_186567_() {
        return entityToSpawn;
    }
}

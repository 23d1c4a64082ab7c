package com.weldevio.goety_integration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.StandInLoader;

/** A loader-booted mod, a fresh server level and a player standing in it at the origin, no gravity. */
public final class TestWorld {
    /** A plain hostile mob (20 health, no goals of its own) to hit or aim at; not registered. */
    public static final EntityType<Foe> FOE = new EntityType<>(Foe::new, MobCategory.MONSTER, new EntityDimensions(0.6F, 1.95F));

    public static final class Foe extends Monster {
        Foe(EntityType<? extends Monster> type, Level level) {
            super(type, level);
        }
    }

    public final ServerLevel level;
    public final ServerPlayer player;

    public TestWorld() {
        StandInLoader.boot();
        level = new ServerLevel();
        player = new ServerPlayer(level, "Tester");
        player.m_20242_(true);
        player.m_6034_(0.5, 0, 0.5);
        level.m_7967_(player);
    }

    /** Runs the level's ticks: entities, block entities, scheduled ticks and the Forge tick events. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** Adds a new entity of the type at the position, with no gravity. */
    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_20242_(true);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    /** Saves the entity, discards it, then loads a new one of the type from the save into the level, as a reload does. */
    public <T extends Entity> T reload(EntityType<T> type, T saved) {
        CompoundTag tag = saved.m_20240_(new CompoundTag());
        saved.m_146870_();
        tick(1);
        T loaded = type.m_20615_(level);
        loaded.m_20258_(tag);
        level.m_7967_(loaded);
        return loaded;
    }
}

package com.weldevio.goety_integration;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.StandInLoader;

/** A loader-booted mod, a fresh server level and a player standing in it at the origin, no gravity. */
public final class TestWorld {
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
}

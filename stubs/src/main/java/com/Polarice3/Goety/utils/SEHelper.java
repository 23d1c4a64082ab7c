// Stand-in for Goety's SEHelper (soul energy): only what goety_integration calls.
package com.Polarice3.Goety.utils;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** A player's soul energy, kept in the player's persistent data. */
public class SEHelper {
    private static final String SOULS = "GoetySoulEnergy";
    /** Souls one kill gives. */
    public static final int KILL_SOULS = 5;

    public static int getSoulAmount(Player player) {
        return player.getPersistentData().m_128451_(SOULS);
    }

    public static void increaseSouls(Player player, int souls) {
        player.getPersistentData().m_128405_(SOULS, getSoulAmount(player) + souls);
    }

    public static void decreaseSouls(Player player, int souls) {
        player.getPersistentData().m_128405_(SOULS, Math.max(0, getSoulAmount(player) - souls));
    }

    /** A kill by the player (or by the player's servants) gives it souls. */
    public static void handleKill(Player killer, LivingEntity victim, DamageSource source) {
        if (victim != killer) increaseSouls(killer, KILL_SOULS);
    }
}

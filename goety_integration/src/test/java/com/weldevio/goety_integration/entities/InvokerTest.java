/*
 * Covers server-side Invoker behaviour: bad omen for the player who kills one, an invulnerability
 * countdown kept in the entity's persistent data, and raiders inside a stronghold structure taking
 * over the Invoker's target. Invokers are spawned through invoker(), and killedByPlayer() lowers
 * their health to 1 so that a single player attack finishes them and makes the player the killer.
 */
package com.weldevio.goety_integration.entities;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.TestWorld;
import fuzs.illagerinvasion.init.ModRegistry;
import fuzs.illagerinvasion.world.entity.monster.Invoker;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.junit.jupiter.api.Test;

/** The Invoker, server side: InvokerEvents and InvokerEventHandler on a stand-in level. */
class InvokerTest {
    private static Invoker invoker(TestWorld w, double x, double z) {
        Invoker invoker = w.spawn(ModRegistry.INVOKER_ENTITY_TYPE.get(), x, 0, z);
        invoker.m_21557_(true);
        return invoker;
    }

    private static void killedByPlayer(TestWorld w, Invoker invoker) {
        invoker.m_21153_(1.0F);
        w.player.attack(invoker);
        // Fails at once if the attack did not kill, since the bad omen asserts depend on that
        // kill.
        assertTrue(invoker.m_21224_());
    }

    @Test
    void thePlayerWhoKillsAnInvokerGetsBadOmen() {
        TestWorld w = new TestWorld();
        killedByPlayer(w, invoker(w, 2.5, 0.5));
        MobEffectInstance omen = w.player.m_21124_(MobEffects.f_19594_);
        // A first kill gives amplifier 2 with a duration of 120000.
        assertEquals(2, omen.m_19564_());
        assertEquals(120000, omen.m_19557_());
    }

    @Test
    void badOmenGrowsByThreeAndNotWhileTheRuleIsOn() {
        TestWorld w = new TestWorld();
        // An existing amplifier of 1 plus three gives 4, and the duration is reset to 120000 even
        // though only 100 was left.
        w.player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 100, 1));
        killedByPlayer(w, invoker(w, 2.5, 0.5));
        assertEquals(4, w.player.m_21124_(MobEffects.f_19594_).m_19564_());
        assertEquals(120000, w.player.m_21124_(MobEffects.f_19594_).m_19557_());

        // With this game rule switched on, a second kill leaves the amplifier at 4.
        w.level.m_46469_().m_46170_(GameRules.f_46154_).m_46246_(true, null);
        killedByPlayer(w, invoker(w, -2.5, 0.5));
        assertEquals(4, w.player.m_21124_(MobEffects.f_19594_).m_19564_());
    }

    @Test
    void invulnerabilityTicksCountDownAndTheShieldStateIsMirrored() {
        TestWorld w = new TestWorld();
        Invoker invoker = invoker(w, 2.5, 0.5);
        invoker.setShieldedState(true);
        CompoundTag data = invoker.getPersistentData();
        // GoetyInvulTicks drops by one each tick, and GoetyInvulActive is cleared once it reaches
        // 0. The shield state set above shows up as the Invul flag.
        data.m_128379_("GoetyInvulActive", true);
        data.m_128405_("GoetyInvulTicks", 2);
        w.tick(1);
        assertTrue(data.m_128471_("Invul"));
        assertEquals(1, data.m_128451_("GoetyInvulTicks"));
        assertTrue(data.m_128471_("GoetyInvulActive"));
        w.tick(1);
        assertEquals(0, data.m_128451_("GoetyInvulTicks"));
        assertFalse(data.m_128471_("GoetyInvulActive"));
    }

    @Test
    void raidersInTheStrongholdWithoutATargetTakeTheInvokersTarget() {
        TestWorld w = new TestWorld();
        // A structure start with the stronghold tag spans −10 to 10 in x and z, so three Invokers
        // are inside it and the one at x = 14.5 is not.
        w.level.m_215010_().addStart(StructureTags.f_215884_, new StructureStart(new BoundingBox(-10, -5, -10, 10, 10, 10)));
        Invoker invoker = invoker(w, 2.5, 0.5);
        Invoker idle = invoker(w, 6.5, 6.5), busy = invoker(w, -6.5, 6.5), outside = invoker(w, 14.5, 0.5);
        w.tick(3);
        invoker.m_6710_(w.player);
        busy.m_6710_(outside);
        // Two ticks after the targets are set, the idle Invoker still has none; on the third it
        // takes the player. The busy one keeps its own target, and the one outside the structure
        // gets none.
        w.tick(2);
        assertNull(idle.m_5448_());
        w.tick(1);
        assertSame(w.player, idle.m_5448_());
        assertSame(outside, busy.m_5448_());
        assertNull(outside.m_5448_());

        w.tick(100);
        // After its target is cleared, the idle Invoker does not take one again over the next 5
        // ticks.
        idle.m_6710_(null);
        w.tick(5);
        assertNull(idle.m_5448_());
    }
}

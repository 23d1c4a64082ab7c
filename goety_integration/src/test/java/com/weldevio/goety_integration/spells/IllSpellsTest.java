/*
 * Casts the ILL foci from a plain wand or an ILL staff with holdWand and cast, then inspects the
 * spawned entities. For Surrendered allies it checks the owner, the held item's enchantment and
 * LifeTicks read from saved data. For Invoker fangs it checks their count, height, placement and
 * delayed bite. The staff tests show what the staff adds: more allies, or a second ring of fangs
 * when sneaking.
 */
package com.weldevio.goety_integration.spells;

import static com.weldevio.goety_integration.spells.SpellCasting.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.TestWorld;
import com.weldevio.goety_integration.TestWorld.Foe;
import com.weldevio.goety_integration.common.entities.ally.AllyKaboomerEntity;
import com.weldevio.goety_integration.common.entities.ally.CustomInvokerFangs;
import com.weldevio.goety_integration.common.entities.ally.undead.AllySurrendered;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import org.junit.jupiter.api.Test;

/** The ILL spells cast from a wand. */
class IllSpellsTest {
    @Test
    void surrenderedSummonsThreeArmedAlliesAndSneakingKillsThem() {
        TestWorld world = new TestWorld();
        // This focus summons three allies, each holding an item with level 1 of the checked
        // enchantment.
        holdWand(world, PLAIN_WAND, GINTMod.SURRENDERED_FOCUS, 1, 0, 1);
        cast(world, 100);
        List<AllySurrendered> summoned = all(world, AllySurrendered.class);
        assertEquals(3, summoned.size());
        for (AllySurrendered ally : summoned) {
            assertSame(world.player, ally.getTrueOwner());
            assertEquals(1, EnchantmentHelper.m_44843_(Enchantments.f_44977_, ally.m_21205_()));
            // lifespan: 1800 per duration step; one by default, an enchanted focus adds its level and one more
            assertEquals(1800 * 3, ally.m_20240_(new CompoundTag()).m_128451_("LifeTicks"), 1);
        }
        // After 120 ticks, a sneaking cast of the same focus kills the allies it summoned and
        // summons no new ones.
        world.tick(120);
        world.player.m_20260_(true);
        cast(world, 100);
        // Two checks: no Surrendered left in the world is alive, and none in the original list is
        // alive either.
        assertTrue(all(world, AllySurrendered.class).stream().noneMatch(LivingEntity::m_6084_), "killed, none summoned");
        assertTrue(summoned.stream().noneMatch(LivingEntity::m_6084_));
    }

    @Test
    void conjureFangsRaisesALineOfFangsThatBiteAfterTheirWarmup() {
        TestWorld world = new TestWorld();
        floor(world, -2, 2, -2, 24);
        holdWand(world, PLAIN_WAND, GINTMod.CONJURE_FANGS_FOCUS, 1, 1, 0);
        // The foe stands four fang spacings of 1.25 ahead, at z 5.5, so the fourth fang is the one
        // that reaches it.
        Foe foe = foe(world, 0.5, 0, 0.5 + 1.25 * 4);
        cast(world, 40);
        List<CustomInvokerFangs> fangs = all(world, CustomInvokerFangs.class);
        assertEquals(16 + 1, fangs.size());
        // The first fang stands at y 0.2 above the floor laid by floor.
        assertEquals(0.2, fangs.get(0).m_20186_(), 1e-6);
        // At 9 ticks the foe is still at 20; by 11 ticks it has lost 10 + 2 = 12.
        world.tick(3 + 6);
        assertEquals(20, foe.m_21223_(), "the fourth fang still warms up");
        world.tick(2);
        assertEquals(20 - (10 + 2), foe.m_21223_());
    }

    @Test
    void surrenderedFromAnIllStaffSummonsThreeToFive() {
        TestWorld world = new TestWorld();
        holdWand(world, new DarkWand(DarkWand.wandProperties(), SpellType.ILL), GINTMod.SURRENDERED_FOCUS, 0, 0, 0);
        cast(world, 100);
        List<AllySurrendered> summoned = all(world, AllySurrendered.class);
        // The staff's count is random, so only the range 3 to 5 is asserted; with all three stats
        // at 0 the lifespan is a single 1800-tick step.
        assertTrue(summoned.size() >= 3 && summoned.size() <= 5, "summoned " + summoned.size());
        assertEquals(1800, summoned.get(0).m_20240_(new CompoundTag()).m_128451_("LifeTicks"), 1);
    }

    @Test
    void sneakingConjureFangsRingsEachFoeButNotTheCastersServants() {
        TestWorld world = new TestWorld();
        floor(world, -8, 8, -8, 8);
        holdWand(world, new DarkWand(DarkWand.wandProperties(), SpellType.ILL), GINTMod.CONJURE_FANGS_FOCUS, 0, 0, 0);
        Foe foe = foe(world, 4.5, 0, 0.5);
        AllyKaboomerEntity servant = GINTMod.ALLY_KABOOMER.get().m_20615_(world.level);
        // The player's servant stands on the opposite side, at x -4.5, so a ring around every mob
        // would surround it as well.
        servant.setTrueOwner(world.player);
        servant.m_6034_(-4.5, 0, 0.5);
        world.level.m_7967_(servant);
        world.player.m_20260_(true);
        cast(world, 40);
        List<CustomInvokerFangs> fangs = all(world, CustomInvokerFangs.class);
        // the right staff adds an outer ring of 8 at 2.5 blocks to the inner 5 at 1.5 blocks
        assertEquals(5 + 8, fangs.size());
        // Exactly five fangs lie 1.5 blocks from the foe's centre (4.5, 0.5), and every fang is
        // within 2.5 of it, so none ring the servant.
        assertEquals(5, fangs.stream().filter(f -> Math.abs(Math.hypot(f.m_20185_() - 4.5, f.m_20189_() - 0.5) - 1.5) < 1e-3).count());
        assertTrue(fangs.stream().allMatch(f -> Math.hypot(f.m_20185_() - 4.5, f.m_20189_() - 0.5) < 2.5 + 1e-3));
    }
}

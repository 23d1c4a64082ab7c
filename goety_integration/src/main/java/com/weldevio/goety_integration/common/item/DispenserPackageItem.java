/*
 * Spawns a DispenserServant owned by the using player, thrown from just ahead of them with random
 * sideways motion and aimed at the player's m_21214_ target when that target is alive. Spawning
 * and consumption happen only where level.f_46443_ is false. A cap of three, counted over nearby
 * living servants owned by the player, stops the use before anything spawns. With the MAGI_BRAIN
 * curio each use may keep the package, and a set f_35937_ ability flag skips consumption entirely.
 */
package com.weldevio.goety_integration.common.item;

import com.Polarice3.Goety.utils.CuriosFinder;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.entities.ally.illager.DispenserServant;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DispenserPackageItem extends Item {

    public DispenserPackageItem(Properties properties) {
        super(properties);
    }

    private boolean hasMagiBrain(Player player) {
        return CuriosFinder.hasCurio(player, GINTMod.MAGI_BRAIN.get());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            int count = getPlayerDispenserCount(level, player);
            // When the limit is reached, the message is shown and the use fails early, so the
            // stack is left untouched.
            if (count >= getMaxDispenserPerPlayer()) {
                player.m_5661_(Component.m_237115_("info.illageandspillage.dispenser.limit"), true);
                return InteractionResultHolder.m_19100_(stack);
            }

            DispenserServant dispenser = GINTMod.DISPENSER_SERVANT.get().m_20615_(level);
            if (dispenser != null) {
                Vec3 look = player.m_20154_();

                // The offset is the look vector's x and z plus 1.5 up. With the m_146892_ point at
                // (10, 65.6, 20) and look (0.6, -0.2, 0.8), the servant appears at (10.6, 67.1,
                // 20.8).
                Vec3 spawnPos = player.m_146892_()
                        .m_82520_(look.f_82479_, 0, look.f_82481_)
                        .m_82520_(0, 1.5, 0);

                dispenser.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
                dispenser.setOwnerId(player.m_20148_());

                LivingEntity target = player.m_21214_();
                if (target != null && target.m_6084_()) {
                    dispenser.m_6710_(target);
                }

                // 抛射动量
                double motionX = (level.f_46441_.m_188500_() - 0.5) * 1.6;
                // The sideways components are (r - 0.5) * 1.6 for a draw r from m_188500_, so r =
                // 0.75 gives 0.4; upward speed stays fixed at 0.6.
                double motionY = 0.6;
                double motionZ = (level.f_46441_.m_188500_() - 0.5) * 1.6;
                dispenser.m_20334_(motionX, motionY, motionZ);
                dispenser.setInMotion(true);

                if (stack.m_41788_()) {
                    dispenser.m_6593_(stack.m_41786_());
                }

                level.m_7967_(dispenser);

                level.m_6263_(null, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                        IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_DISPENSER.get(),
                        SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }

        boolean shouldConsume = true;
        if (!level.f_46443_ && !player.m_150110_().f_35937_ && hasMagiBrain(player)) {
            // With the curio, a draw of m_188501_ at or below 0.5F keeps the package, and any
            // higher draw consumes it as usual.
            if (player.m_217043_().m_188501_() <= 0.5F) {
                shouldConsume = false;
            }
        }

        if (!level.f_46443_ && !player.m_150110_().f_35937_ && shouldConsume) {
            stack.m_41774_(1);
        }

        player.m_6674_(hand);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    private int getPlayerDispenserCount(Level level, Player player) {
        // A servant counts toward the cap only if it is inside the player's box grown by
        // m_82400_(64.0), has a known owner matching the player's m_20148_, and passes m_6084_;
        // servants farther away are ignored.
        List<DispenserServant> list = level.m_6443_(
                DispenserServant.class,
                player.m_20191_().m_82400_(64.0),
                d -> d.getTrueOwner() != null
                        && d.getTrueOwner().m_20148_().equals(player.m_20148_())
                        && d.m_6084_()
        );
        return list.size();
    }

    private int getMaxDispenserPerPlayer() {
        return 3;
    }
}

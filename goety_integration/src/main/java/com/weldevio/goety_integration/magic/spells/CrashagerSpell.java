/*
 * Summons an allied crashager beside the caster for a ride of limited length, scaling its stats by
 * potency, range and duration levels. SpellResult checks the caster and the room around them,
 * derives the multipliers and passes them to summonAllyCrashager. That method picks a spot through
 * findSpawnPosition and isValidSpawnPosition, sets attributes, ride time and a target, adds the
 * entity to the world and emits particles. When the caster lacks room, only warning particles and
 * a sound play.
 */
package com.weldevio.goety_integration.magic.spells;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.entities.ally.AllyCrashagerEntity;
import com.yellowbrossproductions.illageandspillage.util.IllageAndSpillageSoundEvents;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CrashagerSpell extends Spell {

    /**
     * Base f_22276_ value before the potency multiplier; potency 2 gives 150 * 1.2 = 180.
     */
    private static final int DEFAULT_CRASHAGER_HEALTH = 150;
    /**
     * Base f_22281_ value; potency 2 gives 15 * 1.3 = 19.5.
     */
    private static final int DEFAULT_CRASHAGER_DAMAGE = 15;
    /**
     * Ride length in ticks at duration level 0; each level adds 40, so level 3 gives 100 + 120 =
     * 220.
     */
    private static final int DEFAULT_RIDE_DURATION = 100;
    private static final int DEFAULT_COOLDOWN = 1000;

    @Override
    public int defaultSoulCost() {
        return 100;
    }

    @Override
    public int defaultCastDuration() {
        return 68;
    }

    @Override
    public int defaultSpellCooldown() {
        return DEFAULT_COOLDOWN;
    }

    @Override
    public SoundEvent CastingSound() {
        return IllageAndSpillageSoundEvents.ENTITY_MAGISPELLER_RAVAGER.get();
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // A null caster, one failing m_6084_, or one with a non-null m_20202_ ends the cast before
        // any space check, effect or summon.
        if (caster == null || !caster.m_6084_()) return;
        if (caster.m_20202_() != null) return;
        // This box is 4 wide, 4 deep and 4 tall from the caster's feet, bigger than the 2 by 3 by
        // 2 box each spawn spot needs. Failing it only plays the warning effects.
        if (!this.hasSpaceToSpawn(worldIn, caster)) {
            this.createInsufficientSpaceEffects(worldIn, caster);
            return;
        }
        int potencyLevel = spellStat.getPotency();
        int rangeLevel = spellStat.getRange();
        int durationLevel = spellStat.getDuration();
        // Fall back to the staff's own enchantments when the spell stat carries no bonuses
        if (potencyLevel == 0 && rangeLevel == 0 && durationLevel == 0) {
            potencyLevel = this.getEnchantmentLevel(staff, ModEnchantments.POTENCY.get());
            rangeLevel = this.getEnchantmentLevel(staff, ModEnchantments.RANGE.get());
            durationLevel = this.getEnchantmentLevel(staff, ModEnchantments.DURATION.get());
        }
        float healthMultiplier = 1.0F + potencyLevel * 0.1F;
        float damageMultiplier = 1.0F + potencyLevel * 0.15F;
        int rideDuration = DEFAULT_RIDE_DURATION + durationLevel * 40;
        // Distance at which spawn spots are tried: range 2 gives 3.0 + 1.0 = 4.0 blocks.
        double summonRadius = 3.0 + rangeLevel * 0.5;
        AllyCrashagerEntity crashager = summonAllyCrashager(worldIn, caster, summonRadius, healthMultiplier, damageMultiplier, rideDuration);
        // If the summon returns null, nothing further happens. If caster.m_7998_ returns false,
        // the crashager already added to the world stays, but no player effects are applied.
        if (crashager != null && caster.m_7998_(crashager, true)) {
            if (caster instanceof Player) {
                this.setupPlayerMountStatus((Player) caster, crashager, rideDuration);
            }
        }
    }

    /**
     * Returns null when no spot passes or m_20615_ yields null; otherwise the entity is fully
     * configured before world.m_7967_ adds it.
     */
    @Nullable
    private AllyCrashagerEntity summonAllyCrashager(
            ServerLevel world,
            LivingEntity caster,
            double summonRadius,
            float healthMultiplier,
            float damageMultiplier,
            int rideDuration
    ) {
        Vec3 spawnPos = this.findSpawnPosition(world, caster, summonRadius);
        if (spawnPos == null) {
            return null;
        }
        AllyCrashagerEntity crashager = GINTMod.ALLY_CRASHAGER.get().m_20615_(world);
        if (crashager == null) {
            return null;
        }
        crashager.m_146884_(spawnPos);
        // setOwner takes a Mob, so the owner is set only for Mob casters; a Player caster leaves
        // it unset by this code.
        if (caster instanceof Mob) {
            crashager.setOwner((Mob) caster);
        }
        crashager.m_21051_(Attributes.f_22276_).m_22100_(DEFAULT_CRASHAGER_HEALTH * healthMultiplier);
        crashager.m_21051_(Attributes.f_22281_).m_22100_(DEFAULT_CRASHAGER_DAMAGE * damageMultiplier);
        // Runs after both base values are written, so m_21233_ is read after the f_22276_ change.
        crashager.m_21153_(crashager.m_21233_());
        crashager.setRideDuration(rideDuration);
        crashager.setPersistentRide(false);
        // Copies the caster's m_21214_ when it has one; otherwise findNearestTarget scans around
        // the crashager, which already has its position.
        if (caster.m_21214_() != null) {
            crashager.m_6710_(caster.m_21214_());
        } else {
            this.findNearestTarget(world, crashager, caster);
        }
        world.m_7967_(crashager);
        this.createSummonParticles(world, crashager);
        return crashager;
    }

    /**
     * Returns the first passing spot of three kinds, in order: radius blocks along lookVec, then
     * eight points on a circle of that radius at the caster's height, then 2 blocks straight
     * above. Returns null if none passes.
     */
    private Vec3 findSpawnPosition(ServerLevel world, LivingEntity caster, double radius) {
        Vec3 casterPos = caster.m_20182_();
        Vec3 lookVec = caster.m_20154_();
        Vec3 frontPos = casterPos.m_82549_(lookVec.m_82490_(radius));
        if (this.isValidSpawnPosition(world, frontPos)) {
            return frontPos;
        }
        for (int i = 0; i < 8; i++) {
            // Steps 45 degrees from +X toward +Z: with radius 3, i = 1 gives offsets of about
            // (2.12, 0, 2.12) and i = 2 gives about (0, 0, 3).
            double angle = (2 * Math.PI * i) / 8.0;
            Vec3 offsetPos = casterPos.m_82520_(
                    Math.cos(angle) * radius,
                    0,
                    Math.sin(angle) * radius
            );
            if (this.isValidSpawnPosition(world, offsetPos)) {
                return offsetPos;
            }
        }
        Vec3 abovePos = casterPos.m_82520_(0, 2, 0);
        if (this.isValidSpawnPosition(world, abovePos)) {
            return abovePos;
        }
        return null;
    }

    /**
     * Valid when a box 2 wide, 2 deep and 3 tall rising from pos passes world.m_45772_, and the
     * block under blockPos passes m_60783_ for its UP face. The box test runs first and
     * short-circuits.
     */
    private boolean isValidSpawnPosition(ServerLevel world, Vec3 pos) {
        BlockPos blockPos = BlockPos.m_274446_(pos);
        AABB collisionBox = new AABB(
                pos.f_82479_ - 1.0, pos.f_82480_, pos.f_82481_ - 1.0,
                pos.f_82479_ + 1.0, pos.f_82480_ + 3.0, pos.f_82481_ + 1.0
        );
        if (!world.m_45772_(collisionBox)) {
            return false;
        }
        return world.m_8055_(blockPos.m_7495_())
                .m_60783_(world, blockPos.m_7495_(), Direction.UP);
    }

    private boolean hasSpaceToSpawn(ServerLevel world, LivingEntity caster) {
        Vec3 pos = caster.m_20182_();
        AABB required = new AABB(
                pos.f_82479_ - 2.0, pos.f_82480_, pos.f_82481_ - 2.0,
                pos.f_82479_ + 2.0, pos.f_82480_ + 4.0, pos.f_82481_ + 2.0
        );
        return world.m_45772_(required);
    }

    /**
     * Candidates lie in the crashager's box grown by 20 and exclude the owner, the crashager,
     * anything with m_7307_(owner) true, and anything failing m_6084_. The smallest m_20280_ wins,
     * with ties keeping the earlier entry. An empty list leaves the target untouched.
     */
    private void findNearestTarget(ServerLevel world, AllyCrashagerEntity crashager, LivingEntity owner) {
        List<LivingEntity> targets = world.m_6443_(
                LivingEntity.class,
                crashager.m_20191_().m_82400_(20.0),
                entity -> entity != owner &&
                        entity != crashager &&
                        !entity.m_7307_(owner) &&
                        entity.m_6084_()
        );
        if (!targets.isEmpty()) {
            LivingEntity nearest = null;
            double nearestDist = Double.MAX_VALUE;
            for (LivingEntity t : targets) {
                double dist = crashager.m_20280_(t);
                if (dist < nearestDist) {
                    nearestDist = dist;
                    nearest = t;
                }
            }
            crashager.m_6710_(nearest);
        }
    }

    /**
     * Three bursts at the crashager's position: 75 particles offset by (r - 0.5) * 2 on x and z
     * and by r * 2 on y, 50 centered 1 block up with spread 1.0, and 5 with no spread.
     */
    private void createSummonParticles(ServerLevel world, AllyCrashagerEntity crashager) {
        Vec3 pos = crashager.m_20182_();
        for (int i = 0; i < 75; i++) {
            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 2.0;
            double offsetY = world.f_46441_.m_188500_() * 2.0;
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 2.0;
            world.m_8767_(
                    ParticleTypes.f_175830_,
                    pos.f_82479_ + offsetX,
                    pos.f_82480_ + offsetY,
                    pos.f_82481_ + offsetZ,
                    1, 0, 0, 0, 0.1
            );
        }
        for (int i = 0; i < 50; i++) {
            world.m_8767_(
                    ParticleTypes.f_123759_,
                    pos.f_82479_,
                    pos.f_82480_ + 1.0,
                    pos.f_82481_,
                    1, 1.0, 1.0, 1.0, 0.05
            );
        }
        for (int i = 0; i < 5; i++) {
            world.m_8767_(
                    ParticleTypes.f_123812_,
                    pos.f_82479_,
                    pos.f_82480_,
                    pos.f_82481_,
                    1, 0, 0, 0, 0
            );
        }
    }

    /**
     * Ten particles 1 block above the caster with spread 0.5, then a sound passed 1.0 and 0.5;
     * nothing is summoned here.
     */
    private void createInsufficientSpaceEffects(ServerLevel world, LivingEntity caster) {
        Vec3 pos = caster.m_20182_();
        for (int i = 0; i < 10; i++) {
            world.m_8767_(
                    ParticleTypes.f_123792_,
                    pos.f_82479_,
                    pos.f_82480_ + 1.0,
                    pos.f_82481_,
                    1, 0.5, 0.5, 0.5, 0.2
            );
        }
        caster.m_5496_(
                SoundEvents.f_12209_.m_203334_(),
                1.0f, 0.5f
        );
    }

    private void setupPlayerMountStatus(Player player, AllyCrashagerEntity crashager, int rideDuration) {
        // Both effects last exactly rideDuration, the first with amplifier 1 and the second with
        // amplifier 0, so their length follows the same duration level as the ride.
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19606_,
                rideDuration,
                1, false, false, true
        ));
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19596_,
                rideDuration,
                0, false, false, true
        ));
    }

    private int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
        // A null stack or enchantment gives 0, which the caller treats as no bonus.
        return stack != null && enchantment != null ? stack.getEnchantmentLevel(enchantment) : 0;
    }
}

/*
 * Fires a cone of pellet entities from the caster when the spell resolves on the server.
 * SpellResult plays the fire sound and derives pellet count, damage and spread from the potency
 * stat. It then calls createAndShootPellet once per pellet; that method aims the pellet with
 * random jitter and sets its damage by reflection before adding it to the world. Muzzle particles
 * and a push on the caster opposite to its facing follow. The methods keep no mutable state of
 * their own and share only the static tuning constants.
 */
package com.weldevio.goety_integration.magic.spells.nether;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.jadenxgamer.netherexp.registry.entity.custom.ShotgunPellet;
import net.jadenxgamer.netherexp.registry.misc_registry.JNESoundEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class ShotgunAttackSpell extends Spell {

    /**
     * Tuning constants: potency raises pellet count and damage from these bases and narrows the
     * spread, and the recoil factor scales the backward push.
     */
    private static final int BASE_SOUL_COST = 5;
    private static final int BASE_PELLET_COUNT = 8;
    private static final float BASE_SPREAD = 12.0F; // 散射角度（度数）
    private static final float BASE_DAMAGE = 2.0F;   // 基础子弹伤害
    private static final float RECOIL_STRENGTH = 0.3F; // 后坐力强度

    public int defaultSoulCost() {
        return BASE_SOUL_COST;
    }

    public int defaultCastDuration() {
        return 0; // 瞬间施放，无需咏唱时间
    }

    public int defaultSpellCooldown() {
        return 20; // 1秒冷却
    }

    public SoundEvent CastingSound() {
        return JNESoundEvents.ENTITY_VESSEL_WARN.get();
    }

    public SoundEvent FireSound() {
        return JNESoundEvents.ENTITY_VESSEL_FIRE.get();
    }

    /**
     * Potency is the only enchantment listed, and a new list is built on every call.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        return list;
    }

    public SpellType getSpellType() {
        return SpellType.NETHER;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // 播放射击音效
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                FireSound(), SoundSource.PLAYERS, 1.0F, 1.0F);

        // 计算法术强度（潜能影响）
        int potencyLevel = spellStat.getPotency();
        // Worked example at potency 3: 8 + 6 = 14 pellets, damage 2.0 + 1.5 = 3.5, spread 12.0 -
        // 1.5 = 10.5 degrees.
        int pelletCount = BASE_PELLET_COUNT + (potencyLevel * 2); // 每级+2颗弹丸
        float damage = BASE_DAMAGE + (potencyLevel * 0.5F); // 每级+0.5伤害
      // 散射变窄
        float spread = BASE_SPREAD - (potencyLevel * 0.5F);
        // From potency 20 upward the subtraction reaches 2 or lower, so every higher level keeps a
        // 2 degree cone.
        spread = Math.max(2.0F, spread); // 最小2度

        // 发射多颗弹丸
        for (int i = 0; i < pelletCount; i++) {
            // Each pellet draws its own random jitter, so more pellets fill the same cone more
            // densely rather than widening it.
            createAndShootPellet(worldIn, caster, spread, damage);
        }

        // 添加发射粒子效果
        spawnCastingParticles(worldIn, caster);

        // 应用后坐力
        applyRecoil(caster);
    }

    /**
     * 创建并发射单颗弹丸
     */
    private void createAndShootPellet(ServerLevel world, LivingEntity caster, float spread, float damage) {
        ShotgunPellet pellet = new ShotgunPellet(
                caster.m_20185_(),
                caster.m_20188_() - 0.1,
                caster.m_20189_(),
                world,
                caster
        );
        
        // 计算随机散射方向
        float yaw = caster.m_146908_() + (world.f_46441_.m_188501_() - 0.5F) * spread;
        // Yaw and pitch are offset independently by (random - 0.5) times spread; with a 0 to 1
        // random value a 12 degree spread gives up to 6 degrees either side of the caster's aim.
        float pitch = caster.m_146909_() + (world.f_46441_.m_188501_() - 0.5F) * spread;

        // 0.017453292 is pi/180, turning degrees into radians. dirX, dirY and dirZ form a unit
        // direction vector from the jittered yaw and pitch.
        float dirX = -Mth.m_14031_(yaw * 0.017453292F) * Mth.m_14089_(pitch * 0.017453292F);
        float dirY = -Mth.m_14031_(pitch * 0.017453292F);
        float dirZ = Mth.m_14089_(yaw * 0.017453292F) * Mth.m_14089_(pitch * 0.017453292F);
        
        // The last two arguments are 1.0 and 0.0, so the scatter comes only from the jittered
        // angles above.
        pellet.m_6686_(dirX, dirY, dirZ, 1.0F, 0.0F);

        // 设置弹丸伤害
        setPelletDamage(pellet, damage);
        
        // 生成弹丸实体
        world.m_7967_(pellet);
    }

    /**
     * 通过反射设置弹丸的伤害值
     */
    private void setPelletDamage(ShotgunPellet pellet, float damage) {
        try {
            // The damage is written by field name through reflection, so this depends on the
            // pellet class keeping a field called damage. It runs before the pellet is added to
            // the world, so it spawns already carrying the scaled value.
            Field damageField = ShotgunPellet.class.getDeclaredField("damage");
            damageField.setAccessible(true);
            damageField.setFloat(pellet, damage);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // On failure the error is only logged; the pellet is still spawned with whatever
            // damage it had by default.
            System.err.println("[ShotgunAttackSpell] 无法设置弹丸伤害，请检查 ShotgunPellet 的字段名。");
            e.printStackTrace();
        }
    }

    /**
     * 生成射击粒子效果（模拟枪口）
     */
    private void spawnCastingParticles(ServerLevel world, LivingEntity caster) {
        // 在枪口周围随机偏移位置生成粒子
        for (int i = 0; i < 12; i++) {
            // Each offset lands between -0.3 and 0.3, scattering the 12 particles in a small box
            // around the caster.
            double offsetX = world.f_46441_.m_188500_() * 0.6 - 0.3;
            double offsetY = world.f_46441_.m_188500_() * 0.6 - 0.3;
            double offsetZ = world.f_46441_.m_188500_() * 0.6 - 0.3;

            world.m_8767_(
                    ParticleTypes.f_123745_,
                    caster.m_20185_() + offsetX,
                    caster.m_20188_() + offsetY,
                    caster.m_20189_() + offsetZ,
                    1, 0.0, 0.0, 0.0, 0.0
            );
        }

        // 在枪口位置添加少量扩散粒子
        for (int i = 0; i < 6; i++) {
            // All 6 calls use the same point; the 0.1 spreads and 0.01 speed give the small burst
            // its scatter.
            world.m_8767_(
                    ParticleTypes.f_123762_,
                    caster.m_20185_(),
                    caster.m_20188_(),
                    caster.m_20189_(),
                    1, 0.1, 0.1, 0.1, 0.01
            );
        }
    }

    /**
     * 应用后坐力（推动施法者后退）
     */
    private void applyRecoil(LivingEntity caster) {
        // 获取施法者的朝向的反方向
        Vec3 look = caster.m_20154_().m_82548_();
        
        // 应用后坐力（向后推）
        caster.m_5997_(
                look.f_82479_ * RECOIL_STRENGTH,
                look.f_82480_ * RECOIL_STRENGTH * 0.5, // Y轴后坐力减半
                look.f_82481_ * RECOIL_STRENGTH
        );

      // 如果施法者是玩家，确保客户端也同步
      if (caster instanceof Player) {
        Player player = (Player) caster;
        // Only players get this flag set; other casters receive the same push without it.
        player.f_19864_ = true;
      }
    }
}

/*
 * A shield-carrying illager servant blocks hits while m_5912_ is true, counts each block, and is
 * stunned for 60 ticks when struck by an axe-tag weapon, by an IronGolem attacker, or once four
 * blocks have built up. A stun also swaps its main-hand item. Stun state is held twice: the
 * stunTicks counter, which each tick decrements, and the synched DATA_STUNNED flag. setStunTicks
 * keeps the flag equal to stunTicks > 0, so isStunned can be read from the synched data. While
 * stunned, m_142582_ returns false and a retreat goal walks the servant away from a target closer
 * than two blocks. Its true owner can reset the block count, or re-arm it, by handing over a
 * shield or an axe-tag item.
 */
package com.weldevio.goety_integration.common.entities.ally.illager;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.utils.MobUtil;
import com.google.common.collect.Maps;

import fuzs.illagerinvasion.init.ModRegistry;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.util.GoalUtils;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

public class BasherServant extends AbstractIllagerServant {
    /**
     * NBT key for the remaining stun ticks. The block count is saved under the literal key
     * "BlockedCount" instead.
     */
    private static final String TAG_STUN_TICKS = "Stunned";
    /**
     * Synched boolean that mirrors stunTicks > 0. Only setStunTicks writes it, so within this
     * class the counter and the flag move together.
     */
    private static final EntityDataAccessor<Boolean> DATA_STUNNED =
            SynchedEntityData.m_135353_(BasherServant.class, EntityDataSerializers.f_135035_);

    private int stunTicks;         // 残りスタン tick 数
    /**
     * Number of hits the shield has absorbed since the last reset. At 4 or more, the next hit from
     * an axe, a golem or a blockable source stuns instead of being blocked. The stun does not
     * reset it; only the owner's shield or axe interaction sets it back to 0.
     */
    private int blockedCount;
     private MeleeAttackGoal meleeGoal;

    public BasherServant(EntityType<? extends BasherServant> entityType, Level world) {
        super(entityType, world);
    }

     @Override
    protected void m_8099_() {
        super.m_8099_();
        // The goal is built once and kept in the field, so a repeated call re-adds the same
        // instance rather than a fresh one.
        if (this.meleeGoal == null) {
            // Anonymous subclass that calls m_21561_ with true after the parent start logic and
            // with false after the parent stop logic.
            this.meleeGoal = new MeleeAttackGoal(this, 1.0D, false) {
                @Override
                public void m_8041_() {
                    super.m_8041_();
                    BasherServant.this.m_21561_(false);
                }

                @Override
                public void m_8056_() {
                    super.m_8056_();
                    BasherServant.this.m_21561_(true);
                }
            };
        }
        // Priorities in this selector are door opening 2, stun retreat 3 and melee 4. The target
        // selector uses HurtByTargetGoal at 1 and the nearest Player at 2.
        this.f_21345_.m_25352_(2, new AbstractIllagerServant.RaiderOpenDoorGoal(this, this));
        this.f_21345_.m_25352_(4, this.meleeGoal);
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, new Class[0])).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21345_.m_25352_(3, new StunnedRetreatGoal());
    }

     @Override
    protected void m_8024_() {
        // The level is cast to ServerLevel, so this step must only run on the server. Door opening
        // on the ground navigation is turned on only when the ServerLevel check on the current
        // block position passes, and the parent step runs only inside this guard.
        if (!this.m_21525_() && GoalUtils.m_26894_(this)) {
            boolean canOpenDoors = ((ServerLevel)this.m_9236_()).m_8843_(this.m_20183_());
            ((GroundPathNavigation)this.m_21573_()).m_26477_(canOpenDoors);
            super.m_8024_();
        }
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // The five base values are registered for the entity type. Three of them (f_22276_ 32,
        // f_22284_ 0, f_22281_ 4) are applied again by setConfigurableAttributes.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.31F)
                .m_22268_(Attributes.f_22276_, 32.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * Re-applies the same three base values as the builder. If one side changes without the other,
     * type defaults and live instances will disagree.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), 32.0D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), 0.0D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), 4.0D);
    }

    public void reassessWeaponGoal() {
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the stunned flag as false. This must happen before setStunTicks writes it,
        // because setting an accessor that was never defined fails.
        this.f_19804_.m_135372_(DATA_STUNNED, false);
    }

    public boolean isStunned() {
        return this.f_19804_.m_135370_(DATA_STUNNED);
    }

    /**
     * Writes both stun fields at once. setStunTicks(60) stores 60 and raises the flag, while 0 or
     * any negative value stores the number and lowers it.
     */
    public void setStunTicks(int ticks) {
        this.stunTicks = ticks;
        this.f_19804_.m_135381_(DATA_STUNNED, ticks > 0);
    }

    // --- NBT 保存 ---
    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Only the counter is saved. Loading rebuilds the synched flag from it through
        // setStunTicks.
        nbt.m_128405_(TAG_STUN_TICKS, this.stunTicks);
        nbt.m_128405_("BlockedCount", this.blockedCount);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // 同期フラグも復元
        this.setStunTicks(nbt.m_128451_(TAG_STUN_TICKS));
        this.blockedCount = nbt.m_128451_("BlockedCount");
    }

    // --- 毎Tick処理 ---
    @Override
    public void m_8119_() {
        super.m_8119_();
        // When m_6084_ is false the countdown is skipped, so stunTicks stops changing.
        if (!this.m_6084_()) return;

        // Counts down by one per tick. A stun set to 60 clears its flag on the 60th later tick,
        // when stunTicks goes from 1 to 0.
        if (this.stunTicks > 0) {
            this.setStunTicks(this.stunTicks - 1);
        }
    }

    /**
     * Moves the stunned servant away from a target within 2 blocks. It keeps re-planning a retreat
     * point until the stun ends, the target stops being alive, or the distance reaches 2.
     */
    private class StunnedRetreatGoal extends Goal {
        private static final double RETREAT_DISTANCE = 5.0;
        private static final double MIN_DISTANCE_TO_ENEMY = 2.0;

        private LivingEntity target;

        @Override
        public boolean m_8036_() {
            if (!BasherServant.this.isStunned()) return false;
            // Caches the current target, so m_8045_ and the retreat math keep using this entity
            // even if the mob's target changes later.
            this.target = BasherServant.this.m_5448_();
            if (this.target == null || !this.target.m_6084_()) return false;
            return BasherServant.this.m_20270_(this.target) < MIN_DISTANCE_TO_ENEMY;
        }

        @Override
        public boolean m_8045_() {
            return BasherServant.this.isStunned() && this.target != null && this.target.m_6084_()
                    && BasherServant.this.m_20270_(this.target) < MIN_DISTANCE_TO_ENEMY;
        }

        @Override
        public void m_8056_() {
            this.moveToRetreatPosition();
        }

        @Override
        public void m_8037_() {
            // A new retreat point is picked only after the current path finishes (m_26571_). Each
            // time one leg is completed, the next aims a further 5 blocks away.
            if (BasherServant.this.m_21573_().m_26571_()) {
                this.moveToRetreatPosition();
            }
        }

        @Override
        public void m_8041_() {
            // Stops any remaining path and drops the cached target, so the next m_8036_ call reads
            // a fresh one.
            BasherServant.this.m_21573_().m_26573_();
            this.target = null;
        }

        private void moveToRetreatPosition() {
            if (this.target == null) return;

            // Direction is horizontal only. Example: servant at x=10, z=0 and target at x=7, z=4
            // gives dx=3, dz=-4, len=5 and unit vector (0.6, -0.8), so the aim point is (13, -4)
            // at the servant's own height.
            double dx = BasherServant.this.m_20185_() - this.target.m_20185_();
            double dz = BasherServant.this.m_20189_() - this.target.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // When the two are almost at the same spot no direction exists, so the servant does
            // not move rather than dividing by a near-zero length.
            if (len < 0.001) return;

            double dirX = dx / len;
            double dirZ = dz / len;

            double retreatX = BasherServant.this.m_20185_() + dirX * RETREAT_DISTANCE;
            double retreatZ = BasherServant.this.m_20189_() + dirZ * RETREAT_DISTANCE;

            BlockPos retreatPos = findSafeRetreatPosition(
                    BlockPos.m_274561_(retreatX, BasherServant.this.m_20186_(), retreatZ)
            );

            if (retreatPos != null) {
                // Paths to the centre of the chosen block (+0.5 on x and z) at speed factor 1.0.
                BasherServant.this.m_21573_().m_26519_(
                        retreatPos.m_123341_() + 0.5,
                        retreatPos.m_123342_(),
                        retreatPos.m_123343_() + 0.5,
                        1.0
                );
            }
        }

        @Nullable
        private BlockPos findSafeRetreatPosition(BlockPos pos) {
            var level = BasherServant.this.m_9236_();
            for (int yOffset = 0; yOffset <= 10; yOffset++) {
                // 下向きチェック
                BlockPos checkPos = pos.m_6625_(yOffset);
                if (level.m_8055_(checkPos).m_280296_() && level.m_8055_(checkPos.m_7494_()).m_60795_()) {
                    return checkPos.m_7494_();
                }
                // 上向きチェック
                checkPos = pos.m_6630_(yOffset);
                if (level.m_8055_(checkPos).m_280296_() && level.m_8055_(checkPos.m_7494_()).m_60795_()) {
                    return checkPos.m_7494_();
                }
            }
            return pos;
        }
    }

    @Override
    protected boolean m_6107_() {
        return super.m_6107_();
    }

    // stun中は対象を視認できない
    @Override
    public boolean m_142582_(net.minecraft.world.entity.Entity entity) {
        if (this.isStunned()) return false;
        return super.m_142582_(entity);
    }

    // --- ダメージ処理 ---
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The attacker from m_7639_ is tested for an axe-tag weapon and for being a golem. The
        // direct entity from m_7640_ decides further down whether a hit can be blocked.
        var attacker = source.m_7639_();
        ItemStack mainHand = this.m_21205_();
        boolean hasShield = mainHand.m_150930_(Items.f_42740_);

        // Shield handling applies only while m_5912_ is true and the main hand holds a shield.
        // Every other hit goes straight to the parent.
        if (this.m_5912_() && hasShield) {
            boolean isAxe = (attacker instanceof LivingEntity living) && living.m_21205_().m_204117_(ItemTags.f_271207_);
            boolean isGolem = attacker instanceof IronGolem;
            // blockedCount reaches 4 after four successful blocks, so the fifth hit that qualifies
            // breaks the guard.
            boolean exceedBlockLimit = this.blockedCount >= 4;

            // Guard break: the servant is stunned for 60 ticks, particles of the current main-hand
            // stack are shown, and the shield is swapped out. Without a shield, hasShield stays
            // false and no further hits are blocked until the owner hands one back. The hit itself
            // still goes through the parent.
            if (isAxe || isGolem || exceedBlockLimit) {
                this.m_5496_(SoundEvents.f_12347_, 1.0F, 1.0F);

                // スタン（60 tick）
                this.setStunTicks(60);

                // パーティクル
                if (this.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, mainHand),
                            this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(),
                            30, 0.3, 0.2, 0.3, 0.003);
                }

                // The swap comes after the particles, so they show the shield stack rather than
                // its replacement.
                this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42428_));
                return super.m_6469_(source, amount);

            } else if (source.m_7640_() instanceof AbstractArrow || source.m_7640_() instanceof LivingEntity) {
                // Reached only when the direct entity is an AbstractArrow or a LivingEntity. Any
                // other source falls through to normal damage and is not counted.
                this.m_5496_(SoundEvents.f_12346_, 1.0F, 1.0F);
                this.blockedCount++;
                return false; // ガード成功でノーダメ
            }
        }

        return super.m_6469_(source, amount);
    }

    @Override
    public IllagerServantArmPose getArmPose() {
        // Celebrating takes precedence, then attacking when m_5912_ is true; otherwise the arms
        // are crossed.
        return this.isCelebrating() ? AbstractIllagerServant.IllagerServantArmPose.CELEBRATING
                : (this.m_5912_() ? AbstractIllagerServant.IllagerServantArmPose.ATTACKING : AbstractIllagerServant.IllagerServantArmPose.CROSSED);
    }

    protected SoundEvent m_7515_() { return ModRegistry.BASHER_AMBIENT_SOUND_EVENT.get(); }
    protected SoundEvent m_5592_() { return ModRegistry.BASHER_DEATH_SOUND_EVENT.get(); }
    protected SoundEvent m_7975_(DamageSource damageSourceIn) { return ModRegistry.BASHER_HURT_SOUND_EVENT.get(); }

    public SoundEvent getCelebrateSound() {
        return ModRegistry.BASHER_CELEBRATE_SOUND_EVENT.get();
    }

    /**
     * Returns 0.0 for every position, so this override scores no block above another.
     */
    public float m_5610_(BlockPos pos, LevelReader worldIn) {
        return 0.0F;
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Equipment and the weapon-goal hook run before door opening is turned on, and the parent
        // call comes last with the same arguments.
        RandomSource randomsource = world.m_213780_();
        this.m_213945_(randomsource, difficulty);
        this.m_213946_(randomsource, difficulty);
        this.reassessWeaponGoal();
        ((GroundPathNavigation)this.m_21573_()).m_26477_(true);
        return super.m_6518_(world, difficulty, reason, spawnData, dataTag);
    }

    protected void m_213945_(RandomSource rand, DifficultyInstance difficulty) {
        // The main hand always starts with a shield, and 0.0F is passed to m_21409_ for that slot.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42740_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    protected void m_214095_(RandomSource rand, float difficulty) {
        // A 1-in-300 roll. When it hits and the main hand holds a shield, that shield gets a
        // single level-1 enchantment and is set back into the slot.
        if (rand.m_188503_(300) == 0) {
            ItemStack itemstack = this.m_21205_();
            if (itemstack.m_150930_(Items.f_42740_)) {
                Map<Enchantment, Integer> map = Maps.newHashMap();
                map.put(Enchantments.f_44986_, 1);
                EnchantmentHelper.m_44865_(map, itemstack);
                this.m_8061_(EquipmentSlot.MAINHAND, itemstack);
            }
        }
    }

    public void m_6667_(DamageSource cause) {
        super.m_6667_(cause);
    }

  @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // オーナーチェック
        if (this.getTrueOwner() == null || player != this.getTrueOwner() || player.m_21206_().m_41720_() instanceof IWand) {
            return super.m_6071_(player, hand);
        }

        // --- 1) 盾を使った “盾チェンジ” ---
        if (itemstack.m_150930_(Items.f_42740_)) {
            ItemStack mainHand = this.m_21205_();

            boolean hasShield = mainHand.m_150930_(Items.f_42740_);
            // Giving a shield to a servant that already has one only resets blockedCount and plays
            // a sound. The offered shield is still taken from the player further down.
            if (hasShield) {
                // 既に盾持ちならカウントのみリセット
                this.blockedCount = 0;
                this.m_5496_(SoundEvents.f_11671_, 1.0F, 1.0F);
            } else {
                // 既存があればドロップしてから装備
                if (!mainHand.m_41619_()) {
                    // Any held item is dropped into the world before it is replaced.
                    this.m_19983_(mainHand);
                }
                // The equipped stack comes from m_255036_(1). The player's own stack is reduced by
                // one separately below, unless m_150110_().f_35937_ is set.
                this.m_8061_(EquipmentSlot.MAINHAND, itemstack.m_255036_(1));
                this.blockedCount = 0;
                this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);
            }

            // パーティクル（サーバーのみ）
            if (this.m_9236_() instanceof ServerLevel sl) {
                // Seven particles, each sent with count 0, so dx, dy and dz act as a direction
                // with speed 0.5 rather than as a spread.
                for (int i = 0; i < 7; ++i) {
                    double dx = this.f_19796_.m_188583_() * 0.02D;
                    double dy = this.f_19796_.m_188583_() * 0.02D;
                    double dz = this.f_19796_.m_188583_() * 0.02D;
                    sl.m_8767_(ParticleTypes.f_123748_, this.m_20208_(1.0D), this.m_20187_() + 0.5D, this.m_20262_(1.0D), 0, dx, dy, dz, 0.5D);
                }
            }

            // プレイヤー（非クリ）なら消費
            if (!player.m_150110_().f_35937_) {
                itemstack.m_41774_(1);
            }
            return InteractionResult.SUCCESS;
        }

        // --- 2) 斧を持たせる ---
        if (itemstack.m_204117_(ItemTags.f_271207_)) {
            ItemStack mainHand = this.m_21205_();
            if (!mainHand.m_41619_()) {
                this.m_19983_(mainHand);
            }
            this.m_8061_(EquipmentSlot.MAINHAND, itemstack.m_41620_(1));
            this.blockedCount = 0;
            this.m_5496_(SoundEvents.f_11675_, 1.0F, 1.0F);

            if (this.m_9236_() instanceof ServerLevel sl) {
                for (int i = 0; i < 7; ++i) {
                    double dx = this.f_19796_.m_188583_() * 0.02D;
                    double dy = this.f_19796_.m_188583_() * 0.02D;
                    double dz = this.f_19796_.m_188583_() * 0.02D;
                    sl.m_8767_(ParticleTypes.f_123748_, this.m_20208_(1.0D), this.m_20187_() + 0.5D, this.m_20262_(1.0D), 0, dx, dy, dz, 0.5D);
                }
            }
            return InteractionResult.SUCCESS;
        }

        return super.m_6071_(player, hand);
    }
}

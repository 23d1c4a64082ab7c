// Stand-in for Minecraft's Mob: only what goety_integration calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Keeps the AI flags in plain fields and saves only NoAI and PersistenceRequired, whereas vanilla
 * keeps noAi and aggressive in synced entity data and saves much more.
 */
public abstract class Mob extends LivingEntity {
    /** goalSelector */
    public final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector */
    public final GoalSelector f_21346_ = new GoalSelector();
    /** moveControl */
    protected MoveControl f_21342_;
    /** lookControl */
    protected LookControl f_21365_;
    /** navigation */
    protected PathNavigation f_21344_;
    /** xpReward */
    protected int f_21364_;
    private final Sensing sensing;
    private final java.util.Map<EquipmentSlot, Float> dropChances = new java.util.EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean noAi, aggressive, persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        this.f_21365_ = new LookControl(this);
        this.f_21344_ = m_6037_(level);
        this.sensing = new Sensing(this);
        if (!level.f_46443_) m_8099_();
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0);
    }

    /** registerGoals */
    protected void m_8099_() {
    }

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this);
    }

    /** getNavigation */
    public PathNavigation m_21573_() {
        return f_21344_;
    }

    /** getMoveControl */
    public MoveControl m_21566_() {
        return f_21342_;
    }

    /** getLookControl */
    public LookControl m_21563_() {
        return f_21365_;
    }

    /** getSensing */
    public Sensing m_21574_() {
        return sensing;
    }

    /** getTarget */
    public LivingEntity m_5448_() {
        return target;
    }

    /** setTarget */
    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** isNoAi */
    public boolean m_21525_() {
        return noAi;
    }

    /** setNoAi: switching the AI off stops the running goals. */
    public void m_21557_(boolean noAi) {
        // Unlike vanilla, which only sets the flag, this also stops the goals of both selectors
        // and the navigation.
        this.noAi = noAi;
        if (noAi) {
            f_21345_.stopAll();
            f_21346_.stopAll();
            f_21344_.m_26573_();
        }
    }

    /** isAggressive */
    public boolean m_5912_() {
        return aggressive;
    }

    /** setAggressive */
    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    /** setPersistenceRequired */
    public void m_21530_() {
        persistenceRequired = true;
    }

    /** Goals (the full update every other tick, between them only the goals that need every tick), navigation,
     *  customServerAiStep, then the controls; nothing while the AI is off. */
    @Override
    protected void serverAiStep() {
        if (noAi) return;
        // Vanilla also ticks the sensing before the goals and a jump control after the look
        // control; this stub does neither.
        if ((f_19797_ + m_19879_()) % 2 != 0 && f_19797_ > 1) {
            f_21346_.m_186081_(false);
            f_21345_.m_186081_(false);
        } else {
            f_21346_.m_25373_();
            f_21345_.m_25373_();
        }
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
    }

    /** customServerAiStep */
    protected void m_8024_() {
    }

    /** doHurtTarget: hits with the attack damage attribute. */
    public boolean m_7327_(Entity target) {
        // Vanilla also adds enchantment damage and knockback; this stub deals only the attribute
        // damage.
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    /** interact: a player's right-click on the mob, answered by mobInteract. */
    public final InteractionResult interact(Player player, InteractionHand hand) {
        return m_6071_(player, hand);
    }

    /** mobInteract: a player's right-click on the mob. */
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** getAmbientSound */
    protected SoundEvent m_7515_() {
        return null;
    }

    /** shouldDespawnInPeaceful */
    protected boolean m_21527_() {
        return false;
    }

    /** checkDespawn: gone on peaceful when it should despawn there. */
    public void m_6043_() {
        // Vanilla also despawns a mob by its distance from players; this stub only handles
        // peaceful.
        if (m_9236_().m_46791_() == Difficulty.PEACEFUL && m_21527_()) m_146870_();
    }

    /** checkSpawnObstruction: no block in the box. */
    public boolean m_6914_(LevelReader level) {
        var box = m_20191_();
        for (int x = (int) Math.floor(box.f_82288_); x < box.f_82291_; x++)
            for (int y = (int) Math.floor(box.f_82289_); y < box.f_82292_; y++)
                for (int z = (int) Math.floor(box.f_82290_); z < box.f_82293_; z++)
                    if (!level.m_8055_(new BlockPos(x, y, z)).m_60795_()) return false;
        return true;
    }

    /** getExperienceReward */
    @Override
    public int m_213860_() {
        // Vanilla adds a bonus for worn equipment when the reward is above zero; this stub returns
        // the field unchanged.
        return f_21364_;
    }

    /** populateDefaultEquipmentSlots: no default gear. */
    protected void m_213946_(RandomSource random, DifficultyInstance difficulty) {
    }

    /** setDropChance */
    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    /** finalizeSpawn */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        return data;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("NoAI", noAi);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_21557_(tag.m_128471_("NoAI"));
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}

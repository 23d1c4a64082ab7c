// Stand-in for Minecraft's LivingEntity: only what goety_integration calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health, absorption, lastHurt, speed;
    private boolean dead;
    private int lastHurtByMobTime;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    /** invulnerableTime */
    public int f_19802_;
    /** hurtTime */
    public int f_20916_;
    /** deathTime */
    public int f_20919_;
    /** yBodyRot */
    public float f_20883_;
    /** yBodyRotO */
    public float f_20884_;
    /** yHeadRot */
    public float f_20885_;
    /** yHeadRotO */
    public float f_20886_;
    /** xxa: sideways input */
    public float f_20900_;
    /** zza: forward input */
    public float f_20902_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        this.attributes = (supplier != null ? supplier : m_21183_().m_22265_()).createInstances();
        this.health = m_21233_();
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        // Four attributes, fewer than Minecraft's createLivingAttributes, which also adds armor
        // toughness and Forge's extra attributes.
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    @Override
    protected void m_8097_() {
    }

    // ---- attributes, health

    /** getAttribute: null when the type has no such attribute. */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return instance.m_22135_();
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth: kept between 0 and the max. */
    public void m_21153_(float value) {
        health = Math.max(0, Math.min(value, m_21233_()));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /** heal */
    public void m_5634_(float amount) {
        // No LivingHealEvent is posted, unlike Forge, where a cancelled event stops the heal.
        if (health > 0) m_21153_(health + amount);
    }

    /** setAbsorptionAmount */
    public void m_7911_(float amount) {
        absorption = Math.max(0, amount);
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return health <= 0;
    }

    public boolean isDeadOrDying() {
        return m_21224_();
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    // ---- damage

    /** hurt: LivingAttackEvent, the invulnerable-time rule, then actuallyHurt; death when health runs out. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        // No Fire Resistance, shield or sleeping check and no knockback, unlike Minecraft's hurt.
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
        } else {
            f_19802_ = 20;
            f_20916_ = 10;
            m_6475_(source, amount);
        }
        lastHurt = amount;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTime = f_19797_;
            attacker.lastHurtMob = this;
        }
        SoundEvent sound = m_21224_() ? m_5592_() : m_7975_(source);
        if (sound != null) m_5496_(sound, 1.0F, 1.0F);
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** actuallyHurt: LivingHurtEvent, absorption, LivingDamageEvent, then health. */
    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return;
        amount = hurt.getAmount();
        // Armor, Resistance and protection enchantments do not reduce the amount here, unlike
        // Minecraft's actuallyHurt.
        float left = Math.max(amount - absorption, 0);
        m_7911_(absorption - (amount - left));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, left);
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) return;
        m_21153_(health - damage.getAmount());
    }

    /** kill */
    @Override
    public void m_6074_() {
        m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE);
    }

    /** causeFallDamage: a point per block beyond three, times the multiplier. */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // No Jump Boost reduction or LivingFallEvent, unlike Minecraft with Forge.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    /** isImmobile */
    protected boolean m_6107_() {
        return m_21224_();
    }

    /** isSleeping: there are no beds on the stand-in. */
    public boolean m_5803_() {
        return false;
    }

    /** getDefaultLootTable: entities/<type path> of the type's namespace. */
    protected ResourceLocation m_7582_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(m_6095_());
        return id == null ? null : new ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_());
    }

    /** getExperienceReward */
    public int m_213860_() {
        return 0;
    }

    /** getHurtSound */
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /** getDeathSound */
    protected SoundEvent m_5592_() {
        return null;
    }

    /** canBeAffected */
    public boolean m_7301_(MobEffectInstance instance) {
        return true;
    }

    /** isPickable */
    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    /** canAttack: alive, not invulnerable, not a creative or spectator player. */
    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_() && !target.m_20147_() && !(target instanceof net.minecraft.world.entity.player.Player p && (p.m_7500_() || p.m_5833_()));
    }

    /** isInvisible: while under Invisibility. */
    public boolean m_20145_() {
        return m_21023_(net.minecraft.world.effect.MobEffects.f_19609_);
    }

    /** swing: the arm swings (drawn on the client). */
    public void m_6674_(InteractionHand hand) {
    }

    /** die: LivingDeathEvent (cancel keeps it alive). */
    public void m_6667_(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // Only the flag is set: no loot, experience, kill credit or death broadcast, unlike
        // Minecraft's die.
        dead = true;
    }

    /** getLastHurtByMob */
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    /** getLastHurtByMobTimestamp */
    public int m_21213_() {
        return lastHurtByMobTime;
    }

    /** getLastHurtMob */
    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    // ---- ticking

    @Override
    public void m_8119_() {
        super.m_8119_();
        detectEquipmentUpdates();
        tickEffects();
        if (f_19802_ > 0) f_19802_--;
        if (f_20916_ > 0) f_20916_--;
        // Item use just counts down, with no LivingEntityUseItemEvent.Tick or per-tick item call,
        // unlike Minecraft with Forge.
        if (!useItem.m_41619_() && --useItemRemaining <= 0) completeUsingItem();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        m_8107_();
        if (m_21224_() && ++f_20919_ >= 20) remove(RemovalReason.KILLED);
    }

    /** aiStep: the server AI, then travel by the inputs (riders are carried instead). */
    public void m_8107_() {
        if (!m_9236_().f_46443_) serverAiStep();
        if (m_20202_() == null) m_7023_(new Vec3(f_20900_, 0, f_20902_));
    }

    /** The mob's AI step (goals, navigation); nothing for plain living entities. */
    protected void serverAiStep() {
    }

    /** travel: inputs push along the facing at the speed, then motion moves the entity; drag and gravity. */
    public void m_7023_(Vec3 input) {
        if (input.m_82556_() > 1.0E-7) {
            double yaw = Math.toRadians(m_146908_()), s = speed;
            double sin = Math.sin(yaw), cos = Math.cos(yaw);
            m_5997_((input.f_82479_ * cos - input.f_82481_ * sin) * s, input.f_82480_ * s, (input.f_82481_ * cos + input.f_82479_ * sin) * s);
        }
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 m = m_20184_();
        // Drag is always 0.91 and gravity 0.08, on the ground or not, unlike Minecraft, which
        // scales ground drag by the block's friction.
        m_20334_(m.f_82479_ * 0.91, m_20068_() ? m.f_82480_ * 0.91 : (m.f_82480_ - 0.08) * 0.98, m.f_82481_ * 0.91);
    }

    /** setSpeed */
    public void m_7910_(float speed) {
        this.speed = speed;
    }

    /** setYBodyRot */
    public void m_5618_(float rot) {
        f_20883_ = rot;
    }

    /** getYHeadRot */
    public float m_6080_() {
        return f_20885_;
    }

    /** getVoicePitch */
    public float m_6100_() {
        return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    /** getMobType */
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /** hasLineOfSight: no non-air block on the line between the eyes. */
    public boolean m_142582_(Entity other) {
        Vec3 from = m_146892_(), to = other.m_146892_();
        // Samples every half block and any non-air block blocks the view, unlike Minecraft, which
        // ray-traces collision shapes and gives false beyond 128 blocks.
        int steps = (int) Math.ceil(from.m_82554_(to) * 2);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_165921_(to, (double) i / steps);
            if (!m_9236_().m_8055_(net.minecraft.core.BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_)).m_60795_()) return false;
        }
        return true;
    }

    // ---- effects

    /** addEffect */
    public boolean m_7292_(MobEffectInstance instance) {
        return m_147207_(instance, null);
    }

    /** addEffect with its source: MobEffectEvent.Applicable may deny; Added is posted; an existing one merges. */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        MobEffectEvent.Applicable check = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(check);
        if (check.getResult() == Event.Result.DENY || check.getResult() == Event.Result.DEFAULT && !m_7301_(instance)) return false;
        MobEffectInstance old = effects.get(instance.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance, source));
        if (old == null) {
            effects.put(instance.m_19544_(), instance);
            return true;
        }
        return old.m_19558_(instance);
    }

    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    /** removeEffect: MobEffectEvent.Remove may cancel. */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance instance = effects.get(effect);
        if (instance == null || MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect, instance))) return false;
        effects.remove(effect);
        return true;
    }

    /** removeAllEffects */
    public boolean m_21219_() {
        boolean any = false;
        for (MobEffect effect : new ArrayList<>(effects.keySet())) any |= m_21195_(effect);
        return any;
    }

    private void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
            if (effects.get(instance.m_19544_()) != instance) continue;
            // The update callback is empty and expiry runs on both sides, unlike Minecraft, where
            // updates resync the effect and only the server removes expired ones.
            if (!instance.m_19552_(this, () -> {})) {
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
                effects.remove(instance.m_19544_(), instance);
            }
        }
    }

    // ---- equipment and item use

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack getMainHandItem() {
        return m_21205_();
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** broadcastBreakEvent: the break animation and sound on clients (not drawn here). */
    public void m_21166_(EquipmentSlot slot) {
    }

    /** broadcastBreakEvent */
    public void m_21190_(InteractionHand hand) {
        m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** startUsingItem: the held stack counts down its use duration. */
    public void m_6672_(InteractionHand hand) {
        // No LivingEntityUseItemEvent.Start is posted, unlike Forge, where it can change or cancel
        // the duration.
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || !useItem.m_41619_()) return;
        useItem = stack;
        useHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    /** getUsedItemHand */
    public InteractionHand m_7655_() {
        return useHand;
    }

    /** releaseUsingItem */
    public void m_21253_() {
        // No LivingEntityUseItemEvent.Stop is posted, unlike Forge, where cancelling it skips
        // releaseUsing.
        if (!useItem.m_41619_()) useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        m_5810_();
    }

    /** stopUsingItem */
    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** Each tick, a slot whose item changed swaps the old item's attribute modifiers for the new one's. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            // No LivingEquipmentChangeEvent is posted for a changed slot, unlike Minecraft with
            // Forge.
            if (last.m_41720_() == now.m_41720_()) continue;
            last.m_41720_().getAttributeModifiers(slot, last).forEach((attribute, modifier) -> {
                AttributeInstance instance = m_21051_(attribute);
                if (instance != null) instance.m_22130_(modifier);
            });
            now.m_41720_().getAttributeModifiers(slot, now).forEach((attribute, modifier) -> {
                AttributeInstance instance = m_21051_(attribute);
                if (instance != null && !instance.m_22109_(modifier)) instance.m_22125_(modifier);
            });
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    private void completeUsingItem() {
        ItemStack before = useItem.m_41777_();
        ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
        LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, before, 0, result);
        MinecraftForge.EVENT_BUS.post(finish);
        m_21008_(useHand, finish.getResultStack());
        m_5810_();
    }

    // ---- save / load

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only health and absorption are saved, unlike Minecraft, which also saves effects,
        // attributes and hurt and death times.
        tag.m_128350_("Health", health);
        tag.m_128350_("AbsorptionAmount", absorption);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        absorption = tag.m_128457_("AbsorptionAmount");
    }
}

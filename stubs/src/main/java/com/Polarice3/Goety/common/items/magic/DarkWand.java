// Stand-in for Goety's DarkWand: only what goety_integration calls, plus casting the held focus.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.events.spell.CastMagicEvent;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.SEHelper;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;

/**
 * A wand or staff of one school. It holds a focus ({@link #setFocus}) and casts the focus' spell:
 * the soul cost is paid from SEHelper's soul energy (creative players pay nothing), a spell with a
 * cast duration goes off when the item use finishes, a channelled ({@link EverChargeSpell}) spell
 * fires one shot per tick (on the living tick) after its cast-up while the use lasts, and the focus then rests for the spell's cooldown.
 * The caster's soul-discount, cooldown-discount and casting-speed attributes scale cost, cooldown
 * and cast time. {@link CastMagicEvent} is posted before every cast; cancelling it stops the cast.
 */
public class DarkWand extends Item implements IWand {
    private static final String FOCUS = "Focus";
    private static final String CASTING = "Casting";
    private static final String CAST_TIME = "CastTime";
    private static final String CHANNEL_TICKS = "ChannelTicks";
    private static final String SHOTS = "Shots";
    private static final String COOLDOWNS = "GoetyFocusCooldowns";
    private final SpellType spellType;

    static {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingEvent.LivingTickEvent.class, event -> channelTick(event.getEntity()));
    }

    public DarkWand(Item.Properties properties, SpellType spellType) {
        super(properties);
        this.spellType = spellType;
    }

    public static Item.Properties wandProperties() {
        return new Item.Properties().m_41487_(1);
    }

    public SpellType getSpellType() {
        return spellType;
    }

    /** 0 for a plain wand; a staff of a school is level 1 or more. */
    public int getStaffLevel() {
        return spellType == SpellType.NONE ? 0 : 1;
    }

    public static ItemStack getFocus(ItemStack wand) {
        CompoundTag tag = wand.m_41783_();
        return tag != null && tag.m_128441_(FOCUS) ? ItemStack.m_41712_(tag.m_128469_(FOCUS)) : ItemStack.f_41583_;
    }

    public static void setFocus(ItemStack wand, ItemStack focus) {
        wand.m_41784_().m_128365_(FOCUS, focus.m_41739_(new CompoundTag()));
    }

    @Nullable
    public static ISpell getSpell(ItemStack wand) {
        return getFocus(wand).m_41720_() instanceof MagicFocus focus ? focus.getSpell() : null;
    }

    /** use */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack wand = player.m_21120_(hand);
        ISpell spell = getSpell(wand);
        if (spell == null || !(level instanceof ServerLevel serverLevel) || !canCast(serverLevel, player, spell)) {
            return InteractionResultHolder.m_19100_(wand);
        }
        if (spell.CastingSound() != null) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), spell.CastingSound(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        int castTime = castTime(player, spell);
        if (!(spell instanceof EverChargeSpell) && castTime <= 0) {
            cast(serverLevel, player, wand, spell);
            return InteractionResultHolder.m_19090_(wand);
        }
        CompoundTag tag = wand.m_41784_();
        tag.m_128379_(CASTING, true);
        tag.m_128405_(CAST_TIME, spell instanceof EverChargeSpell ? 72000 : castTime);
        tag.m_128405_(CHANNEL_TICKS, 0);
        tag.m_128405_(SHOTS, 0);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(wand);
    }

    /** getUseDuration: the cast time set when the use started. */
    @Override
    public int m_8105_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(CAST_TIME) ? tag.m_128451_(CAST_TIME) : 72000;
    }

    /** finishUsingItem: the cast time is over, so a charged spell goes off. */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        ISpell spell = getSpell(stack);
        if (isCasting(stack) && level instanceof ServerLevel serverLevel && spell != null) {
            stack.m_41784_().m_128379_(CASTING, false);
            if (spell instanceof EverChargeSpell) {
                startCooldown(serverLevel, entity, spell);
            } else if (canCast(serverLevel, entity, spell)) {
                cast(serverLevel, entity, stack, spell);
            }
        }
        return stack;
    }

    /** releaseUsing: a charge let go early is lost; a channel let go ends and rests. */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!isCasting(stack)) return;
        stack.m_41784_().m_128379_(CASTING, false);
        ISpell spell = getSpell(stack);
        if (spell instanceof EverChargeSpell && stack.m_41784_().m_128451_(SHOTS) > 0) startCooldown(level, entity, spell);
    }

    /** Fires the shots of a channelled spell each tick while its wand is held and being used. */
    private static void channelTick(LivingEntity caster) {
        if (!(caster.m_9236_() instanceof ServerLevel level)) return;
        for (ItemStack stack : new ItemStack[]{caster.m_21205_(), caster.m_21206_()}) {
            if (!isCasting(stack) || !(getSpell(stack) instanceof EverChargeSpell spell)) continue;
            CompoundTag tag = stack.m_41784_();
            int ticks = tag.m_128451_(CHANNEL_TICKS) + 1;
            tag.m_128405_(CHANNEL_TICKS, ticks);
            if (ticks <= castTime(caster, spell)) continue;
            int shots = tag.m_128451_(SHOTS);
            if (canPay(caster, spell) && cast(level, caster, stack, spell)) {
                tag.m_128405_(SHOTS, ++shots);
            } else {
                shots = spell.shotsNumber();
            }
            if (shots >= spell.shotsNumber()) {
                tag.m_128379_(CASTING, false);
                startCooldown(level, caster, spell);
                caster.m_5810_();
            }
        }
    }

    private static boolean isCasting(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_(CASTING);
    }

    /** Whether the caster may cast: focus rested, souls enough, the spell's own conditions met. */
    private static boolean canCast(ServerLevel level, LivingEntity caster, ISpell spell) {
        String message = null;
        if (level.m_46467_() < caster.getPersistentData().m_128469_(COOLDOWNS).m_128454_(spell.getClass().getName())) {
            message = "info.goety.focus.cooldown";
        } else if (!canPay(caster, spell)) {
            message = "info.goety.focus.noSoul";
        } else if (spell instanceof Spell s && !s.conditionsMet(level, caster)) {
            message = "info.goety.focus.cannotCast";
        }
        if (message != null && caster instanceof Player player) player.m_5661_(Component.m_237115_(message), true);
        return message == null;
    }

    private static boolean canPay(LivingEntity caster, ISpell spell) {
        return !(caster instanceof Player player) || player.m_150110_().f_35937_ || SEHelper.getSoulAmount(player) >= soulCost(player, spell);
    }

    /** Posts CastMagicEvent, pays the souls and runs the spell; a plain spell's cooldown starts. */
    private static boolean cast(ServerLevel level, LivingEntity caster, ItemStack wand, ISpell spell) {
        if (MinecraftForge.EVENT_BUS.post(new CastMagicEvent(caster, spell))) return false;
        if (caster instanceof Player player && !player.m_150110_().f_35937_) SEHelper.decreaseSouls(player, soulCost(player, spell));
        spell.SpellResult(level, caster, wand, spell.defaultStats());
        if (!(spell instanceof EverChargeSpell)) startCooldown(level, caster, spell);
        return true;
    }

    private static void startCooldown(Level level, LivingEntity caster, ISpell spell) {
        int cooldown = (int) (spell.defaultSpellCooldown() * Math.max(0.0D, 1.0D - attribute(caster, ModAttributes.COOLDOWN_DISCOUNT.get())));
        CompoundTag cooldowns = caster.getPersistentData().m_128469_(COOLDOWNS);
        cooldowns.m_128356_(spell.getClass().getName(), level.m_46467_() + cooldown);
        caster.getPersistentData().m_128365_(COOLDOWNS, cooldowns);
    }

    private static int soulCost(LivingEntity caster, ISpell spell) {
        return (int) (spell.defaultSoulCost() * Math.max(0.0D, 1.0D - attribute(caster, ModAttributes.SOUL_DISCOUNT.get())));
    }

    private static int castTime(LivingEntity caster, ISpell spell) {
        return (int) (spell.defaultCastDuration() / (1.0D + attribute(caster, ModAttributes.CASTING_SPEED.get())));
    }

    private static double attribute(LivingEntity caster, Attribute attribute) {
        AttributeInstance instance = caster.m_21051_(attribute);
        return instance == null ? 0.0D : instance.m_22135_();
    }
}

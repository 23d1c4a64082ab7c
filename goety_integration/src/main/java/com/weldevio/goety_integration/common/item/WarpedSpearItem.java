/*
 * Implements a throwable melee spear. m_7203_ starts use, and m_5551_ turns the release into a
 * throw. Charge is m_8105_ (72000) minus the remaining time, and a charge of at least 10 spawns a
 * WarpedSpearEntity carrying the stack. That stack is removed from the inventory unless the
 * player's f_35937_ ability flag is set. In the main hand only, m_7167_ reports a fixed set of
 * three additive modifiers. m_7579_ and m_6813_ charge durability on hits and on breaking blocks.
 */
package com.weldevio.goety_integration.common.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.weldevio.goety_integration.common.entities.projectiles.WarpedSpearEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.Vanishable;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.FireAspectEnchantment;
import net.minecraft.world.item.enchantment.SweepingEdgeEnchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;

public class WarpedSpearItem extends Item implements Vanishable {

    /**
     * A fixed id gives the reach modifier the same identity every time the map is read. It is
     * separate from the inherited f_41374_ and f_41375_ ids used by the other two entries.
     */
    private static final UUID ENTITY_REACH_MODIFIER_UUID = UUID.fromString("1a2b3c4d-5e6f-7a8b-9c0d-1e2f3a4b5c6d");
    /**
     * This map is built once in the constructor and is immutable. m_7167_ returns it directly, so
     * every stack of this item shares the same instance.
     */
    private final Multimap<Attribute, AttributeModifier> warpedspearattributes;

    public WarpedSpearItem() {
        super(new Item.Properties().m_41503_(100000).m_41486_().m_41497_(Rarity.EPIC));

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_,
                new AttributeModifier(f_41374_, "Tool modifier", 12.0D, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_,
                new AttributeModifier(f_41375_, "Tool modifier", -2.9D, AttributeModifier.Operation.ADDITION));

        // Add the entity reach modifier (+1.5 reach)
        builder.put(ForgeMod.ENTITY_REACH.get(),
                new AttributeModifier(ENTITY_REACH_MODIFIER_UUID, "Entity reach modifier", 1.5D, AttributeModifier.Operation.ADDITION));

        this.warpedspearattributes = builder.build();
    }

    @Override
    public boolean m_6777_(BlockState state, Level worldIn, BlockPos pos, Player player) {
        return !player.m_7500_();
    }

    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    public void m_5551_(ItemStack stack, Level worldIn, LivingEntity entityLiving, int timeLeft) {
        if (entityLiving instanceof Player playerentity) {
            // Worked example: releasing with timeLeft 71995 gives 72000 - 71995 = 5, which is
            // below 10, so nothing happens. timeLeft 71980 gives 20, and the throw goes ahead.
            int charge = this.m_8105_(stack) - timeLeft;
            if (charge >= 10) {
                // The durability point is taken before the entity is created, so WarpedSpearEntity
                // is built from the already-damaged stack. The callback receives the thrower.
                stack.m_41622_(1, playerentity, (thrower) -> {
                    thrower.m_21190_(entityLiving.m_7655_());
                });

                WarpedSpearEntity warpedSpearEntity = new WarpedSpearEntity(worldIn, playerentity, stack);
                warpedSpearEntity.m_37251_(playerentity, playerentity.m_146909_(), playerentity.m_146908_(), 0.0F, 4.0F, 1.0F);

                // When f_35937_ is set, the entity's pickup rule becomes CREATIVE_ONLY and the
                // stack stays in the inventory. Otherwise the stack is removed after spawning, so
                // the thrown entity holds the only copy.
                if (playerentity.m_150110_().f_35937_) {
                    warpedSpearEntity.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                }

                worldIn.m_7967_(warpedSpearEntity);
                worldIn.m_6269_(null, warpedSpearEntity, SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 1.0F);
                if (!playerentity.m_150110_().f_35937_) {
                    playerentity.m_150109_().m_36057_(stack);
                }

            }

        }
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level worldIn, Player playerIn, InteractionHand handIn) {
        ItemStack itemstack = playerIn.m_21120_(handIn);
        // Use is refused once m_41773_() reaches m_41776_() - 1. For example, 9 against a limit of
        // 10 fails. Otherwise use starts, and the outcome is decided only on release in m_5551_.
        if (itemstack.m_41773_() >= itemstack.m_41776_() - 1) {
            return InteractionResultHolder.m_19100_(itemstack);
        } else {
            playerIn.m_6672_(handIn);
            return InteractionResultHolder.m_19096_(itemstack);
        }
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Each hit costs one durability point through m_41622_. The callback targets the
        // attacker's main hand. The method returns true for every hit.
        stack.m_41622_(1, attacker, (wielder) -> {
            wielder.m_21166_(EquipmentSlot.MAINHAND);
        });
        target.m_20254_(30); // Set target on fire for 30 seconds
        return true;
    }

    public boolean m_6813_(ItemStack stack, Level worldIn, BlockState state, BlockPos pos, LivingEntity entityLiving) {
        // Blocks whose m_60800_ value is exactly 0.0 cost nothing. Any other value, including a
        // negative one, costs two points.
        if ((double)state.m_60800_(worldIn, pos) != 0.0D) {
            stack.m_41622_(2, entityLiving, (miner) -> {
                miner.m_21166_(EquipmentSlot.MAINHAND);
            });
        }
        return true;
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        // Every slot except the main hand falls back to the parent, so the three modifiers apply
        // only while the item is in the main hand.
        return equipmentSlot == EquipmentSlot.MAINHAND ? this.warpedspearattributes : super.m_7167_(equipmentSlot);
    }

    public int m_6473_() {
        return 1;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Accepts enchantments of the BREAKABLE or WEAPON category, plus the single
        // Enchantments.f_44982_. It then rejects FireAspectEnchantment and
        // SweepingEdgeEnchantment, even when they belong to an accepted category.
        EnchantmentCategory category = enchantment.f_44672_;
        return (category == EnchantmentCategory.BREAKABLE ||
                category == EnchantmentCategory.WEAPON ||
                enchantment == Enchantments.f_44982_) &&
                !(enchantment instanceof FireAspectEnchantment) &&
                !(enchantment instanceof SweepingEdgeEnchantment);
    }

    @Override
    public boolean m_6832_(ItemStack pToRepair, ItemStack pRepair) {
        // Only a repair stack matching Items.f_41844_ is accepted.
        return pRepair.m_150930_(Items.f_41844_);
    }
}

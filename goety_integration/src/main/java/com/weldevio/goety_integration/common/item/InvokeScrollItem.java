/*
 * Turns a held use into an Invoker summon: m_7203_ starts the use, m_8105_ fixes its length at 25
 * with the BOW pose, and m_5922_ acts when the use finishes. On a ServerLevel it checks whether
 * the user's block position lies in a structure tagged VIZIER_SPAWNS. Inside such a structure it
 * plays a sound, spawns a MOB_SUMMONED Invoker and spends one scroll. Outside, it plays another
 * sound and shows players a failure message.
 */
package com.weldevio.goety_integration.common.item;

import com.Polarice3.Goety.init.ModTags;

import fuzs.illagerinvasion.init.ModRegistry;
import fuzs.illagerinvasion.world.entity.monster.Invoker;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class InvokeScrollItem extends Item {

    public InvokeScrollItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level worldIn, LivingEntity entityLiving) {
        // Any other kind of level returns the stack unchanged.
        if (worldIn instanceof ServerLevel serverWorld) {
            boolean inVizierSpawn = serverWorld.m_215010_().m_220491_(entityLiving.m_20183_(), ModTags.Structures.VIZIER_SPAWNS).m_73603_();

            if (inVizierSpawn) {
                worldIn.m_6263_(null, entityLiving.m_20185_(), entityLiving.m_20186_(), entityLiving.m_20189_(), SoundEvents.f_11862_, SoundSource.NEUTRAL, 1.0F, 1.0F);
                Invoker invoker = ModRegistry.INVOKER_ENTITY_TYPE.get().m_20615_(worldIn);

                // If creation yields null, the sound has already played but the scroll is kept.
                if (invoker != null) {
                    // Placed at the user's feet, so it appears at the user's position.
                    invoker.m_6034_(entityLiving.m_20185_(), entityLiving.m_20186_(), entityLiving.m_20189_());
                    // The Invoker is initialised with the difficulty at the user's block position
                    // and with no extra spawn data or tag.
                    invoker.m_6518_(serverWorld, worldIn.m_6436_(entityLiving.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                    worldIn.m_7967_(invoker);

                    // Only a Player with m_7500_ set keeps the scroll; any other LivingEntity that
                    // finishes the use spends one.
                    if (!(entityLiving instanceof Player player && player.m_7500_())) {
                        stack.m_41774_(1);
                    }
                }
            } else {
                // Users that are not players get only the failure sound.
                if (entityLiving instanceof Player player) {
                    player.m_5661_(Component.m_237115_("info.illagerinvasion.invoke_scroll.failure"), true);
                }
                worldIn.m_6263_(null, entityLiving.m_20185_(), entityLiving.m_20186_(), entityLiving.m_20189_(), SoundEvents.f_11937_, SoundSource.NEUTRAL, 1.0F, 1.0F);
            }
        }
        return stack;
    }
    @Override
    public int m_8105_(ItemStack stack) {

        return 25;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {

        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level worldIn, Player playerIn, InteractionHand handIn) {
        ItemStack itemstack = playerIn.m_21120_(handIn);

        // This only starts the use in this hand; m_5922_ decides the summon once the use finishes.
        playerIn.m_6672_(handIn);
        return InteractionResultHolder.m_19096_(itemstack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        // The description is added after whatever lines the base tooltip produced.
        tooltip.add(Component.m_237115_("info.illagerinvasion.invoke_scroll.desc").m_130940_(ChatFormatting.DARK_PURPLE));
    }

}

/*
 * Turns effects on a locked target into items. On the server, a sneaking use clears the target in
 * TargetManager and sends the cleared name to that player's client. Any other use tests the locked
 * target, or the player when none is locked, against each WiccaRecipe in turn. The first recipe
 * whose effect requirements all hold has those effects removed and its output given to the player.
 * The tooltip reads its name from ClientTargetCache, while setTargetOnStack and getTargetFromStack
 * keep a separate name in the stack's tag.
 */
package com.weldevio.goety_integration.common.item;

import com.weldevio.goety_integration.common.recipe.EffectRequirement;
import com.weldevio.goety_integration.common.recipe.WiccaRecipe;
import com.weldevio.goety_integration.common.recipe.WiccaRecipeManager;
import com.weldevio.goety_integration.network.ClientTargetCache;
import com.weldevio.goety_integration.network.ClientboundTargetUpdatePacket;
import com.weldevio.goety_integration.network.OracleNetwork;
import com.weldevio.goety_integration.target.TargetManager;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class OracleOfTotemItem extends Item {

    public OracleOfTotemItem(Properties properties) {
        super(properties.m_41497_(Rarity.EPIC));
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // The stack argument is not used here, so every oracle shows the same cached name.
        tooltip.add(Component.m_237110_("oracle.tooltip.target", ClientTargetCache.getTargetName()));
    }

    public static void setTargetOnStack(ItemStack stack, Component targetName) {
        CompoundTag tag = stack.m_41784_();
        // The name is stored as serialized text and overwrites any earlier name under the same
        // key.
        tag.m_128359_("TargetName", Component.Serializer.m_130703_(targetName));
    }

    public static Component getTargetFromStack(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("TargetName")) {
            return Component.Serializer.m_130701_(tag.m_128461_("TargetName"));
        }
        // This is the fallback when the stack has no tag or no TargetName entry.
        return Component.m_237115_("oracle.tooltip.no_target");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Calls where f_46443_ is set, and players that are not ServerPlayer, pass without
        // changing anything.
        if (level.f_46443_ || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        if (player.m_6047_()) { // shift 右键清除锁定
            TargetManager.clearTarget(serverPlayer.m_20148_());
            // The packet is sent so the client's cached tooltip name matches the cleared state.
            OracleNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new ClientboundTargetUpdatePacket(Component.m_237115_("oracle.tooltip.no_target"))
            );
            serverPlayer.m_5661_(Component.m_237115_("oracle.message.target_cleared"), true);
            return InteractionResultHolder.m_19090_(stack);
        }

        LivingEntity target = TargetManager.getTarget(serverPlayer);
        if (target == null) target = serverPlayer; // 若没锁定实体，则检查自身

        // 匹配配方
        for (WiccaRecipe recipe : WiccaRecipeManager.getRecipes()) {
            if (matches(target, recipe)) {
                List<EffectRequirement> effects = recipe.getEffects();
                for (EffectRequirement req : effects) {
                    // Each required effect is removed outright, whatever amplifier or time it had
                    // left.
                    target.m_21195_(req.effect());
                }
                ItemStack output = recipe.getOutput().m_41777_();
                // If m_36356_ returns false, the output is passed to m_36176_ instead.
                if (!player.m_36356_(output)) {
                    player.m_36176_(output, false);
                }
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 1.0F);
                return InteractionResultHolder.m_19090_(stack);
            }
        }

        return InteractionResultHolder.m_19098_(stack);
    }

    /**
     * Every requirement must hold, so a recipe with an empty effect list matches any entity.
     */
    private boolean matches(LivingEntity entity, WiccaRecipe recipe) {
        for (EffectRequirement req : recipe.getEffects()) {
            MobEffectInstance effectInst = entity.m_21124_(req.effect());
            if (effectInst == null) return false;
            // The amplifier must be at least the required one: a requirement of 1 fails on
            // amplifier 0 and passes on 1 or 2.
            if (effectInst.m_19564_() < req.amplifier()) return false;
            if (req.duration() > 0) {
                int remaining = effectInst.m_19557_();
                // Duration is checked only when the requirement is above 0, and a remaining value
                // of -1 always passes. A requirement of 200 fails with 150 left and passes with
                // 300.
                if (remaining != -1 && remaining < req.duration()) return false;
            }
        }
        return true;
    }
}

/*
 * Drives a 3×3 grid of door block entities that open with a key and then remove themselves. The
 * first use on a part with a registered, non-empty item records that item as the key, on that part
 * only. Later uses with that item or with any ForgeTrialKey are passed to the center part. The
 * center part sets every part to opening, plays a sound and counts down 100 ticks in its server
 * tick. When the count ends, it sends a DoorAnimationFinishPacket and acts on all nine positions.
 * GeckoLib plays the open animation while isOpening is set, and the update tag carries that flag
 * to clients.
 */
package com.weldevio.goety_integration.common.blockentity;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.common.item.ForgeTrialKey;
import com.weldevio.goety_integration.network.DoorAnimationFinishPacket;
import com.weldevio.goety_integration.network.ModMessages;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 鍛冶場トライアルの扉のBlockEntity実装
 * クライアントサイドでアニメーションを制御する
 */
public class ForgeTrialDoorBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * GeckoLib's animation state for this entity, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    
    /**
     * Null until the first use with a registered item in hand, which then becomes the key.
     */
    private ResourceLocation keyItemId = null;
    /**
     * Set on every part by syncOpeningToAllParts. The save override never writes it, only the
     * update tag does, so a door loaded from saved data reads false.
     */
    private boolean isOpening = false;
    /**
     * The middle of the grid, stored on every part. Opening sync and removal do nothing while it
     * is null.
     */
    private BlockPos centerPos = null;
    private boolean isCenter = false; // この扉が中央の扉かどうか
    /**
     * Counted only on the server, only in the center part, and never saved, so a reload resets it
     * to 0.
     */
    private int openTicks = 0; // 開き終わるまでの残りTick数
    /**
     * Guards removeStructure against running twice; it is not saved.
     */
    private boolean isRemoved = false; // 構造物が削除されたかどうか
    
    public ForgeTrialDoorBlockEntity(BlockPos pos, BlockState state) {
        super(GINTMod.FORGE_TRIAL_DOOR_BE.get(), pos, state);
    }
    
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The predicate picks the open clip, played once, while isOpening is set, and otherwise
        // loops idle. Both branches return CONTINUE, so the controller never stops, and the
        // transition length of 0 switches clips at once.
        AnimationController<ForgeTrialDoorBlockEntity> controller = new AnimationController(this, "door_controller", 0, state -> {
            if (this.isOpening) {
                state.getController().setAnimation(RawAnimation.begin().thenPlay("animation.forge_trial_door.open"));
                return PlayState.CONTINUE;
            } else {
                state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.forge_trial_door.idle"));
                return PlayState.CONTINUE;
            }
        });
        controllerRegistrar.add(controller);
    }
    
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
    
    /**
     * 扉の右クリック処理
     */
    public InteractionResult onUse(Player player, InteractionHand hand) {
        // Returns PASS before a level is attached, so neither a key nor an opening can happen
        // then.
        if (f_58857_ == null) return InteractionResult.PASS;
        
        ItemStack heldStack = player.m_21120_(hand);
        
        // 鍵が設定されていない場合は、手に持っているアイテムを鍵として設定
        if (keyItemId == null) {
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(heldStack.m_41720_());
            // An empty hand or an item with no registry key leaves the door unkeyed and returns
            // PASS.
            if (itemId != null && !heldStack.m_41619_()) {
                keyItemId = itemId;
                m_6596_();
                player.m_213846_(Component.m_237110_("message.goety_integration.key_set", itemId));
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        }
        
        // 鍵が設定されている場合は、開けられるかチェック
        boolean canOpen = false;
        
        // Any ForgeTrialKey opens a keyed part, whatever item was recorded.
        if (heldStack.m_41720_() instanceof ForgeTrialKey) {
            canOpen = true;
        } else {
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(heldStack.m_41720_());
            canOpen = itemId != null && itemId.equals(keyItemId);
        }
        
        // A matching key on a part that is already opening falls through to PASS; a wrong item
        // sends a message and returns CONSUME.
        if (canOpen && !isOpening) {
            startOpening(player);
            return InteractionResult.SUCCESS;
        } else if (!canOpen) {
            player.m_213846_(Component.m_237115_("message.goety_integration.wrong_key"));
            return InteractionResult.CONSUME;
        }
        
        return InteractionResult.PASS;
    }
    
    /**
     * 扉を開く処理
     */
    private void startOpening(Player player) {
        if (f_58857_ == null) return;
        
        // 中央の扉を取得して開く
        if (!isCenter) {
            BlockEntity be = f_58857_.m_7702_(centerPos);
            if (be instanceof ForgeTrialDoorBlockEntity centerDoor) {
                centerDoor.startOpening(player);
            }
            return;
        }
        
        // 全ての扉を開く
        isOpening = true;
        syncOpeningToAllParts(true);
        f_58857_.m_5594_(null, f_58858_, SoundEvents.f_12444_, SoundSource.BLOCKS, 1.0f, 1.0f);
        
        // アニメーション終了後に構造物を削除
        openTicks = 100; // 約5秒後に削除
    }
    
    /**
     * 開閉状態を全ての扉に同期
     */
    private void syncOpeningToAllParts(boolean opening) {
        if (f_58857_ == null || centerPos == null) return;
        
        // Offsets -1..1 on x and y with z fixed, so the grid lies in the XY plane at centerPos's
        // z. Positions without a door entity are skipped, and each changed part gets a block
        // update with flag 3.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                BlockPos pos = centerPos.m_7918_(x, y, 0);
                BlockEntity be = f_58857_.m_7702_(pos);
                if (be instanceof ForgeTrialDoorBlockEntity door) {
                    door.isOpening = opening;
                    f_58857_.m_7260_(pos, f_58857_.m_8055_(pos), f_58857_.m_8055_(pos), 3);
                }
            }
        }
    }
    
    /**
     * アニメーション終了時の処理
     */
    public void onAnimationFinish() {
        // Client levels return at once, so the packet and the removal only happen on the server.
        if (f_58857_ == null || f_58857_.f_46443_) return;
        
        // 中央の扉からのみ処理
        if (isCenter && !isRemoved) {
            // 全ての扉にパケットを送信して削除
            ModMessages.sendToClients(new DoorAnimationFinishPacket(centerPos));
            // The packet goes out before the blocks are acted on, and isRemoved stops a second
            // call from repeating both steps.
            removeStructure();
            isRemoved = true;
        }
    }
    
    /**
     * 3×3の扉構造物を削除
     */
    public void removeStructure() {
        if (f_58857_ == null || centerPos == null || isRemoved) return;
        
        // 全ての扉を削除
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                BlockPos pos = centerPos.m_7918_(x, y, 0);
                // Acts on all nine positions without checking that each one still holds a door
                // part.
                f_58857_.m_46961_(pos, false);
            }
        }
        
        isRemoved = true;
    }
    
    /**
     * tick処理（サーバーサイドのみ）
     */
    public void tick() {
        if (f_58857_ == null) return;
        
        if (!f_58857_.f_46443_ && isCenter) {
            // The count stops at 0, so onAnimationFinish runs once per opening. Parts that are not
            // the center, and client levels, do nothing here.
            if (isOpening && openTicks > 0) {
                openTicks--;
                
                // 開く音を残り27 ticksで再生
                if (openTicks == 27) {
                    f_58857_.m_5594_(null, f_58858_, GINTMod.FORGE_TRIAL_DOOR_OPEN.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
                } else if (openTicks == 0) {
                    // アニメーション終了
                    onAnimationFinish();
                }
            }
        }
    }
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The key and center are written only when set, and IsCenter is written every time;
        // IsOpening is left to the update tag.
        if (keyItemId != null) {
            tag.m_128359_("KeyItemId", keyItemId.toString());
        }
        if (centerPos != null) {
            tag.m_128405_("CenterX", centerPos.m_123341_());
            tag.m_128405_("CenterY", centerPos.m_123342_());
            tag.m_128405_("CenterZ", centerPos.m_123343_());
        }
        tag.m_128379_("IsCenter", isCenter);
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("KeyItemId")) {
            // Entries missing from the tag leave the key and center as they were, while IsCenter
            // and IsOpening read as false when absent.
            keyItemId = new ResourceLocation(tag.m_128461_("KeyItemId"));
        }
        if (tag.m_128441_("CenterX")) {
            // Only CenterX is checked, because the save override writes all three coordinates
            // together.
            centerPos = new BlockPos(tag.m_128451_("CenterX"), tag.m_128451_("CenterY"), tag.m_128451_("CenterZ"));
        }
        isCenter = tag.m_128471_("IsCenter");
        isOpening = tag.m_128471_("IsOpening");
    }

    /** The packet sendBlockUpdated sends, so the client's door plays the open animation. */
    public ClientboundBlockEntityDataPacket m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        // Adds IsOpening to the saved data so the client's load, which reads IsOpening, can switch
        // the animation.
        CompoundTag tag = this.m_187482_();
        tag.m_128379_("IsOpening", isOpening);
        return tag;
    }
    
    /**
     * Opening needs every part to know the center's position and the center part to have
     * setIsCenter(true); both setters mark the entity changed so the values get saved.
     */
    public void setCenterPos(BlockPos pos) {
        this.centerPos = pos;
        m_6596_();
    }
    
    public void setIsCenter(boolean isCenter) {
        this.isCenter = isCenter;
        m_6596_();
    }
}

/*
 * Turns a cast into opening a PatchouliSpellMenu for the casting player. The spell is cheap and
 * fast, with a longer cooldown and no casting sound event. The menu is built through a
 * SimpleMenuProvider whose factory takes the container id and inventory from the open call. It
 * binds the menu's level access to the casting level and the caster's block position at the time
 * of the cast.
 */
package com.weldevio.goety_integration.magic.spells;

import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.weldevio.goety_integration.client.container.PatchouliSpellMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;

public class PatchouliSpell extends Spell {
    /**
     * The title is a translation key resolved on the client, shared by every menu this spell
     * opens.
     */
    private static final Component CONTAINER_TITLE = Component.m_237115_("container.goety_integration.patchouli_spell");
    
    @Override
    public int defaultSoulCost() {
        return 10;
    }

    @Override
    public int defaultCastDuration() {
        return 10;
    }

    @Override
    public SoundEvent CastingSound() {
        // No casting sound event is supplied.
        return null;
    }

    @Override
    public int defaultSpellCooldown() {
        return 100;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Only a ServerPlayer caster gets a result. For any other caster this method does nothing.
        // For a player it also writes trace lines to standard output on every cast before opening
        // the menu.
        if (caster instanceof ServerPlayer player) {
            System.out.println("=== PATCHOULI SPELL DEBUG ===");
            System.out.println("1. SpellResult被调用");
            System.out.println("2. 施法者是ServerPlayer: " + player.m_7755_().getString());
            
            // 创建菜单提供者
            MenuProvider menuProvider = new SimpleMenuProvider(
                (containerId, playerInventory, playerEntity) -> {
                    System.out.println("4. 创建菜单，containerId: " + containerId);
                    return new PatchouliSpellMenu(containerId, playerInventory, 
                        ContainerLevelAccess.m_39289_(worldIn, caster.m_20183_()));
                },
                CONTAINER_TITLE
            );
            
            // 打开容器
            player.m_5893_(new SimpleMenuProvider(
                (containerId, playerInventory, playerEntity) -> 
                    new PatchouliSpellMenu(containerId, playerInventory, 
                        ContainerLevelAccess.m_39289_(worldIn, caster.m_20183_())),
                CONTAINER_TITLE
            ));
        }
    }
}

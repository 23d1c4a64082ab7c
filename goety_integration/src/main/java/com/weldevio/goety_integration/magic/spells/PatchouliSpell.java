/*
 * Casting opens the Patchouli library focus menu for a player caster, at no soul cost, with no
 * cast time, no casting sound and no cooldown; a caster that is not a player gets nothing.
 */
package com.weldevio.goety_integration.magic.spells;

import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.weldevio.goety_integration.client.gui.PatchouliFocusMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;

/**
 * 魔杖法术：打开帕秋莉图书馆焦点菜单。
 */
public class PatchouliSpell extends Spell {

    /**
     * Translatable key, so the shown title comes from the language files.
     */
    private static final Component CONTAINER_TITLE = Component.m_237115_("container.goety_integration.patchouli_library");

    @Override
    public int defaultSoulCost() {
        return 0;
    }

    @Override
    public int defaultCastDuration() {
        return 0;
    }

    @Override
    public SoundEvent CastingSound() {
        return null;
    }

    @Override
    public int defaultSpellCooldown() {
        return 0;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Non-player casters fall through without any effect.
        if (caster instanceof Player player) {
            // The menu is bound to the level and the caster's block position at the moment of
            // casting.
            player.m_5893_(new SimpleMenuProvider(
                    (id, inv, p) -> new PatchouliFocusMenu(id, inv,
                            ContainerLevelAccess.m_39289_(worldIn, caster.m_20183_())),
                    CONTAINER_TITLE
            ));
        }
    }
}

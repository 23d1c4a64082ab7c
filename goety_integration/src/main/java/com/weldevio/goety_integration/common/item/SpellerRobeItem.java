/*
 * Ties a saved WitchRobeInventory to each speller robe stack and advances it on every m_6883_ call
 * while a LivingEntity holds the stack. The stack gets its inventory id under INVENTORY the first
 * time it is seen. SpellerRobeHelper reads the same key, so both reach one inventory. Where
 * f_46443_ is false, the inventory ticks at speed 1, or 3 for a player wearing MAGI_BRAIN. The
 * tooltip adds a hint built from a translation and the key binding at index 3 of ModKeybindings.
 */
package com.weldevio.goety_integration.common.item;

import com.Polarice3.Goety.common.inventory.ModSaveInventory;
import com.Polarice3.Goety.common.inventory.WitchRobeInventory;
import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.Polarice3.Goety.init.ModKeybindings;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.weldevio.goety_integration.GINTMod;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SpellerRobeItem extends SingleStackItem {
    public static final String INVENTORY = "SPELLER_ROBE_BREW";

    public SpellerRobeItem(Properties properties) {
        super(properties.m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        if (entityIn instanceof LivingEntity livingEntity) {
            ModSaveInventory saveInv = ModSaveInventory.getInstance();
            // Without the save holder instance, no id is assigned and nothing is ticked.
            if (saveInv != null) {
                CompoundTag tag = stack.m_41784_();
                if (!tag.m_128441_(INVENTORY)) {
                    tag.m_128405_(INVENTORY, saveInv.addAndCreateWitchRobe());
                }

                WitchRobeInventory inventory = saveInv.getWitchRobeInventory(tag.m_128451_(INVENTORY), livingEntity);
                if (inventory != null && !worldIn.f_46443_) {
                    int speed = 1;
                    if (livingEntity instanceof Player player && CuriosFinder.hasCurio(player, GINTMod.MAGI_BRAIN.get())) {
                        speed += 2;
                    }
                    // Speed is reset before every tick, so removing the brain drops it back to 1
                    // on the next call.
                    inventory.setIncreaseSpeed(speed);
                    inventory.tick();
                }
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        if (level != null && level.f_46443_) {
            // Index 3 is read only when the array is long enough and that entry exists; otherwise
            // no hint is added.
            if (ModKeybindings.keyBindings.length > 3 && ModKeybindings.keyBindings[3] != null) {
                String keyName = ModKeybindings.keyBindings[3].m_90863_().getString();
                // An empty display name, or one that is the literal "%s", falls back to m_90860_.
                if (keyName.isEmpty() || "%s".equals(keyName)) {
                    keyName = ModKeybindings.keyBindings[3].m_90860_();
                }
                String translationKey = "tooltip.goety_integration.speller_robe.open_brewing";
                String template = Language.m_128107_().m_6834_(translationKey);

                // 替换所有 %s（假设只有一个，但这里允许多个同时替换）
                String raw = template.replace("%s", keyName);


                // This splits on the literal $(li) marker. With key R, "Press %s$(li) to brew"
                // becomes the lines "Press R" and "to brew", and blank pieces are dropped.
                String[] lines = raw.split("\\$\\(li\\)");
                for (String line : lines) {
                    String trimmed = line.trim();
                    if (!trimmed.isEmpty()) {
                        tooltip.add(Component.m_237113_(trimmed).m_130940_(ChatFormatting.GRAY));
                    }
                }
            }
        }
    }
}

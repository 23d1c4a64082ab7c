/*
 * Finds the SPELLER_ROBE curio on the player, gives it a saved inventory id under
 * SPELLER_ROBE_BREW if it has none, then looks up that WitchRobeInventory and hands it to
 * player.m_5893_.
 */
package com.weldevio.goety_integration.common.helper;

import com.Polarice3.Goety.common.inventory.ModSaveInventory;
import com.Polarice3.Goety.common.inventory.WitchRobeInventory;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.weldevio.goety_integration.GINTMod;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 打开玩家所穿戴的 speller robe 中保存的炼药台界面。
 */
public class SpellerRobeHelper {
    public static void openBrewingStand(Player player) {
        if (player == null) return;

        ItemStack spellerRobe = CuriosFinder.findCurio(player, GINTMod.SPELLER_ROBE.get());
        // If no robe is found, nothing happens and no inventory id is allocated.
        if (spellerRobe.m_41619_()) return;

        // This is the same key as SpellerRobeItem.INVENTORY, so the robe's own tick and this
        // helper reach one shared inventory.
        if (!spellerRobe.m_41784_().m_128441_("SPELLER_ROBE_BREW")) {
            int id = ModSaveInventory.getInstance().addAndCreateWitchRobe();
            spellerRobe.m_41784_().m_128405_("SPELLER_ROBE_BREW", id);
        }

        int invId = spellerRobe.m_41784_().m_128451_("SPELLER_ROBE_BREW");
        WitchRobeInventory inv = ModSaveInventory.getInstance().getWitchRobeInventory(invId, player);

        if (inv != null) {
            player.m_5893_(inv);
        }
    }
}

/*
 * Boots the mod once through StandInLoader and checks, in a single test, that GINTMod is built and
 * that its registry entries, event subscribers, config, network channels, recipes, ritual type,
 * illager type and client renderers are all in place.
 */
package com.weldevio.goety_integration;

import static org.junit.jupiter.api.Assertions.*;

import com.Polarice3.Goety.api.entities.ally.illager.ITrainIllager;
import com.Polarice3.Goety.api.ritual.IRitualType;
import com.weldevio.goety_integration.common.entities.ally.illager.train.GINTIllagerType;
import com.weldevio.goety_integration.common.event.SpellerRobeEvents;
import com.weldevio.goety_integration.common.recipe.WiccaRecipeManager;
import com.weldevio.goety_integration.common.ritual.Type.SoulgatherRitualType;
import com.weldevio.goety_integration.config.GINTSpellConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/** The loader builds GINTMod; everything is registered, subscribed, configured and handed on. */
class ModLoadingTest {
    /**
     * Counts a registry's keys whose namespace equals GINTMod.MODID, so entries from other mods
     * are ignored. The counts below change only when this mod adds or removes an entry.
     */
    private static long count(MappedRegistry<?> registry) {
        return registry.getKeys().stream().map(ResourceLocation::getNamespace).filter(GINTMod.MODID::equals).count();
    }

    @Test
    void loaderBuildsTheModAndJoinsEveryPart() {
        StandInLoader.LoadedMod mod = StandInLoader.boot();
        assertEquals("goety_integration", mod.modId());
        assertInstanceOf(GINTMod.class, mod.instance());
        // The expected counts are exact, so adding or removing any one block, item, entity type,
        // block entity type, effect, sound or menu type must be matched here.
        assertEquals(4, count(ForgeRegistries.BLOCKS));
        assertEquals(31, count(ForgeRegistries.ITEMS));
        assertEquals(18, count(ForgeRegistries.ENTITY_TYPES));
        assertEquals(3, count(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(2, count(ForgeRegistries.MOB_EFFECTS));
        assertEquals(6, count(ForgeRegistries.SOUND_EVENTS));
        assertEquals(1, count(ForgeRegistries.MENU_TYPES));
        assertTrue(mod.subscribers().containsAll(java.util.List.of(Config.class, SpellerRobeEvents.class, GINT_CMod.class, GINT_CMod.KeyEvents.class)));
        assertTrue(Config.areFeaturesEnabled());
        assertEquals(8, GINTSpellConfig.ConjureSkullCost.get());
        // Both channels must be registered: main, and the messages channel that ModMessages
        // builds.
        assertTrue(NetworkRegistry.CHANNELS.containsAll(java.util.List.of(GINTMod.location("main"), GINTMod.location("messages"))));
        assertFalse(WiccaRecipeManager.getRecipes().isEmpty());
        assertInstanceOf(SoulgatherRitualType.class, IRitualType.byName("soulgather"));
        assertTrue(ITrainIllager.TYPES.stream().anyMatch(GINTIllagerType.class::isInstance));
        // The 18 here matches the 18 entity types counted above. Because the filter keeps only
        // renderer keys from this mod's namespace, every one of the mod's entity types must have a
        // renderer.
        assertEquals(18, Minecraft.m_91087_().m_91290_().renderers().keySet().stream()
                .filter(type -> GINTMod.MODID.equals(ForgeRegistries.ENTITY_TYPES.getKey(type).getNamespace())).count());
        assertNotNull(MenuScreens.getScreenFactory(GINTMod.PATCHOULI_FOCUS_MENU.get()));
        assertTrue(CuriosRendererRegistry.getRenderer(GINTMod.SPELLER_ROBE.get()).isPresent());
    }
}

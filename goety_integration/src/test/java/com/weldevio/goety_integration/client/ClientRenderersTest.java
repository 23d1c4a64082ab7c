/*
 * Checks the entity, block entity and curio renderers that the loader registered for the mod by
 * drawing into MultiBufferSource.BufferSource objects and inspecting the buffers keyed by
 * RenderType. The helpers find the buffer whose render type carries a given texture, so a test can
 * check both that something was drawn and that it used the texture the renderer reports. Quad
 * geometry is validated corner by corner for the warped spear's trail ribbons. Each test calls
 * StandInLoader.boot() before using the client, and all share one ClientLevel field.
 */
package com.weldevio.goety_integration.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.client.renderer.EmptyProjectileRenderer;
import com.weldevio.goety_integration.client.renderer.blockentity.ForgeTrialDoorRenderer;
import com.weldevio.goety_integration.common.entities.projectiles.WarpedSpearEntity;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/** The renderers the loader built from the mod's registrations, drawing into a recording buffer. */
class ClientRenderersTest {
    /**
     * One ClientLevel for every entity created here; entities are made from it but never added to
     * it.
     */
    private final ClientLevel level = new ClientLevel(Level.f_46428_, 0L);

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Map<RenderType, BufferBuilder> draw(EntityRenderer renderer, Entity entity) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        renderer.m_7392_(entity, 0, 0, new PoseStack(), buffers, 15);
        return buffers.buffers();
    }

    private static BufferBuilder bufferOf(Map<RenderType, BufferBuilder> buffers, ResourceLocation texture) {
        // Returns the first buffer whose render type names the texture, or null if none does, so
        // callers can assert on a missing texture with their own message.
        return buffers.entrySet().stream().filter(e -> texture.equals(e.getKey().texture())).map(Map.Entry::getValue).findFirst().orElse(null);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyEntityTypeHasARendererDrawingWithTheTextureItPicks() {
        StandInLoader.boot();
        Minecraft mc = Minecraft.m_91087_();
        int living = 0;
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            if (!id.getNamespace().equals(GINTMod.MODID)) continue;
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            EntityRenderer renderer = mc.m_91290_().renderers().get(type);
            assertNotNull(renderer, "no renderer for " + id);
            Entity entity = type.m_20615_(level);
            Map<RenderType, BufferBuilder> buffers = draw(renderer, entity);
            if (renderer instanceof EmptyProjectileRenderer) {
                assertTrue(buffers.isEmpty(), id.toString());
            } else if (!buffers.isEmpty()) {
                BufferBuilder own = bufferOf(buffers, renderer.m_5478_(entity));
                assertNotNull(own, id + " drew without " + renderer.m_5478_(entity));
                if (renderer instanceof LivingEntityRenderer) {
                    assertFalse(own.vertices().isEmpty(), id.toString());
                    living++;
                }
            }
        }
        // At least seven living renderers must have drawn, so the loop cannot pass by skipping
        // them all through the empty-buffer branch.
        assertTrue(living >= 7);
        assertInstanceOf(LivingEntityRenderer.class, mc.m_91290_().renderers().get(GINTMod.ALLY_CRASHAGER.get()));
        assertInstanceOf(ForgeTrialDoorRenderer.class, mc.m_167982_().renderers().get(GINTMod.FORGE_TRIAL_DOOR_BE.get()));
    }

    /** Every four vertices go round one flat quad with area, turning the same way at each corner. */
    private static void assertWholeQuads(RenderType type, BufferBuilder buffer) {
        assertEquals(VertexFormat.Mode.QUADS, type.mode());
        List<BufferBuilder.Vertex> v = buffer.vertices();
        assertFalse(v.isEmpty());
        assertEquals(0, v.size() % 4, v.size() + " vertices");
        for (int q = 0; q < v.size(); q += 4) {
            Vec3 first = null;
            for (int c = 0; c < 4; c++) {
                Vec3 turn = edge(v, q, c).m_82537_(edge(v, q, c + 1));
                assertTrue(turn.m_82553_() > 1e-6, "quad " + q / 4 + " has no area at a corner");
                if (first == null) first = turn;
                else assertTrue(turn.m_82526_(first) > 0, "quad " + q / 4 + " is twisted");
            }
        }
    }

    private static Vec3 edge(List<BufferBuilder.Vertex> v, int q, int c) {
        // The modulo wraps within the quad: c=3 gives the edge from vertex q+3 back to q, and c=4
        // (the next edge for the last corner) gives the edge from q to q+1 again.
        BufferBuilder.Vertex a = v.get(q + c % 4), b = v.get(q + (c + 1) % 4);
        return new Vec3(b.x() - a.x(), b.y() - a.y(), b.z() - a.z());
    }

    @Test
    @SuppressWarnings("rawtypes")
    void warpedSpearDrawsItsTrailAndItsFlameTrailsAsWholeQuads() {
        StandInLoader.boot();
        EntityRenderer renderer = Minecraft.m_91087_().m_91290_().renderers().get(GINTMod.WARPED_SPEAR_ENTITY.get());
        ResourceLocation trailTexture = GINTMod.location("textures/entity/projectiles/pointed_trail.png");

        WarpedSpearEntity flying = GINTMod.WARPED_SPEAR_ENTITY.get().m_20615_(level);
        // The spear is given a velocity of 0.5 along z and ticked twice, so it has moved and has
        // trail history before it is drawn.
        flying.m_6034_(2.5, 1, 3.5);
        flying.m_20256_(new Vec3(0, 0, 0.5));
        flying.m_8119_();
        flying.m_8119_();
        Map.Entry<RenderType, BufferBuilder> ribbon = entryOf(draw(renderer, flying), trailTexture);
        assertWholeQuads(ribbon.getKey(), ribbon.getValue());

        WarpedSpearEntity resting = GINTMod.WARPED_SPEAR_ENTITY.get().m_20615_(level);
        resting.m_6034_(2.5, 1, 3.5);
        // The resting spear has no motion, so any ribbon it draws comes from the flame trail added
        // and ticked here. Both ribbons must be drawn with the same pointed_trail texture.
        resting.getFlameTrailManager().addTrail(new Vec3(2.5, 1, 3.5), new Vec3(0.3, 0.2, 0.1));
        resting.getFlameTrailManager().tick();
        Map.Entry<RenderType, BufferBuilder> flames = entryOf(draw(renderer, resting), trailTexture);
        assertWholeQuads(flames.getKey(), flames.getValue());
    }

    private static Map.Entry<RenderType, BufferBuilder> entryOf(Map<RenderType, BufferBuilder> buffers, ResourceLocation texture) {
        // Like bufferOf, but it also returns the render type, which assertWholeQuads needs for its
        // QUADS mode check, and it throws when no buffer uses the texture.
        return buffers.entrySet().stream().filter(e -> texture.equals(e.getKey().texture())).findFirst().orElseThrow();
    }

    @Test
    @SuppressWarnings("rawtypes")
    void dispenserServantWearsTheChristmasTextureInDecember() {
        StandInLoader.boot();
        Entity dispenser = GINTMod.DISPENSER_SERVANT.get().m_20615_(level);
        EntityRenderer renderer = Minecraft.m_91087_().m_91290_().renderers().get(GINTMod.DISPENSER_SERVANT.get());
        // The expected texture follows the machine clock's month, so this test checks a different
        // branch in December than in any other month.
        boolean december = Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER;
        @SuppressWarnings("unchecked")
        ResourceLocation texture = renderer.m_5478_(dispenser);
        assertEquals(GINTMod.location("textures/entity/servant/dispenser_servant" + (december ? "_christmas" : "") + ".png"), texture);
    }

    @Test
    void curioRenderersDrawTheBrainAndTheRobeOnTheirWearer() {
        StandInLoader.boot();
        LocalPlayer wearer = new LocalPlayer(level, "Wearer");
        // Each curio's renderer must exist, and must draw on a player wearer into a buffer
        // textured after the item's registry path under textures/models/curio/.
        for (Item item : new Item[] {GINTMod.MAGI_BRAIN.get(), GINTMod.SPELLER_ROBE.get()}) {
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            CuriosRendererRegistry.getRenderer(item).orElseThrow().render(new ItemStack(item), new SlotContext("curio", wearer, 0),
                    new PoseStack(), null, buffers, 15, 0, 0, 0, 0, 0, 0);
            String name = ForgeRegistries.ITEMS.getKey(item).getPath();
            BufferBuilder buffer = bufferOf(buffers.buffers(), GINTMod.location("textures/models/curio/" + name + ".png"));
            // If no buffer used that texture, bufferOf returns null and this line fails with a
            // NullPointerException instead of an assertion message.
            assertFalse(buffer.vertices().isEmpty(), name);
        }
    }
}

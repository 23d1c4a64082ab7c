/*
 * Tests the client side of the Betrayal Haze effect and of nearby Invokers by posting Forge client
 * events on the main event bus and ticking the shared Minecraft client between steps. Before each
 * test a new ClientLevel and a LocalPlayer are set on the client, and afterwards they are cleared
 * again. Haze checks look at what the event handlers leave in a movement Input, in the fog events
 * and in the post effect after a tick. Invoker checks look at the sound manager's played list and
 * at the draw calls a GuiGraphics reports through drawn().
 */
package com.weldevio.goety_integration.client;

import static org.junit.jupiter.api.Assertions.*;

import com.weldevio.goety_integration.GINTMod;
import com.weldevio.goety_integration.client.audio.InvokerBossMusic;
import com.weldevio.goety_integration.client.audio.InvokerPostBossMusic;
import com.weldevio.goety_integration.client.renderer.InvokerBossBarRenderer;
import fuzs.illagerinvasion.init.ModRegistry;
import fuzs.illagerinvasion.world.entity.monster.Invoker;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.StandInLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Client side of the Betrayal Haze and the Invoker: the haze's input, fog and post shader; the Invoker's boss music and boss bar. */
class ClientEffectsTest {
    /**
     * One client object is shared by every test in the class, so each test must leave it without a
     * player (see leave) or state carries over into the next test.
     */
    private final Minecraft mc = Minecraft.m_91087_();
    private ClientLevel level;
    private LocalPlayer player;

    @BeforeEach
    void joinAClientWorld() {
        // StandInLoader.boot() runs before any level or player is built, because the level, the
        // player and the registries used below depend on it.
        StandInLoader.boot();
        level = new ClientLevel(Level.f_46428_, 0L);
        player = new LocalPlayer(level, "Tester");
        player.m_20242_(true);
        level.m_7967_(player);
        // Setting the player is what lets the handlers see the haze effect on the local player and
        // measure Invoker distances from it.
        mc.setPlayer(player);
    }

    @AfterEach
    void leave() {
        // Invokers the level finds in the m_82400_(128) box around the player are passed to
        // m_146870_ so their boss music and bars do not carry over into the next test.
        level.m_6443_(Invoker.class, player.m_20191_().m_82400_(128), e -> true).forEach(e -> e.m_146870_());
        // A tick is needed both before and after the player is cleared, so the client processes
        // the removed Invokers while a player is still set and then settles with none.
        mc.tick();
        mc.setPlayer(null);
        mc.tick();
    }

    /**
     * Simulates holding two movement axes at 1 with a flag set, then lets the
     * MovementInputUpdateEvent handlers rewrite the same Input object. The returned values show
     * what the handlers left, for example 1 with no haze and 0 under the haze.
     */
    private Input pressed() {
        Input input = new Input();
        input.f_108566_ = 1;
        input.f_108567_ = 1;
        input.f_108572_ = true;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
        return input;
    }

    @Test
    void betrayalHazeFreezesInputTintsTheFogAndLoadsItsShaderUntilItEnds() {
        Camera camera = mc.f_91063_.m_109153_();
        // Baseline before the effect: input passes through unchanged, and no post effect is loaded
        // after a tick.
        assertEquals(1, pressed().f_108567_);
        mc.tick();
        assertNull(mc.f_91063_.m_109149_());

        // 100 ticks at amplifier 0 is enough to outlast every tick this test makes.
        player.m_7292_(new MobEffectInstance(GINTMod.BETRAYAL_HAZE.get(), 100, 0));
        Input input = pressed();
        // All three inputs are cleared, so the player can neither move nor use the flag while
        // hazed.
        assertEquals(List.of(0f, 0f, false), List.of(input.f_108566_, input.f_108567_, input.f_108572_));
        ViewportEvent.ComputeFogColor colour = new ViewportEvent.ComputeFogColor(camera, 0.5f, 0.5f, 0.5f);
        MinecraftForge.EVENT_BUS.post(colour);
        // The handler replaces the incoming grey (0.5, 0.5, 0.5) with a red tint rather than
        // scaling it.
        assertEquals(List.of(1.0f, 0.2f, 0.2f), List.of(colour.getRed(), colour.getGreen(), colour.getBlue()));
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(camera, 16, 192);
        MinecraftForge.EVENT_BUS.post(fog);
        // Near plane is halved (16 to 8), and the far plane is multiplied by 0.8 (192 to 153.6),
        // hence the small tolerance on the float.
        assertEquals(8, fog.getNearPlaneDistance());
        assertEquals(153.6f, fog.getFarPlaneDistance(), 1e-4);
        mc.tick();
        // The shader only appears after a tick, so the post effect is loaded from the tick path
        // and not from the fog events.
        assertEquals("goety_integration:shaders/post/betrayal_haze.json", mc.f_91063_.m_109149_().m_110022_());

        // Removing the effect must unload the shader on the next tick and give input back.
        player.m_21195_(GINTMod.BETRAYAL_HAZE.get());
        mc.tick();
        assertNull(mc.f_91063_.m_109149_());
        assertEquals(1, pressed().f_108567_);

        // A post effect not loaded by the haze must survive the next tick, so the cleanup has to
        // check which shader is loaded before dropping it.
        mc.f_91063_.m_109128_(new ResourceLocation("minecraft", "shaders/post/creeper.json"));
        mc.tick();
        assertNotNull(mc.f_91063_.m_109149_(), "another post effect, such as a spectated creeper's view, stays");
    }

    @Test
    void hazeLeavesOtherViewsAloneAndReloadsItsShaderOnlyAfterACameraSetup() {
        // The fog colour event is posted for a camera set up on an Invoker instead of the player's
        // own camera. The red stays at 0.5, so the tint applies only to the main view.
        player.m_7292_(new MobEffectInstance(GINTMod.BETRAYAL_HAZE.get(), 100, 0));
        Camera other = new Camera();
        other.setup(ModRegistry.INVOKER_ENTITY_TYPE.get().m_20615_(level));
        ViewportEvent.ComputeFogColor colour = new ViewportEvent.ComputeFogColor(other, 0.5f, 0.5f, 0.5f);
        MinecraftForge.EVENT_BUS.post(colour);
        assertEquals(0.5f, colour.getRed());

        mc.tick();
        // After the renderer's post effect is cleared with m_109086_, a plain tick does not reload
        // it. The following asserts show that the reload waits for a ComputeCameraAngles event on
        // the main camera and the tick after it.
        mc.f_91063_.m_109086_();
        mc.tick();
        assertNull(mc.f_91063_.m_109149_());
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(mc.f_91063_.m_109153_()));
        mc.tick();
        assertNotNull(mc.f_91063_.m_109149_());
    }

    @Test
    void anInvokerNearbyStartsBossMusicAndItsOwnBossBarThenTheJingleWhenItDies() {
        Invoker invoker = ModRegistry.INVOKER_ENTITY_TYPE.get().m_20615_(level);
        // The Invoker is placed 10 blocks away along x, and the jingle later checks that it starts
        // at this x.
        invoker.m_6034_(10, 0, 0);
        level.m_7967_(invoker);
        // The played list is read live, so entries appended by later ticks show up in the same
        // list and are indexed from before.
        List<SoundInstance> played = mc.getSoundManager().played();
        int before = played.size();
        mc.tick();
        InvokerBossMusic music = (InvokerBossMusic) played.get(before);
        assertEquals(GINTMod.INVOKER_BOSSMUSIC.get().m_11660_(), music.getLocation());
        // First-tick volume is 0.5; it is later scaled by 0.8 when a second Invoker is near.
        assertEquals(0.5f, music.getVolume(), 1e-6);

        // Its bar is drawn as the Invoker's: fill 182 px wide at full health, frame centred, the next bar pushed 21 px down.
        BossEvent bar = new BossEvent(invoker.m_20148_(), invoker.m_5446_()) {};
        GuiGraphics graphics = new GuiGraphics();
        // Bar index 0 drawn at y 12 with the vanilla 19 px increment; the handler must cancel it
        // (post returns true) and push the next bar to 21.
        CustomizeGuiOverlayEvent.BossEventProgress event = new CustomizeGuiOverlayEvent.BossEventProgress(graphics, 0, bar, 12, 19);
        assertTrue(MinecraftForge.EVENT_BUS.post(event));
        assertEquals(21, event.getIncrement());
        List<List<Object>> blits = graphics.drawn().stream().filter(d -> d.kind().equals("blit")).map(GuiGraphics.Drawn::args).toList();
        // The fill is expected 9 px right of a 200 px wide frame centred on the screen, and 4 px
        // below the event's y of 12, which gives y 16.
        int barX = mc.m_91268_().m_85445_() / 2 - 100;
        assertEquals(List.of(barX + 9, 16, 182), List.of(blits.get(0).get(1), blits.get(0).get(2), blits.get(0).get(5)));
        assertEquals(GINTMod.location("textures/gui/invoker_boss_bar_frame.png"), blits.get(blits.size() - 1).get(0));

        // A second, closer Invoker does not restart the music while the first is in range.
        Invoker closer = ModRegistry.INVOKER_ENTITY_TYPE.get().m_20615_(level);
        closer.m_6034_(3, 0, 0);
        level.m_7967_(closer);
        mc.tick();
        // Exactly one sound since the first tick: the closer Invoker did not start a second boss
        // track.
        assertEquals(before + 1, played.size());
        assertEquals(0.5f * 0.8f, music.getVolume(), 1e-6);

        // Its death reaches the client as zero health: the jingle starts where it stood, and with no live Invoker left the music stops.
        invoker.m_21153_(0);
        closer.m_146870_();
        mc.tick();
        // The jingle takes the dead Invoker's x of 10, not the player's position or the removed
        // Invoker's x of 3.
        InvokerPostBossMusic jingle = (InvokerPostBossMusic) played.get(before + 1);
        assertEquals(GINTMod.INVOKER_POSTMUSIC.get().m_11660_(), jingle.getLocation());
        assertEquals(10, jingle.getX());
        assertTrue(music.isStopped());
        // One more tick plays nothing new, so the jingle is started only once per death.
        mc.tick();
        assertEquals(before + 2, played.size());
    }

    @Test
    void barsOfOtherBossesAndFarInvokersAreLeftAlone() {
        Invoker far = ModRegistry.INVOKER_ENTITY_TYPE.get().m_20615_(level);
        // At 100 blocks the Invoker is outside the range that starts the music, so the tick adds
        // no sound.
        far.m_6034_(100, 0, 0);
        level.m_7967_(far);
        int before = mc.getSoundManager().played().size();
        mc.tick();
        assertEquals(before, mc.getSoundManager().played().size());
        BossEvent wither = new BossEvent(java.util.UUID.randomUUID(), net.minecraft.network.chat.Component.m_237113_("Wither")) {};
        CustomizeGuiOverlayEvent.BossEventProgress event = new CustomizeGuiOverlayEvent.BossEventProgress(new GuiGraphics(), 0, wither, 12, 19);
        // A bar with an unrelated UUID is not cancelled and keeps its 19 px increment, and the
        // renderer keeps no entry for it.
        assertFalse(MinecraftForge.EVENT_BUS.post(event));
        assertEquals(19, event.getIncrement());
        assertTrue(InvokerBossBarRenderer.BOSS_BARS.isEmpty());
    }
}

/*
 * Replaces the standard boss bar with a custom textured bar for Invoker bosses near the local
 * player. At the end of each client tick, onClientTick rebuilds BOSS_BARS, which maps boss bar
 * UUIDs to Invokers, by reading each nearby Invoker's BossEvent field through reflection.
 * onBossBarRender reads that map, or falls back to matching by name, and cancels the event for
 * matched bars. It then draws the bar with drawInvokerBar and places the name above it. Bars with
 * no match keep their normal rendering.
 */
package com.weldevio.goety_integration.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import fuzs.illagerinvasion.world.entity.monster.Invoker;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class InvokerBossBarRenderer {

    private static final ResourceLocation FRAME = new ResourceLocation("goety_integration", "textures/gui/invoker_boss_bar_frame.png");
    private static final ResourceLocation FILL = new ResourceLocation("goety_integration", "textures/gui/invoker_boss_bar_fill.png");
    private static final ResourceLocation HURT = new ResourceLocation("goety_integration", "textures/gui/invoker_boss_bar_hurt.png");
    /**
     * Shared between the two handlers and public. It is cleared and refilled every tick, so it
     * only holds Invokers found in the latest scan.
     */
    public static final Map<UUID, Invoker> BOSS_BARS = new HashMap<>();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Rebuilds once per tick, in the END phase only, so the scan is not done twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        // Cleared first so Invokers that left the 64-block box or were removed stop matching bars.
        BOSS_BARS.clear();
        for (Invoker invoker : mc.f_91073_.m_6443_(Invoker.class, mc.f_91074_.m_20191_().m_82400_(64), e -> !e.m_213877_())) {
            try {
                // Checks declared fields in order and stops at the first one that is
                // BossEvent-typed and non-null. Its UUID becomes the key the render handler looks
                // up.
                for (Field field : Invoker.class.getDeclaredFields()) {
                    if (BossEvent.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        BossEvent bar = (BossEvent) field.get(invoker);
                        if (bar != null) {
                            BOSS_BARS.put(bar.m_18860_(), invoker);
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {}
        }
    }

    @SubscribeEvent
    public static void onBossBarRender(CustomizeGuiOverlayEvent.BossEventProgress event) {
        Minecraft mc = Minecraft.m_91087_();
        UUID barId = event.getBossEvent().m_18860_();
        String barName = event.getBossEvent().m_18861_().getString();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        // The UUID lookup is tried first. If it misses, nearby Invokers are compared by display
        // string, and the first one whose name equals the bar's name wins.
        Invoker matched = BOSS_BARS.get(barId);
        if (matched == null) {
            for (Invoker invoker : mc.f_91073_.m_6443_(Invoker.class, mc.f_91074_.m_20191_().m_82400_(64), e -> !e.m_213877_())) {
                if (invoker.m_5446_().getString().equals(barName)) {
                    matched = invoker;
                    break;
                }
            }
        }
        if (matched == null) return;
        // Cancelling hides the default bar drawing, so only the custom bar is shown.
        event.setCanceled(true);
        int screenWidth = mc.m_91268_().m_85445_();
        // Subtracting 100 centres the 200-wide frame: at a screen width of 480, barX is 140 and
        // the frame covers 140 to 340.
        int barX = screenWidth / 2 - 100;
        int barY = event.getY();
        RenderSystem.setShaderColor(1, 1, 1, 1);
        drawInvokerBar(event.getGuiGraphics(), barX, barY, event.getPartialTick(), matched);
        int nameWidth = mc.f_91062_.m_92852_(matched.m_5446_());
        int nameX = screenWidth / 2 - nameWidth / 2;
        // The name sits 9 pixels above the bar's top edge.
        int nameY = event.getY() - 9;
        event.getGuiGraphics().m_280430_(mc.f_91062_, matched.m_5446_(), nameX, nameY, 0xFFFFFF);
        if (event.getY() < (mc.m_91268_().m_85446_() / 3)) {
            // Moves the next bar down by 21, which is 12 plus the 9 used for the name. This only
            // happens while y is less than a third of m_85446_(); otherwise the event keeps its
            // own increment.
            event.setIncrement(12 + 9);
        }
    }

    private static void drawInvokerBar(GuiGraphics graphics, int x, int y, float partialTicks, Mob entity) {
        float percent = entity.m_21223_() / entity.m_21233_();
        // The fill width is the health fraction of the 182-pixel track, truncated. For example, at
        // half health it is 91.
        int fillWidth = (int) (percent * 182.0F);
        int fillX = x + 9;
        int fillY = y + 4;
        // The scroll offset into the 364-wide fill texture moves faster as health falls: at normal
        // speed above half health, twice as fast at 50% or less, and four times as fast at 25% or
        // less. For example, at 100 ticks and 20% health, the offset is 400 % 364 = 36.
        int baseTicks = (int)(entity.f_19797_ + partialTicks);
        int offset;
        if (percent <= 0.25f) {
            offset = (baseTicks * 4) % 364;
        } else if (percent <= 0.5f) {
            offset = (baseTicks * 2) % 364;
        } else {
            offset = baseTicks % 364;
        }
        // Fill overlay
        if (fillWidth > 0) {
            RenderSystem.setShaderTexture(0, FILL);
            // Row v=0 of FILL is the normal fill. It is clipped to fillWidth, so the visible strip
            // shrinks as health drops.
            graphics.m_280163_(
                    FILL,
                    fillX, fillY,
                    offset, 0,
                    fillWidth, 8,
                    182 * 2, 32 * 2);
        }
        // For a shielded Invoker, row v=8 of the same texture is drawn over the normal fill, using
        // the same scroll offset.
        if (entity instanceof Invoker inv && (inv.getShieldedState() && fillWidth > 0)) {
            RenderSystem.setShaderTexture(0, FILL);
            graphics.m_280163_(
                    FILL,
                    fillX, fillY,
                    offset, 8,
                    fillWidth, 8,
                    182 * 2, 32 * 2);
        }
        // The check for at least 5 keeps the nextInt bound positive. The HURT texture is then
        // sampled at random u and v offsets below that counter, which makes it jitter each frame.
        if (entity.f_20916_ >= 5 && fillWidth > 0) {
            int shakeX = entity.m_217043_().m_188503_(entity.f_20916_);
            int shakeY = entity.m_217043_().m_188503_(entity.f_20916_);
            RenderSystem.setShaderTexture(0, HURT);
            graphics.m_280163_(
                    HURT,
                    fillX, fillY,
                    shakeX, shakeY,
                    fillWidth, 8,
                    256, 256);
        }
        // The frame is drawn last so it sits on top of every fill layer.
        RenderSystem.setShaderTexture(0, FRAME);
        graphics.m_280163_(
                FRAME,
                x, y,
                0, 0,
                200, 16,
                256, 256);
    }
}

/*
 * Draws a warped spear in three passes each frame: the model turned to the entity's interpolated
 * yaw and pitch, a fading orange ribbon along its SimpleTrail, and a thin ribbon for each flame
 * trail. Both ribbon passes shift the pose by minus the entity's interpolated position, so their
 * vertices are written in the trail's own coordinates. Ribbons are built by hand, four vertices
 * per quad, each turned toward the camera position read on that call.
 */
package com.weldevio.goety_integration.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.weldevio.goety_integration.GINT_CMod;
import com.weldevio.goety_integration.client.model.WarpedSpearEntityModel;
import com.weldevio.goety_integration.common.entities.projectiles.WarpedSpearEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws the spear model, then a camera-facing ribbon along the spear's trail, then a thin
 * camera-facing ribbon for each flame trail.
 */
public class WarpedSpearRenderer extends EntityRenderer<WarpedSpearEntity> {

    public static final ResourceLocation SPEAR =
            new ResourceLocation("goety_integration", "textures/entity/projectiles/warped_spear.png");

    private static final ResourceLocation TRAIL_TEXTURE =
            new ResourceLocation("goety_integration", "textures/entity/projectiles/pointed_trail.png");

    /**
     * Baked once in the constructor from GINT_CMod.WARPED_SPEAR_LAYER and reused for every spear.
     */
    private final WarpedSpearEntityModel<WarpedSpearEntity> spearModel;

    /**
     * Full widths; each edge sits half this from the centre line.
     */
    private static final float TRAIL_WIDTH = 0.2f;
    private static final float FLAME_TRAIL_WIDTH = 0.1f;
    /**
     * Each gap between trail points is cut into this many pieces, each its own quad: a 5-point
     * trail gives 4 gaps, 12 quads and 48 vertices.
     */
    private static final int SUB_SEGMENTS = 3;

    public WarpedSpearRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.spearModel = new WarpedSpearEntityModel<>(ctx.m_174023_(GINT_CMod.WARPED_SPEAR_LAYER));
    }

    @Override
    public void m_7392_(WarpedSpearEntity entity, float yaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int light) {
        poseStack.m_85836_();

        // Yaw and pitch blend the previous values f_19859_ and f_19860_ with the current ones by
        // partialTicks, then take -90 and +90 degree offsets.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()) + 90.0F));

        // Foil comes from entity.isFoil(), so the spear gets a glint only when the entity reports
        // it.
        VertexConsumer modelConsumer = ItemRenderer.m_115222_(buffer, spearModel.m_103119_(SPEAR), false, entity.isFoil());
        spearModel.m_7695_(poseStack, modelConsumer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();

        Vec3 renderPos = entity.m_20318_(partialTicks);

        poseStack.m_85836_();
        // Undoing the interpolated position puts trail points, used as they are, in the same
        // coordinate frame as renderPos.
        poseStack.m_85837_(-renderPos.f_82479_, -renderPos.f_82480_, -renderPos.f_82481_);

        WarpedSpearEntity.SimpleTrail trail = entity.getTrail();
        if (trail != null && trail.size() >= 2) {
            // prepareRender must run before renderSmoothQuadStrip reads getLerped, with the same
            // renderPos and partialTicks; trails with fewer than two points draw nothing.
            trail.prepareRender(renderPos, partialTicks);

            VertexConsumer trailConsumer = buffer.m_6299_(RenderType.m_110488_(TRAIL_TEXTURE));

            float r = 1.0f, g = 0.5f, b = 0.0f;
            float alpha = entity.getReturnFadeAlpha();

            renderSmoothQuadStrip(trail, trailConsumer, poseStack, partialTicks, r, g, b, alpha, TRAIL_WIDTH);
        }

        WarpedSpearEntity.FlameTrailManager manager = entity.getFlameTrailManager();
        if (manager != null) {
            // One buffer serves all flame trails and is fetched only when a manager exists; each
            // trail supplies its own alpha.
            VertexConsumer flameConsumer = buffer.m_6299_(RenderType.m_110488_(TRAIL_TEXTURE));

            float fr = 1.0f, fg = 0.3f, fb = 0.0f;

            for (WarpedSpearEntity.FlameTrailManager.FlameTrail ft : manager.getTrails()) {
                renderFlameTrail(ft, flameConsumer, poseStack, partialTicks, fr, fg, fb);
            }
        }

        poseStack.m_85849_();

        // The parent call comes after the last pop, so it gets the pose stack as the caller passed
        // it.
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
    }

    /**
     * Builds the main ribbon: points are read once into an array, then each gap is cut into
     * SUB_SEGMENTS pieces, each a quad whose width lies across both the piece and the line to the
     * camera.
     */
    private void renderSmoothQuadStrip(WarpedSpearEntity.SimpleTrail trail, VertexConsumer consumer,
                                       PoseStack poseStack, float partialTicks,
                                       float r, float g, float b, float alpha, float width) {
        int size = trail.size();
        if (size < 2) return;

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        net.minecraft.world.phys.Vec3 cameraPos = net.minecraft.client.Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();

        Vec3[] points = new Vec3[size];
        for (int i = 0; i < size; i++) {
            points[i] = trail.getLerped(i, partialTicks);
        }

        for (int i = 0; i < size - 1; i++) {
            Vec3 p1 = points[i];
            Vec3 p2 = points[i + 1];

            for (int sub = 0; sub < SUB_SEGMENTS; sub++) {
                float t1 = (float) sub / SUB_SEGMENTS;
                float t2 = (float) (sub + 1) / SUB_SEGMENTS;

                // t1 and t2 step by thirds, so the pieces run from p1 to p2 over 0 to 1/3, 1/3 to
                // 2/3 and 2/3 to 1.
                Vec3 segStart = p1.m_165921_(p2, t1);
                Vec3 segEnd = p1.m_165921_(p2, t2);

                Vec3 segmentDir = segEnd.m_82546_(segStart).m_82541_();

                // Orient the ribbon so it faces the camera.
                Vec3 mid = segStart.m_82549_(segEnd).m_82490_(0.5);
                Vec3 toCamera = cameraPos.m_82546_(mid).m_82541_();

                // Crossing the piece direction with the direction to the camera gives the sideways
                // axis for the ribbon's width.
                Vec3 right = segmentDir.m_82537_(toCamera).m_82541_();
                // A short result means the piece points almost straight at the camera or has no
                // length; world up is used instead, or the x axis if the piece is within about 8
                // degrees of vertical.
                if (right.m_82556_() < 0.01) {
                    Vec3 upRef = new Vec3(0, 1, 0);
                    if (Math.abs(segmentDir.m_82526_(upRef)) > 0.99) {
                        upRef = new Vec3(1, 0, 0);
                    }
                    right = segmentDir.m_82537_(upRef).m_82541_();
                }

                Vec3 widthVec = right.m_82490_(width * 0.5);

                float globalIndex = i + t1;
                // Alpha is full below progress 0.4, falls linearly to zero at 0.8 and is zero
                // beyond. Dividing by size puts the last point at (size-1)/size; with size 5, i 2
                // and sub 1, globalIndex is 2.333, progress 0.467 and the factor 0.833, and the
                // end gives 0.533 and 0.667.
                float progress = globalIndex / size;
                float ageFactor1 = progress < 0.4f ? 1.0f : (progress < 0.8f ? 1.0f - (progress - 0.4f) / 0.4f : 0.0f);
                float progress2 = (globalIndex + 1f / SUB_SEGMENTS) / size;
                float ageFactor2 = progress2 < 0.4f ? 1.0f : (progress2 < 0.8f ? 1.0f - (progress2 - 0.4f) / 0.4f : 0.0f);
                float a1 = alpha * ageFactor1;
                float a2 = alpha * ageFactor2;

                // u reuses the fade fractions, so the texture runs along the ribbon from 0 to
                // (size-1)/size.
                float u1 = globalIndex / size;
                float u2 = (globalIndex + 1f / SUB_SEGMENTS) / size;

                Vec3 v1 = segStart.m_82549_(widthVec);
                Vec3 v2 = segStart.m_82546_(widthVec);
                Vec3 v3 = segEnd.m_82549_(widthVec);
                Vec3 v4 = segEnd.m_82546_(widthVec);

                // Fixed packed light value, so the ribbon ignores the light argument of m_7392_.
                int light = 15728880;

                // Four vertices per piece form one quad, going round its edge as v1, v2, v4, v3, as
                // the render type takes vertices in fours. Start vertices take a1 and u1, end
                // vertices take a2 and u2.
                consumer.m_252986_(pose, (float) v1.f_82479_, (float) v1.f_82480_, (float) v1.f_82481_)
                        .m_85950_(r, g, b, a1).m_7421_(u1, 0.0F)
                        .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_5601_(0, 1, 0).m_5752_();

                // v is 0 on the +widthVec edge and 1 on the -widthVec edge, so the texture spans
                // the ribbon's width.
                consumer.m_252986_(pose, (float) v2.f_82479_, (float) v2.f_82480_, (float) v2.f_82481_)
                        .m_85950_(r, g, b, a1).m_7421_(u1, 1.0F)
                        .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_5601_(0, 1, 0).m_5752_();

                consumer.m_252986_(pose, (float) v4.f_82479_, (float) v4.f_82480_, (float) v4.f_82481_)
                        .m_85950_(r, g, b, a2).m_7421_(u2, 1.0F)
                        .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_5601_(0, 1, 0).m_5752_();

                consumer.m_252986_(pose, (float) v3.f_82479_, (float) v3.f_82480_, (float) v3.f_82481_)
                        .m_85950_(r, g, b, a2).m_7421_(u2, 0.0F)
                        .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_5601_(0, 1, 0).m_5752_();
            }
        }
    }

    /**
     * Writes a camera-facing quad of four vertices per gap. Alpha falls linearly with the index:
     * size 4 gives factors 1, 0.75, 0.5 and 0.25.
     */
    private void renderFlameTrail(WarpedSpearEntity.FlameTrailManager.FlameTrail trail, VertexConsumer consumer,
                                  PoseStack poseStack, float partialTicks,
                                  float r, float g, float b) {
        int size = trail.size();
        if (size < 2) return;

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        net.minecraft.world.phys.Vec3 cameraPos = net.minecraft.client.Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();

        float baseAlpha = trail.getAlpha();

        for (int i = 0; i < size - 1; i++) {
            Vec3 p1 = trail.getPosition(i, partialTicks);
            Vec3 p2 = trail.getPosition(i + 1, partialTicks);

            // A null position at either end skips only this gap; later gaps still draw.
            if (p1 == null || p2 == null) continue;

            float ageFactor1 = 1.0f - (float) i / size;
            float ageFactor2 = 1.0f - (float) (i + 1) / size;
            float a1 = baseAlpha * ageFactor1;
            float a2 = baseAlpha * ageFactor2;

            // Each gap is a quad FLAME_TRAIL_WIDTH wide, turned to face the camera; its four
            // vertices go round its edge as v1, v2, v4, v3, as the render type takes them in fours.
            Vec3 widthVec = p2.m_82546_(p1).m_82537_(cameraPos.m_82546_(p1)).m_82541_().m_82490_(FLAME_TRAIL_WIDTH * 0.5);
            // widthVec is the cross product of the gap and the line from p1 to the camera,
            // normalized and scaled to 0.05.
            Vec3 v1 = p1.m_82549_(widthVec);
            Vec3 v2 = p1.m_82546_(widthVec);
            Vec3 v3 = p2.m_82549_(widthVec);
            Vec3 v4 = p2.m_82546_(widthVec);

            // u runs from 0 to 1 within each gap, so the texture repeats once per gap instead of
            // stretching along the trail.
            consumer.m_252986_(pose, (float) v1.f_82479_, (float) v1.f_82480_, (float) v1.f_82481_)
                    .m_85950_(r, g, b, a1).m_7421_(0.0f, 0.0f)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_5601_(0, 1, 0).m_5752_();

            consumer.m_252986_(pose, (float) v2.f_82479_, (float) v2.f_82480_, (float) v2.f_82481_)
                    .m_85950_(r, g, b, a1).m_7421_(0.0f, 1.0f)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_5601_(0, 1, 0).m_5752_();

            consumer.m_252986_(pose, (float) v4.f_82479_, (float) v4.f_82480_, (float) v4.f_82481_)
                    .m_85950_(r, g, b, a2).m_7421_(1.0f, 1.0f)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_5601_(0, 1, 0).m_5752_();

            consumer.m_252986_(pose, (float) v3.f_82479_, (float) v3.f_82480_, (float) v3.f_82481_)
                    .m_85950_(r, g, b, a2).m_7421_(1.0f, 0.0f)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_5601_(0, 1, 0).m_5752_();
        }
    }

    @Override
    public ResourceLocation m_5478_(WarpedSpearEntity entity) {
        return SPEAR;
    }
}

// Stand-in for Minecraft's LayerDefinitions: the game's own layers among those goety_integration bakes.
package net.minecraft.client.model.geom;

import java.util.Map;
import net.minecraft.client.model.SkullModel;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class LayerDefinitions {
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        // Only two layers are defined, unlike Minecraft's createRoots, which holds every layer of
        // the game.
        return Map.of(ModelLayers.f_171220_, SkullModel.createMobHeadLayer(), ModelLayers.f_171211_, illager());
    }

    /** The illager: head with hat and nose, body, crossed arms, separate arms and legs. */
    private static LayerDefinition illager() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4, -10, -4, 8, 10, 8), PartPose.f_171404_);
        head.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-4, -10, -4, 8, 12, 8), PartPose.f_171404_);
        head.m_171599_("nose", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171481_(-1, -1, -6, 2, 4, 2), PartPose.m_171419_(0, -2, 0));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171481_(-4, 0, -3, 8, 12, 6), PartPose.f_171404_);
        // This is one cube with no tilt; Minecraft's illager arms add two hand cubes and tilt
        // forward.
        root.m_171599_("arms", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171481_(-4, 2, -2, 8, 4, 4), PartPose.m_171419_(0, 3, -1));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171481_(-3, -2, -2, 4, 12, 4), PartPose.m_171419_(-5, 2, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171481_(-1, -2, -2, 4, 12, 4), PartPose.m_171419_(5, 2, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171481_(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(-2, 12, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171481_(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(2, 12, 0));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}

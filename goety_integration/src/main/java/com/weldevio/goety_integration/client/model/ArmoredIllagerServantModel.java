package com.weldevio.goety_integration.client.model;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The illager servant model under a layer of its own (ModModelLayers.ARMORED_ILLAGER_SERVANT);
 * its head and arms, inherited, are what InquisitorServantRenderer poses for the roar.
 */
public class ArmoredIllagerServantModel<T extends AbstractIllagerServant> extends IllagerServantModel<T> {
    public ArmoredIllagerServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(createMesh(), 64, 64);
    }
}

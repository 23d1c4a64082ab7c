// Stand-in for Minecraft's VertexConsumer: only what goety_integration calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** vertex */
    VertexConsumer m_5483_(double x, double y, double z);

    /** color */
    VertexConsumer m_85950_(float r, float g, float b, float a);

    /** uv */
    VertexConsumer m_7421_(float u, float v);

    /** overlayCoords */
    VertexConsumer m_86008_(int overlay);

    /** uv2: the packed light */
    VertexConsumer m_85969_(int light);

    /** normal */
    VertexConsumer m_5601_(float x, float y, float z);

    /** endVertex */
    void m_5752_();

    /** vertex: the position moved by the pose matrix */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f v = pose.transform(new Vector4f(x, y, z, 1));
        return m_5483_(v.x, v.y, v.z);
    }
}

// Stand-in for Minecraft's BufferBuilder: keeps every vertex written to it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** A finished vertex: position, colour, texture coordinates, overlay and light. */
    public record Vertex(double x, double y, double z, float r, float g, float b, float a, float u, float v, int overlay, int light) {}

    private final List<Vertex> vertices = new ArrayList<>();
    private double x, y, z;
    private float r = 1, g = 1, b = 1, a = 1, u, v;
    private int overlay, light;

    public List<Vertex> vertices() {
        return vertices;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        this.overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        this.light = light;
        return this;
    }

    /**
     * Drops the normal, which Minecraft's BufferBuilder writes.
     */
    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
        // Skipped elements reuse earlier values, where Minecraft's endVertex throws for an
        // unfilled vertex.
        vertices.add(new Vertex(x, y, z, r, g, b, a, u, v, overlay, light));
    }
}

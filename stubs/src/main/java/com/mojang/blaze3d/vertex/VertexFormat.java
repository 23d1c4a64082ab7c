// Stand-in for Minecraft's VertexFormat: only what goety_integration calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }
}

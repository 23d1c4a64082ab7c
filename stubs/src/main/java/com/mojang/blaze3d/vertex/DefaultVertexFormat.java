// Stand-in for Minecraft's DefaultVertexFormat: only what goety_integration calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** NEW_ENTITY: position, colour, uv, overlay, light and normal */
    public static final VertexFormat f_85812_ = new VertexFormat();
}

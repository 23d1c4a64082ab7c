// Stand-in for Goety's ColorUtil: only what goety_integration calls.
package com.Polarice3.Goety.utils;

/** A colour as red, green and blue from 0 to 1. */
public class ColorUtil {
    public ColorUtil(float red, float green, float blue) {
    }

    /** From a 0xRRGGBB colour. */
    public ColorUtil(int rgb) {
        this(((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F);
    }
}

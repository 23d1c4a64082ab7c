/*
 * Names the nine cells of a three-by-three door grid and maps a cell's offset from the centre to
 * its part. Each part's lowercase name is its serialized form.
 */
package com.weldevio.goety_integration.init;

import net.minecraft.util.StringRepresentable;

public enum DoorPart implements StringRepresentable {
    CENTER("center"),
    TOP("top"),
    BOTTOM("bottom"),
    LEFT("left"),
    RIGHT("right"),
    TOP_LEFT("top_left"),
    TOP_RIGHT("top_right"),
    BOTTOM_LEFT("bottom_left"),
    BOTTOM_RIGHT("bottom_right");

    private final String name;

    DoorPart(String name) {
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return name;
    }

    /**
     * x grows to the right and y grows upward, so (-1, 1) is TOP_LEFT. Any offset outside -1 to 1,
     * such as (2, 0), falls back to CENTER.
     */
    public static DoorPart fromOffsets(int x, int y) {
        if (x == 0 && y == 0) return CENTER;
        if (x == 0 && y == 1) return TOP;
        if (x == 0 && y == -1) return BOTTOM;
        if (x == 1 && y == 0) return RIGHT;
        if (x == -1 && y == 0) return LEFT;
        if (x == 1 && y == 1) return TOP_RIGHT;
        if (x == -1 && y == 1) return TOP_LEFT;
        if (x == 1 && y == -1) return BOTTOM_RIGHT;
        if (x == -1 && y == -1) return BOTTOM_LEFT;
        return CENTER;
    }
}

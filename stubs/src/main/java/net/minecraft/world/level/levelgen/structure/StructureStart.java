// Stand-in for Minecraft's StructureStart: only what goety_integration calls.
package net.minecraft.world.level.levelgen.structure;

/** A placed structure: its box; the invalid start has none. */
public class StructureStart {
    /** INVALID_START */
    public static final StructureStart f_73561_ = new StructureStart(null);

    private final BoundingBox box;

    public StructureStart(BoundingBox box) {
        this.box = box;
    }

    /** isValid */
    public boolean m_73603_() {
        return box != null;
    }

    /** getBoundingBox */
    public BoundingBox m_73601_() {
        return box;
    }
}

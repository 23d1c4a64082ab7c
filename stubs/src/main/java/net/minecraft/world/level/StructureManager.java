// Stand-in for Minecraft's StructureManager: only what goety_integration calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structure starts of a level, each under a structure tag; a test adds them. */
public class StructureManager {
    private record Entry(TagKey<Structure> tag, StructureStart start) {
    }

    private final List<Entry> starts = new ArrayList<>();

    public void addStart(TagKey<Structure> tag, StructureStart start) {
        starts.add(new Entry(tag, start));
    }

    /** getStructureWithPieceAt: the first start under the tag whose box holds the position, else the invalid start */
    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) {
        for (Entry e : starts) {
            if (e.tag().equals(tag) && e.start().m_73603_() && e.start().m_73601_().isInside(pos)) return e.start();
        }
        return StructureStart.f_73561_;
    }
}

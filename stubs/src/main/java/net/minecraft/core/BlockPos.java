// Stand-in for Minecraft's BlockPos: an immutable block position, plus its mutable form.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** containing(x, y, z): the block holding the point */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** containing(position) */
    public static BlockPos m_274446_(Vec3 pos) {
        return m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** betweenClosed: every position in the box spanned by two corners */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        // Builds a list of fresh positions with x fastest, then z, then y; Minecraft iterates
        // lazily, x then y then z, reusing one mutable position.
        List<BlockPos> all = new ArrayList<>();
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
            for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) all.add(new BlockPos(x, y, z));
        return all;
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
    }

    /** above */
    public BlockPos m_7494_() {
        return m_6630_(1);
    }

    /** above(n) */
    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    /** below */
    public BlockPos m_7495_() {
        return m_6625_(1);
    }

    /** below(n) */
    public BlockPos m_6625_(int n) {
        return m_7918_(0, -n, 0);
    }

    /** getCenter */
    public Vec3 m_252807_() {
        return new Vec3(x + 0.5, y + 0.5, z + 0.5);
    }

    /** mutable */
    public MutableBlockPos m_122032_() {
        return new MutableBlockPos(x, y, z);
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        /** set */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        /** move one step toward a direction */
        public MutableBlockPos m_122173_(Direction d) {
            return m_122178_(x + d.getStepX(), y + d.getStepY(), z + d.getStepZ());
        }

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(x + dx, y + dy, z + dz);
        }
    }
}

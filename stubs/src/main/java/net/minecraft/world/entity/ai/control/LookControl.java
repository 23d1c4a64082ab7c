// Stand-in for Minecraft's LookControl: turns the mob's head toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private double wantedX, wantedY, wantedZ;
    private boolean looking;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /** setLookAt(entity, yMax, xMax) */
    public void m_24960_(Entity entity, float yMax, float xMax) {
        m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
    }

    /** setLookAt(x, y, z, yMax, xMax) */
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        m_24950_(x, y, z);
    }

    /** setLookAt(x, y, z) */
    public void m_24950_(double x, double y, double z) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        looking = true;
    }

    /** tick: head yaw and pitch face the wanted point. */
    public void m_8128_() {
        if (!looking) return;
        looking = false;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
        mob.f_20885_ = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}

// Stand-in for Minecraft's PathNavigation: a straight walk to the asked point at the asked speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    /** mob */
    protected final Mob f_26494_;
    private Entity targetEntity;
    private double x, y, z, speed;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.f_26494_ = mob;
    }

    /** moveTo(x, y, z, speed) */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.x = x;
        this.y = y;
        this.z = z;
        this.speed = speed;
        this.moving = true;
        return true;
    }

    /** moveTo(entity, speed): follows the entity as it moves. */
    public boolean m_5624_(Entity entity, double speed) {
        m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        this.targetEntity = entity;
        return true;
    }

    /** stop */
    public void m_26573_() {
        moving = false;
        targetEntity = null;
    }

    /** isDone */
    public boolean m_26571_() {
        return !moving;
    }

    /** tick: hands the next step to the mob's move control; done within half a block. */
    public void m_7638_() {
        if (!moving) return;
        if (targetEntity != null) {
            x = targetEntity.m_20185_();
            y = targetEntity.m_20186_();
            z = targetEntity.m_20189_();
        }
        double dx = x - f_26494_.m_20185_(), dz = z - f_26494_.m_20189_();
        if (dx * dx + dz * dz < 0.25) {
            m_26573_();
            return;
        }
        f_26494_.m_21566_().m_6849_(x, y, z, speed);
    }
}

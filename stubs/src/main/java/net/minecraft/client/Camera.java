// Stand-in for Minecraft's Camera: the entity the view follows and the eye position it sees from.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Entity entity;
    private Vec3 position = new Vec3(0, 0, 0);

    /** setup: follows the entity, seeing from its eyes */
    public void setup(Entity entity) {
        this.entity = entity;
        this.position = entity.m_146892_();
    }

    /** getEntity */
    public Entity m_90592_() {
        return entity;
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }
}

// Stand-in for Minecraft's FireworkRocketEntity: only what goety_integration calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Flies by its motion (climbing and speeding up unless shot at an angle) for 10 x (Flight + 1) ticks
 * plus 0-11, or until it hits an entity or a block; then it bursts: with explosions in the stack's
 * "Fireworks" tag every living entity within 5 blocks takes (5 + 2 x explosions) x sqrt((5 - d) / 5).
 */
public class FireworkRocketEntity extends Projectile {
    private static final EntityType<FireworkRocketEntity> TYPE =
            EntityType.Builder.<FireworkRocketEntity>m_20704_(FireworkRocketEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20712_("firework_rocket");

    private ItemStack stack = ItemStack.f_41583_;
    private boolean shotAtAngle;
    private int life;
    private int lifetime;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    public FireworkRocketEntity(Level level, ItemStack stack, Entity shooter, double x, double y, double z,
            boolean shotAtAngle) {
        super(TYPE, level);
        m_5602_(shooter);
        m_6034_(x, y, z);
        this.stack = stack.m_41777_();
        this.shotAtAngle = shotAtAngle;
        lifetime = 10 * (1 + fireworks().m_128451_("Flight")) + f_19796_.m_188503_(6) + f_19796_.m_188503_(7);
        m_20334_(f_19796_.m_188583_() * 0.001, 0.05, f_19796_.m_188583_() * 0.001);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = m_20184_();
        if (!shotAtAngle) motion = new Vec3(motion.f_82479_ * 1.15, motion.f_82480_ + 0.04, motion.f_82481_ * 1.15);
        m_20256_(motion);
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(motion);
        BlockHitResult block = hitBlockOnStep(from, to);
        HitResult hit = hitEntityOnStep(from, block != null ? block.m_82450_() : to, e -> true);
        if (hit == null) hit = block;
        if (hit != null) m_6532_(hit);
        if (m_213877_()) return;
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        faceMotion();
        if (++life > lifetime && !m_9236_().f_46443_) explode();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) explode();
    }

    private void explode() {
        ListTag explosions = fireworks().m_128437_("Explosions", 10);
        if (!explosions.isEmpty()) {
            float damage = 5.0F + explosions.size() * 2;
            Entity owner = m_19749_();
            // Nothing blocks the burst here, unlike Minecraft, which only hurts an entity when
            // there is a clear line from the rocket to it.
            for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(5.0))) {
                double distance = living.m_20270_(this);
                if (distance > 5.0) continue;
                living.m_6469_(m_269291_().m_269036_(this, owner == null ? this : owner),
                        damage * (float) Math.sqrt((5.0 - distance) / 5.0));
            }
        }
        m_146870_();
    }

    private CompoundTag fireworks() {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("Fireworks") ? tag.m_128469_("Fireworks") : new CompoundTag();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Life", life);
        tag.m_128405_("LifeTime", lifetime);
        tag.m_128379_("ShotAtAngle", shotAtAngle);
        // The item is saved even when it is empty here, while Minecraft writes FireworksItem only
        // for a non-empty stack.
        tag.m_128365_("FireworksItem", stack.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        life = tag.m_128451_("Life");
        lifetime = tag.m_128451_("LifeTime");
        shotAtAngle = tag.m_128471_("ShotAtAngle");
        if (tag.m_128441_("FireworksItem")) stack = ItemStack.m_41712_(tag.m_128469_("FireworksItem"));
    }
}

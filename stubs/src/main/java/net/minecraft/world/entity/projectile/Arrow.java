// Stand-in for Minecraft's Arrow: only what goety_integration calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private static final EntityType<Arrow> TYPE =
            EntityType.Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("arrow");

    /** What picking the arrow up gives (set by ProjectileUtil from the arrow stack shot). */
    ItemStack pickupItem = ItemStack.f_41583_;

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public Arrow(Level level, LivingEntity shooter) {
        super(TYPE, shooter, level);
    }

    @Override
    protected ItemStack m_7941_() {
        return pickupItem.m_41777_();
    }

    @Override
    protected SoundEvent m_7239_() {
        return SoundEvents.f_12404_;
    }
}

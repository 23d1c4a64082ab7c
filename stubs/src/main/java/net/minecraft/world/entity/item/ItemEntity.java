// Stand-in for Minecraft's ItemEntity: only what goety_integration calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped stack lying in the level; it falls (0.04 a tick) unless no-gravity. */
public class ItemEntity extends Entity {
    private static final EntityType<ItemEntity> TYPE =
            EntityType.Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F)
                    .m_20712_("item");

    private ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(TYPE, level);
        m_6034_(x, y, z);
        this.item = item;
    }

    /** getItem */
    public ItemStack m_32055_() {
        return item;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        m_6478_(MoverType.SELF, m_20184_());
        // Slows by 0.98 on every axis each tick, with no ground friction and no despawn age,
        // unlike Minecraft.
        m_20256_(m_20184_().m_82490_(0.98));
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Item")) item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}

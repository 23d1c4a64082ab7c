// Stand-in for Goety's Spell: only what goety_integration calls.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Base of the spells: the helpers spells use while casting. */
public abstract class Spell implements ISpell {
    /** Whether the caster may cast now, besides souls and cooldown (summon limits and the like). */
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return true;
    }

    /** The caster's target: a mob's own target, otherwise the living entity looked at within 16 blocks. */
    @Nullable
    public LivingEntity getTarget(LivingEntity caster) {
        return getTarget(caster, 16);
    }

    @Nullable
    public LivingEntity getTarget(LivingEntity caster, int range) {
        if (caster instanceof Mob mob && mob.m_5448_() != null) return mob.m_5448_();
        return lookedAt(caster, range, 1.0D);
    }

    /** What the caster looks at within range: a living entity passing within radius of the sight line, else the block hit. */
    public HitResult rayTrace(Level worldIn, LivingEntity caster, int range, double radius) {
        LivingEntity entity = lookedAt(caster, range, radius);
        if (entity != null) return new EntityHitResult(entity);
        Vec3 eye = caster.m_146892_();
        Vec3 end = eye.m_82549_(caster.m_20154_().m_82490_(range));
        return worldIn.m_45547_(new ClipContext(eye, end, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, caster));
    }

    /** Marches along the sight line until a solid block, returning the first living entity whose box, grown by inflate, holds the point. */
    @Nullable
    private static LivingEntity lookedAt(LivingEntity caster, int range, double inflate) {
        Level level = caster.m_9236_();
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        var near = level.m_6443_(LivingEntity.class, caster.m_20191_().m_82400_(range + inflate), e -> e != caster && e.m_6084_());
        for (double d = 0.0D; d <= range; d += 0.25D) {
            Vec3 point = eye.m_82549_(look.m_82490_(d));
            if (!level.m_8055_(BlockPos.m_274446_(point)).m_60795_()) return null;
            for (LivingEntity e : near) {
                if (e.m_20191_().m_82400_(inflate).m_82390_(point)) return e;
            }
        }
        return null;
    }

    public void playSound(Level worldIn, LivingEntity caster, SoundEvent sound) {
        playSound(worldIn, caster, sound, 1.0F, 1.0F);
    }

    public void playSound(Level worldIn, LivingEntity caster, SoundEvent sound, float volume, float pitch) {
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    /** Whether the caster is sneaking, which switches some spells to their other mode. */
    public boolean isShifting(LivingEntity caster) {
        return caster.m_6047_();
    }

    /** Whether the staff is a staff of this spell's school. */
    public boolean rightStaff(ItemStack staff) {
        return staff.m_41720_() instanceof DarkWand wand && wand.getStaffLevel() > 0 && wand.getSpellType() == getSpellType();
    }
}

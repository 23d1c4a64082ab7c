// Stand-in for Minecraft's MobEffect: only what goety_integration calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    public MobEffect(MobEffectCategory category, int color) {
    }

    /** applyEffectTick: called on the ticks isDurationEffectTick allows. */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /** getDescriptionId: "effect.ns.path" from the registered id. */
    public String m_19481_() {
        net.minecraft.resources.ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(this);
        return id == null ? "effect.unregistered" : "effect." + id.m_135827_() + "." + id.m_135815_();
    }
}

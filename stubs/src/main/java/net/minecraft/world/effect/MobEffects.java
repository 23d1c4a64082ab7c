// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names, registered under their vanilla ids.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL);
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL);
    /** REGENERATION */
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL);
    /** DAMAGE_RESISTANCE */
    public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL);
    /** FIRE_RESISTANCE */
    public static final MobEffect f_19607_ = register("fire_resistance", MobEffectCategory.BENEFICIAL);
    /** INVISIBILITY */
    public static final MobEffect f_19609_ = register("invisibility", MobEffectCategory.BENEFICIAL);
    /** BLINDNESS */
    public static final MobEffect f_19610_ = register("blindness", MobEffectCategory.HARMFUL);
    /** POISON */
    public static final MobEffect f_19614_ = register("poison", MobEffectCategory.HARMFUL);
    /** ABSORPTION */
    public static final MobEffect f_19617_ = register("absorption", MobEffectCategory.BENEFICIAL);
    /** BAD_OMEN */
    public static final MobEffect f_19594_ = register("bad_omen", MobEffectCategory.NEUTRAL);
    /** DARKNESS */
    public static final MobEffect f_216964_ = register("darkness", MobEffectCategory.HARMFUL);

    private static MobEffect register(String id, MobEffectCategory category) {
        // Each effect is built with colour 0 and no attribute modifiers, unlike Minecraft, where
        // each has its own colour and speed and slowness change movement speed.
        return ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", id), new MobEffect(category, 0));
    }
}

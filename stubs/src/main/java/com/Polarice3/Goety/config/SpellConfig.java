// Stand-in for Goety's SpellConfig: only what goety_integration calls.
package com.Polarice3.Goety.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import net.minecraftforge.common.ForgeConfigSpec;

/** Goety's spell settings, loaded with their defaults when first reached (Goety's file is not read on the stand-in host). */
public class SpellConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.ConfigValue<Integer> VexCost;
    public static final ForgeConfigSpec.ConfigValue<Integer> VexDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VexSummonDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VexCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> SonicBoomCost;
    public static final ForgeConfigSpec.ConfigValue<Integer> SonicBoomCoolDown;
    private static final ForgeConfigSpec SPEC;

    static {
        BUILDER.push("Vex Spell");
        VexCost = BUILDER.defineInRange("vexCost", 18, 0, Integer.MAX_VALUE);
        VexDuration = BUILDER.defineInRange("vexTime", 100, 0, 72000);
        VexSummonDown = BUILDER.defineInRange("vexSummonDown", 120, 0, 72000);
        VexCoolDown = BUILDER.defineInRange("vexCoolDown", 100, 0, 72000);
        BUILDER.pop();
        BUILDER.push("Sonic Boom Spell");
        SonicBoomCost = BUILDER.defineInRange("sonicBoomCost", 16, 0, Integer.MAX_VALUE);
        SonicBoomCoolDown = BUILDER.defineInRange("sonicBoomCoolDown", 60, 0, 72000);
        BUILDER.pop();
        SPEC = BUILDER.build();
        // Forge refuses reads from a spec that has no config, and the empty in-memory config given
        // here makes each value read as its default.
        SPEC.setConfig(CommentedConfig.inMemory());
    }
}

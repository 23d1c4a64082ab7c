// Stand-in for Goety's AttributesConfig: only what goety_integration calls.
package com.Polarice3.Goety.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import net.minecraftforge.common.ForgeConfigSpec;

/** Goety's servant attribute settings, loaded with their defaults when first reached. */
public class AttributesConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.ConfigValue<Double> SummonedVexHealth;
    public static final ForgeConfigSpec.ConfigValue<Double> SummonedVexDamage;
    private static final ForgeConfigSpec SPEC;

    static {
        BUILDER.push("Summoned Vex");
        SummonedVexHealth = BUILDER.define("summonedVexHealth", 14.0D);
        SummonedVexDamage = BUILDER.define("summonedVexDamage", 4.0D);
        BUILDER.pop();
        SPEC = BUILDER.build();
        SPEC.setConfig(CommentedConfig.inMemory());
    }
}

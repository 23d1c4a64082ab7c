/*
 * Declares the spell settings as a Forge config spec and binds that spec to a file. The static
 * block nests each spell's values under a Spells section and builds SPEC once every value is
 * defined. loadConfig later attaches a file-backed config so the ConfigValue fields read from
 * disk.
 */
package com.weldevio.goety_integration.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;

public class GINTSpellConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    static {
        // Each push must be matched by a pop before build. The keys then nest as Spells, then the
        // spell section, then the value name.
        BUILDER.push("Spells");
        BUILDER.push("Conjure Skull Spell");
        // Cost and cooldown accept 0 to Integer.MAX_VALUE, and cast time accepts 0 to 72000. A
        // stored value outside its range fails the spec's range check.
        ConjureSkullCost = BUILDER.comment("Conjure Skull Spell Cost, Default: 8").defineInRange("conjureSkullCost", 8, 0, Integer.MAX_VALUE);
        ConjureSkullDuration = BUILDER.comment("Time to cast Conjure Skull Spell (warmup), Default: 40").defineInRange("conjureSkullDuration", 40, 0, 72000);
        ConjureSkullCoolDown = BUILDER.comment("Conjure Skull Spell Cooldown, Default: 100").defineInRange("conjureSkullCoolDown", 100, 0, Integer.MAX_VALUE);
        BUILDER.pop();



        BUILDER.push("Naga Poison Ball Spell");
        NagaPoisonBallCost = BUILDER.comment("Naga Poison Ball Spell Cost, Default: 8").defineInRange("nagaPoisonBallCost", 8, 0, Integer.MAX_VALUE);
        NagaPoisonBallDuration = BUILDER.comment("Time to cast Naga Poison Ball Spell, Default: 20").defineInRange("nagaPoisonBallDuration", 20, 0, 72000);
        NagaPoisonBallCoolDown = BUILDER.comment("Naga Poison Ball Spell Cooldown, Default: 40").defineInRange("nagaPoisonBallCoolDown", 40, 0, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.pop();

        SPEC = BUILDER.build();








    }


    public static final ForgeConfigSpec.ConfigValue<Integer> ConjureSkullCost;
    public static final ForgeConfigSpec.ConfigValue<Integer> ConjureSkullDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> ConjureSkullCoolDown;




    public static final ForgeConfigSpec.ConfigValue<Integer> NagaPoisonBallCost;
    public static final ForgeConfigSpec.ConfigValue<Integer> NagaPoisonBallDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> NagaPoisonBallCoolDown;

    public static void loadConfig(ForgeConfigSpec config, String path) {
        // REPLACE mode rewrites the whole file when it is saved, and autosave writes changes back.
        // The data is loaded before setConfig so the spec sees what the file already holds.
        final CommentedFileConfig configData = CommentedFileConfig.builder(new File(path))
                .sync()
                .autosave()
                .writingMode(WritingMode.REPLACE)
                .build();
        configData.load();
        config.setConfig(configData);
    }
}

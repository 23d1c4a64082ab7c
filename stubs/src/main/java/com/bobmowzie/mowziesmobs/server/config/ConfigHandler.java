// Stand-in for Mowzie's Mobs' ConfigHandler: the one setting goety_integration reads, at its default.
package com.bobmowzie.mowziesmobs.server.config;

import java.util.function.Supplier;

public final class ConfigHandler {
    public static final Common COMMON = new Common();

    public static final class Common {
        public final Mobs MOBS = new Mobs();
    }

    public static final class Mobs {
        public final Naga NAGA = new Naga();
    }

    public static final class Naga {
        /**
         * Fixed at 1.0 in this stub, whereas Mowzie's Mobs reads this multiplier from its config.
         */
        public final CombatConfig combatConfig = new CombatConfig(1.0);
    }

    public static final class CombatConfig {
        public final Supplier<Double> attackMultiplier;

        CombatConfig(double attackMultiplier) {
            this.attackMultiplier = () -> attackMultiplier;
        }
    }
}

// Stand-in for Minecraft's GameRules: only what goety_integration calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/** Boolean rules by key; a rule nobody set has its key's default. */
public class GameRules {
    /** disableRaids (the rule checked before a raider's death gives Bad Omen), off by default */
    public static final Key<BooleanValue> f_46154_ = new Key<>("disableRaids", false);

    private final Map<Key<BooleanValue>, BooleanValue> values = new HashMap<>();

    /** getRule */
    public BooleanValue m_46170_(Key<BooleanValue> key) {
        return values.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue));
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        /** get */
        public boolean m_46223_() {
            return value;
        }

        /** set */
        public void m_46246_(boolean value, net.minecraft.server.MinecraftServer server) {
            this.value = value;
        }
    }
}

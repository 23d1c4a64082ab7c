// Stand-in for Forge's ForgeConfigSpec: a spec of typed values bound to a night-config file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /** Binds the spec to a config: missing or invalid entries are set to their defaults, then saved. */
    public void setConfig(CommentedConfig config) {
        for (ConfigValue<?> v : values) {
            Object stored = config.get(v.path);
            // Invalid values go back to the default; Forge clamps an out-of-range number to its
            // bound instead.
            if (stored == null || !v.validator.test(stored)) config.set(v.path, v.defaultValue);
            if (v.comment != null) config.setComment(v.path, v.comment);
        }
        // Saved on every bind; Forge saves only after a correction, which also drops keys the spec
        // lacks.
        if (config instanceof FileConfig file) file.save();
        this.config = config;
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.comment = comment;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            // Read anew on each call; Forge caches the value until the config reloads.
            Object v = spec.config.get(path);
            if (defaultValue instanceof Integer && v instanceof Number n) return (T) Integer.valueOf(n.intValue());
            return (T) v;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, Predicate<Object> validator, String comment) {
            super(path, defaultValue, validator, comment);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, Predicate<Object> validator, String comment) {
            super(path, defaultValue, validator, comment);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            this.comment = String.join("\n", lines);
            return this;
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(currentPath);
            p.add(name);
            return List.copyOf(p);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, o -> o instanceof Boolean, comment));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<>(path(name), defaultValue, type::isInstance, comment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            // The comment is kept as given; Forge adds a line stating the range to it.
            return add(new IntValue(path(name), defaultValue,
                    o -> o instanceof Number n && n.longValue() == n.intValue() && n.intValue() >= min && n.intValue() <= max, comment));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }
}

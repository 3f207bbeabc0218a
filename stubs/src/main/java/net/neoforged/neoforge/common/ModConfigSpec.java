// Stand-in for NeoForge's ModConfigSpec: values with their path, comment, default and bounds, held
// in memory (no file is written).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    /** Every value by its dotted path, e.g. "General.enableMod". */
    public Map<String, ConfigValue<?>> getValues() { return values; }

    public void save() {}

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private String comment = "";

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <T, V extends ConfigValue<T>> V add(String name, V value) {
            value.comment = comment;
            comment = "";
            path.add(name);
            values.put(String.join(".", path), value);
            path.remove(path.size() - 1);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) { return add(name, new BooleanValue(defaultValue)); }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            IntValue value = add(name, new IntValue(defaultValue));
            value.range = new Number[] {min, max};
            return value;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            DoubleValue value = add(name, new DoubleValue(defaultValue));
            value.range = new Number[] {min, max};
            return value;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            ConfigValue<List<? extends T>> value = add(name, new ConfigValue<>(defaultValue));
            value.elementValidator = elementValidator;
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;
        String comment;
        Number[] range;
        Predicate<Object> elementValidator;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() { return value; }
        public void set(T value) { this.value = value; }
        public T getDefault() { return defaultValue; }
        public String getComment() { return comment; }
        /** {min, max} for a ranged value, else null. */
        public Number[] getRange() { return range; }
        public Predicate<Object> getElementValidator() { return elementValidator; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue) { super(defaultValue); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue) { super(defaultValue); }
    }
}

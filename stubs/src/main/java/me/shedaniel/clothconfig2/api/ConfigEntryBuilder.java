// Stand-in for Cloth Config's ConfigEntryBuilder, with one generic field builder and entry type.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.*;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public Field<Boolean> startBooleanToggle(Component title, boolean value) { return new Field<>(title, value, null, null); }

    public Field<Integer> startIntSlider(Component title, int value, int min, int max) { return new Field<>(title, value, min, max); }

    public Field<Long> startLongSlider(Component title, long value, long min, long max) { return new Field<>(title, value, min, max); }

    public Field<Double> startDoubleField(Component title, double value) { return new Field<>(title, value, null, null); }

    public SubCategoryBuilder startSubCategory(Component title) { return new SubCategoryBuilder(title); }

    public static class Field<T> {
        final Component title;
        final T value;
        T def;
        Number min, max;
        Component tooltip;
        Function<T, Component> text;
        Consumer<T> save;

        public Field(Component title, T value, Number min, Number max) { this.title = title; this.value = value; this.min = min; this.max = max; }

        public Field<T> setDefaultValue(T v) { def = v; return this; }

        public Field<T> setTooltip(Component t) { tooltip = t; return this; }

        public Field<T> setSaveConsumer(Consumer<T> c) { save = c; return this; }

        public Field<T> setTextGetter(Function<T, Component> f) { text = f; return this; }

        public Field<T> setMin(double v) { min = v; return this; }

        public Field<T> setMax(double v) { max = v; return this; }

        public Entry<T> build() { return new Entry<>(this, List.of()); }
    }

    // A sub-category is an entry with children and a null value.
    public static class Entry<T> {
        private final Field<T> f;
        private final List<Entry<?>> children;
        private T value;

        public Entry(Field<T> f, List<Entry<?>> children) { this.f = f; this.children = children; value = f.value; }

        public Component getTitle() { return f.title; }
        public T getValue() { return value; }
        /**
         * Null when no default was set, whereas Cloth Config's entries return an Optional.
         */
        public T getDefaultValue() { return f.def; }
        public Number getMin() { return f.min; }
        public Number getMax() { return f.max; }
        public Component getTooltip() { return f.tooltip; }
        public List<Entry<?>> getChildren() { return children; }

        // From the text getter; null without one.
        public Component getText(T v) { return f.text == null ? null : f.text.apply(v); }
        public Component getText() { return getText(value); }

        // Like the UI, refuses a number out of range.
        public void setValue(T v) {
            if (v instanceof Number n) {
                double d = n.doubleValue();
                if (f.min != null && d < f.min.doubleValue() || f.max != null && d > f.max.doubleValue())
                    throw new IllegalArgumentException(f.title.getString() + ": " + v + " not in [" + f.min + ", " + f.max + "]");
            }
            value = v;
        }

        public void save() {
            children.forEach(Entry::save);
            if (f.save != null) f.save.accept(value);
        }
    }
}

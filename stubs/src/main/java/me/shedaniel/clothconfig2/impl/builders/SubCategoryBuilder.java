// Stand-in for Cloth Config's SubCategoryBuilder: build() gives an entry holding its children.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.*;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.Entry;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.Field;
import net.minecraft.network.chat.Component;

public class SubCategoryBuilder {
    private final Component title;
    private final List<Entry<?>> children = new ArrayList<>();

    public SubCategoryBuilder(Component title) { this.title = title; }

    /**
     * Returns the builder, whereas Cloth Config's builder is a List whose add returns a boolean.
     */
    public SubCategoryBuilder add(Entry<?> entry) { children.add(entry); return this; }

    public Entry<Object> build() { return new Entry<>(new Field<>(title, null, null, null), List.copyOf(children)); }
}

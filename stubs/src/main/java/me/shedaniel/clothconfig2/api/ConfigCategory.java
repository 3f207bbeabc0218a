// Stand-in for Cloth Config's ConfigCategory: a titled list of entries in insertion order.
package me.shedaniel.clothconfig2.api;

import java.util.*;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.Entry;
import net.minecraft.network.chat.Component;

public class ConfigCategory {
    private final Component title;
    private final List<Entry<?>> entries = new ArrayList<>();

    ConfigCategory(Component title) { this.title = title; }

    public ConfigCategory addEntry(Entry<?> entry) { entries.add(entry); return this; }

    public Component getTitle() { return title; }

    public List<Entry<?>> getEntries() { return entries; }
}

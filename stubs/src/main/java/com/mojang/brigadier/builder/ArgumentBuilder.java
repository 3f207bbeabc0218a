// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.*;
import java.util.function.Predicate;

/**
 * The builder itself is the tree node that the dispatcher walks, whereas Brigadier builds separate
 * command nodes.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String name;
    public final List<ArgumentBuilder<S, ?>> kids = new ArrayList<>();
    public ArgumentType<?> type;
    public SuggestionProvider<S> sp;
    public Predicate<S> req = s -> true;
    public Command<S> cmd;
    ArgumentBuilder(String name) { this.name = name; }
    public T then(ArgumentBuilder<S, ?> child) { kids.add(child); return me(); }
    public T requires(Predicate<S> p) { req = p; return me(); }
    public T executes(Command<S> c) { cmd = c; return me(); }
    @SuppressWarnings("unchecked")
    T me() { return (T) this; }
}

// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    RequiredArgumentBuilder(String n, ArgumentType<T> t) { super(n); type = t; }
    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }
    /**
     * If no provider is set, nothing is suggested, whereas Brigadier asks the argument type.
     */
    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> p) { sp = p; return this; }
}

// Stand-in for Brigadier.
package com.mojang.brigadier.context;

import java.util.*;

public class CommandContext<S> {
    final S source;
    public final Map<String, Object> args = new HashMap<>();
    public CommandContext(S source) { this.source = source; }
    public S getSource() { return source; }
    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = args.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "'");
        // A wrong type throws ClassCastException here, whereas Brigadier throws
        // IllegalArgumentException.
        return clazz.cast(v);
    }
}

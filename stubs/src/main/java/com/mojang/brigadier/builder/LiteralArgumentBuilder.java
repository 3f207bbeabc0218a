// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    LiteralArgumentBuilder(String n) {
        super(n);
        type = r -> {
            if (!r.getRemaining().startsWith(n)) return null;
            r.setCursor(r.getCursor() + n.length());
            return n;
        };
        sp = (c, b) -> b.suggest(n).buildFuture();
    }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
}

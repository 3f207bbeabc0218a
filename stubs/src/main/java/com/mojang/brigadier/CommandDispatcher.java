// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    static final String U = "Unknown or incomplete command";
    final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
    public void register(LiteralArgumentBuilder<S> b) { root.then(b); }
    /**
     * Only records the input and source, unlike Brigadier, whose parse walks the tree and keeps
     * the context and errors; here execute and getCompletionSuggestions do the parsing themselves.
     */
    public ParseResults<S> parse(String in, S s) { return new ParseResults<>(in, s); }
    public int execute(String in, S s) throws CommandSyntaxException {
        CommandContext<S> c = new CommandContext<>(s);
        ArgumentBuilder<S, ?> n = walk(in, c);
        if (n.cmd == null) throw new CommandSyntaxException(U);
        return n.cmd.run(c);
    }
    ArgumentBuilder<S, ?> walk(String in, CommandContext<S> c) throws CommandSyntaxException {
        StringReader r = new StringReader(in);
        ArgumentBuilder<S, ?> n = root;
        while (r.canRead()) {
            if (n != root) r.skip();
            n = step(n, r, c);
        }
        return n;
    }
    ArgumentBuilder<S, ?> step(ArgumentBuilder<S, ?> n, StringReader r, CommandContext<S> c) throws CommandSyntaxException {
        int st = r.getCursor();
        CommandSyntaxException err = null;
        for (int p = 0; p < 2; p++)
            for (ArgumentBuilder<S, ?> k : n.kids) {
                if (!k.req.test(c.getSource()) || k instanceof LiteralArgumentBuilder != (p == 0)) continue;
                try {
                    Object v = k.type.parse(r);
                    if (v != null && r.getCursor() > st && (!r.canRead() || r.peek() == ' ')) {
                        if (p > 0) c.args.put(k.name, v);
                        return k;
                    }
                } catch (CommandSyntaxException e) {
                    if (err == null) err = e;
                }
                r.setCursor(st);
            }
        throw err != null ? err : new CommandSyntaxException(U);
    }
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> p) {
        int i = p.input.lastIndexOf(' ');
        SuggestionsBuilder b = new SuggestionsBuilder(p.input.substring(i + 1));
        CommandContext<S> c = new CommandContext<>(p.source);
        try {
            for (ArgumentBuilder<S, ?> k : walk(p.input.substring(0, Math.max(i, 0)), c).kids)
                if (k.req.test(p.source) && k.sp != null) k.sp.getSuggestions(c, b);
        } catch (CommandSyntaxException e) {
        }
        return b.buildFuture();
    }
}

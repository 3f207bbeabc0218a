// Stand-in for Brigadier.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    final String rem;
    final List<Suggestion> list = new ArrayList<>();
    public SuggestionsBuilder(String remaining) { rem = remaining; }
    public String getRemaining() { return rem; }
    public SuggestionsBuilder suggest(String text) {
        // Keeps only prefix matches, whereas Brigadier's builder skips only text equal to the
        // remainder.
        if (text.startsWith(rem)) list.add(new Suggestion(text));
        return this;
    }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions(list)); }
}

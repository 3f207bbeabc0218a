// Stand-in for Brigadier.
package com.mojang.brigadier;

/**
 * Holds only the raw input and source, unlike Brigadier's, which holds a parsed context, reader
 * and errors.
 */
public class ParseResults<S> {
    public final String input;
    public final S source;
    public ParseResults(String input, S source) { this.input = input; this.source = source; }
}

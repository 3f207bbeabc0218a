// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    final String s;
    int c;
    public StringReader(String s) { this.s = s; }
    public boolean canRead() { return c < s.length(); }
    public char peek() { return s.charAt(c); }
    public void skip() { c++; }
    public int getCursor() { return c; }
    public void setCursor(int c) { this.c = c; }
    public String getRemaining() { return s.substring(c); }
    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) c++;
    }
    /**
     * Character.isLetterOrDigit also accepts non-ASCII letters and digits, which Brigadier's
     * ASCII-only check refuses.
     */
    public String readUnquotedString() {
        int st = c;
        while (canRead() && (Character.isLetterOrDigit(peek()) || "_-.+".indexOf(peek()) >= 0)) c++;
        return s.substring(st, c);
    }
    public int readInt() throws CommandSyntaxException {
        int st = c;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-')) c++;
        try {
            return Integer.parseInt(s.substring(st, c));
        } catch (NumberFormatException e) {
            c = st;
            throw new CommandSyntaxException("Expected integer");
        }
    }
    public boolean readBoolean() throws CommandSyntaxException {
        int st = c;
        String w = readUnquotedString();
        if (w.equals("true") || w.equals("false")) return w.equals("true");
        c = st;
        throw new CommandSyntaxException("Expected bool");
    }
}

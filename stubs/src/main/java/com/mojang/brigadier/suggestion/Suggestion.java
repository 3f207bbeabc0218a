// Stand-in for Brigadier.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    final String text;
    public Suggestion(String text) { this.text = text; }
    public String getText() { return text; }
}

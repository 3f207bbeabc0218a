// Stand-in for Brigadier.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    final List<Suggestion> list;
    public Suggestions(List<Suggestion> list) { this.list = list; }
    public List<Suggestion> getList() { return list; }
}

// Stand-in for Brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements ArgumentType<Boolean> {
    public static BoolArgumentType bool() { return new BoolArgumentType(); }
    public static boolean getBool(CommandContext<?> c, String name) { return c.getArgument(name, Boolean.class); }
    public Boolean parse(StringReader r) throws CommandSyntaxException { return r.readBoolean(); }
}

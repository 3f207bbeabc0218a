// Stand-in for Minecraft's chat Component: a literal or a translation key with arguments,
// translated from every assets/*/lang/en_us.json on the class path.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ClassPathResources;

public class Component {
    private static Map<String, String> language;
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    private Component(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, false, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, args);
    }

    public String getString() {
        if (!translatable) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        // Uses String.format, so any Java conversion applies; Minecraft's translation handles only
        // %s, indexed %n$s and %%, so a format such as %d behaves differently.
        return String.format(language().getOrDefault(text, text), shown);
    }

    @Override
    public String toString() {
        // Returns the resolved text; Minecraft's component toString prints a structural
        // description of the key and arguments instead.
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ClassPathResources.list("assets", "/lang/en_us.json").values().forEach(url -> {
                try (Reader reader = ClassPathResources.open(url)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        return language;
    }
}

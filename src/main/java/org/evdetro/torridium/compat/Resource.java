package org.evdetro.torridium.compat;

import net.minecraft.resources.Identifier;

/**
 * Utility class for creating {@link Identifier} objects.
 */
public class Resource {

    /**
     * Creates an Identifier; a path without a namespace gets the default {@code torridium} namespace.
     * @param path The resource path (e.g., "particle/smoke"), optionally prefixed with a namespace.
     * @return A new Identifier instance (e.g., {@code torridium:particle/smoke}).
     */
    public static Identifier get(String path) {
        // Any colon means the string already names its namespace, so it is parsed whole and the
        // default is not applied.
        if (path.contains(":")) {
            return Identifier.parse(path);
        }
        // A path with no colon, such as "particle/smoke", becomes torridium:particle/smoke.
        return Identifier.fromNamespaceAndPath("torridium", path);
    }

    /**
     * Creates an Identifier with a custom namespace.
     * @param namespace The namespace (e.g., "minecraft", "modid").
     * @param path The resource path (e.g., "particle/flame").
     * @return A new Identifier instance (e.g., {@code minecraft:particle/flame}).
     */
    public static Identifier get(String namespace, String path) {
        return Identifier.fromNamespaceAndPath(namespace, path);
    }
}

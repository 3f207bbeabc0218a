// Stand-in for the game's resource manager: lists the files below a folder in every class path
// root (directories and jars), as the host reads data packs and assets from the mod files.
package net.minecraft.resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClassPathResources {
    private ClassPathResources() {}

    /** Relative path below folder (e.g. "torridium/lang/en_us.json") to its URL, for names ending in suffix. */
    public static Map<String, URL> list(String folder, String suffix) {
        Map<String, URL> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = ClassPathResources.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    try (JarFile jar = connection.getJarFile()) {
                        String prefix = folder + "/";
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(prefix) && n.endsWith(suffix))
                                .forEach(n -> found.put(n.substring(prefix.length()), ClassPathResources.class.getClassLoader().getResource(n)));
                    }
                } else {
                    Path base = Path.of(root.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : (Iterable<Path>) files::iterator) {
                            String relative = base.relativize(file).toString().replace('\\', '/');
                            if (Files.isRegularFile(file) && relative.endsWith(suffix)) found.put(relative, file.toUri().toURL());
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + folder, e);
        }
        return found;
    }

    public static Reader open(URL url) throws IOException {
        return new InputStreamReader(url.openStream(), StandardCharsets.UTF_8);
    }
}

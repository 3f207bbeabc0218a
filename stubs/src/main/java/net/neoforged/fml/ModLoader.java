// Stand-in for FML's mod loading, done plainly: find each META-INF/neoforge.mods.toml (on the class
// path, or in extra mod folders), build each mod's bus, construct its @Mod class, register its
// @EventBusSubscriber classes, then post RegisterEvent per registry, config loading and common setup.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final List<ModContainer> MODS = new ArrayList<>();

    /** Loads every mod on the class path and in the given mod folders, on the given side. */
    public static void load(Dist dist, Path... modFolders) {
        Bootstrap.bootStrap();
        FMLEnvironment.dist = dist;
        try {
            List<Path> roots = new ArrayList<>();
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(MODS_TOML))) roots.add(rootOf(url));
            roots.addAll(List.of(modFolders));
            URL[] urls = new URL[modFolders.length];
            for (int i = 0; i < urls.length; i++) urls[i] = modFolders[i].toUri().toURL();
            ClassLoader classLoader = new URLClassLoader(urls, ClassLoader.getSystemClassLoader());

            List<List<String>> found = new ArrayList<>();
            for (Path root : roots) {
                String toml = Files.readString(root.resolve(MODS_TOML));
                MODS.add(new ModContainer(new ModContainer.ModInfo(read(toml, "modId"), read(toml, "displayName"), read(toml, "version")),
                        BusBuilder.builder().markerType(IModBusEvent.class).build()));
                found.add(scan(root));
            }
            ModList.set(List.copyOf(MODS));

            // Mods run in the order their roots were found; FML sorts them by their declared
            // dependencies first.
            for (int i = 0; i < MODS.size(); i++) {
                ModContainer mod = MODS.get(i);
                for (String className : found.get(i)) {
                    Class<?> type = Class.forName(className, true, classLoader);
                    Mod entry = type.getAnnotation(Mod.class);
                    if (entry != null && entry.value().equals(mod.getModId())) construct(type, mod, dist);
                    if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribe(type, mod);
                }
            }
            for (var registry : BuiltInRegistries.REGISTRIES) MODS.forEach(m -> m.getEventBus().post(new RegisterEvent(registry.key())));
            MODS.forEach(m -> m.configs.forEach(c -> m.getEventBus().post(new ModConfigEvent.Loading(c))));
            for (ModContainer mod : MODS) mod.getEventBus().post(new FMLCommonSetupEvent()).runQueuedWork();
        } catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /** What NeoForge does when a config file changes: each config is reloaded. */
    public static void reloadConfigs() {
        for (ModContainer mod : MODS) {
            for (ModConfig config : mod.configs) mod.getEventBus().post(new ModConfigEvent.Reloading(config));
        }
    }

    private static Path rootOf(URL toml) throws IOException, java.net.URISyntaxException {
        String url = toml.toString();
        if (!url.startsWith("jar:")) return Path.of(toml.toURI()).getParent().getParent();
        FileSystem jar = FileSystems.newFileSystem(URI.create(url.substring(0, url.indexOf("!/"))), Map.of());
        return jar.getPath("/");
    }

    private static String read(String toml, String key) {
        // A regex, not a TOML parser: the first line anywhere that sets the key wins, so a file
        // with several [[mods]] entries yields a single mod, where FML makes one container per
        // entry.
        Matcher m = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        if (!m.find()) throw new IllegalStateException(MODS_TOML + " has no " + key);
        return m.group(1);
    }

    /** Names of the classes in root carrying @Mod or @EventBusSubscriber, read without loading them. */
    private static List<String> scan(Path root) throws IOException {
        List<String> names = new ArrayList<>();
        String mod = "L" + Mod.class.getName().replace('.', '/') + ";";
        String subscriber = "L" + EventBusSubscriber.class.getName().replace('.', '/') + ";";
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    String name;

                    @Override
                    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                        this.name = name.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if ((descriptor.equals(mod) || descriptor.equals(subscriber)) && !names.contains(name)) names.add(name);
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        return names;
    }

    private static void construct(Class<?> type, ModContainer mod, Dist dist) throws ReflectiveOperationException {
        // Takes whichever constructor comes first and fills any parameter that is not IEventBus or
        // ModContainer with the Dist; FML looks for a constructor whose parameters it can supply
        // and fails otherwise.
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> param = constructor.getParameterTypes()[i];
            args[i] = param == IEventBus.class ? mod.getEventBus() : param == ModContainer.class ? mod : dist;
        }
        constructor.newInstance(args);
    }

    private static void subscribe(Class<?> type, ModContainer mod) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                // The bus is chosen once per class, from the first @SubscribeEvent method found,
                // and the whole class goes on it; NeoForge sorts each method by its own event
                // type.
                boolean modBus = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
                (modBus ? mod.getEventBus() : NeoForge.EVENT_BUS).register(type);
                return;
            }
        }
    }
}

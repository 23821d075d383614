// Stand-in for NeoForge (FML): the mod loader. Reads the mod id from META-INF/neoforge.mods.toml, scans the
// classpath root that holds it, constructs the @Mod class with the mod bus, registers the mod's
// @EventBusSubscriber classes and posts the registration events on the mod bus.
package net.neoforged.fml;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    static {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final IEventBus GAME_BUS = BusBuilder.builder().build();
    /** Each creative tab's contents, as built by BuildCreativeModeTabContentsEvent. */
    public static final Map<ResourceKey<?>, List<Item>> TABS = new LinkedHashMap<>();
    private static String modId;

    private ModLoader() {
    }

    /** Loads the mod once; later calls return its id. */
    public static synchronized String load() throws Exception {
        if (modId != null) {
            return modId;
        }
        ClassLoader loader = ModLoader.class.getClassLoader();
        URI toml = loader.getResource("META-INF/neoforge.mods.toml").toURI();
        if (toml.getScheme().equals("jar")) {
            FileSystems.newFileSystem(toml, Map.of());
        }
        Path file = Path.of(toml);
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(file, StandardCharsets.UTF_8));
        if (!id.find()) {
            throw new IllegalStateException("no modId in " + toml);
        }
        String found = id.group(1);
        Path root = file.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                String name = root.relativize(path).toString().replace(path.getFileSystem().getSeparator(), ".");
                if (name.endsWith(".class") && !name.contains("-")) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(found)) {
                // Only a constructor taking just IEventBus is found, while NeoForge also accepts
                // ModContainer and Dist parameters.
                type.getConstructor(IEventBus.class).newInstance(MOD_BUS);
                System.out.println("constructed mod " + found + ": " + type.getName());
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // The Dist list in value() is not checked, so client-only subscribers register too,
            // while NeoForge skips those that do not name the running side.
            if (subscriber != null && subscriber.modid().equals(found)) {
                boolean mod = subscriber.bus() == EventBusSubscriber.Bus.MOD;
                (mod ? MOD_BUS : GAME_BUS).register(type);
                System.out.println("subscribed " + type.getName() + " on the " + (mod ? "mod" : "game") + " bus");
            }
        }
        // Only these three registries get a RegisterEvent, while NeoForge posts one for every
        // registry.
        for (ResourceKey<?> registry : List.of(Registries.ENTITY_TYPE, Registries.ITEM, Registries.SOUND_EVENT)) {
            MOD_BUS.post(new RegisterEvent(registry));
        }
        MOD_BUS.post(new EntityAttributeCreationEvent());
        for (ResourceKey<?> tab : List.of(CreativeModeTabs.INGREDIENTS, CreativeModeTabs.COMBAT)) {
            List<Item> contents = new ArrayList<>();
            MOD_BUS.post(new BuildCreativeModeTabContentsEvent(tab, contents));
            TABS.put(tab, contents);
            System.out.println("creative tab " + tab.location() + ": " + contents);
        }
        // Posted on every load here, while NeoForge fires it only on the client.
        MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers());
        modId = found;
        return found;
    }
}

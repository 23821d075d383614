// Stand-in for Minecraft: a registry, its entries by id in the order they were registered.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new HashMap<>();
    private final ResourceKey<?> key;
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    private Registry(ResourceKey<?> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, Registry::new);
    }

    public void register(Identifier id, T value) {
        entries.put(id, value);
        System.out.println("registered " + key.location().path() + " " + id);
    }

    public T get(Identifier id) {
        T value = entries.get(id);
        // An unknown id throws here; Minecraft's lookup gives null, or the default entry in a
        // defaulted registry.
        if (value == null) {
            throw new IllegalArgumentException("no " + key.location().path() + " " + id);
        }
        return value;
    }
}

// Stand-in for NeoForge: a registry entry's holder, bound when its registry's RegisterEvent runs.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> {
    private final Identifier id;
    T value;

    DeferredHolder(Identifier id) {
        this.id = id;
    }

    public T get() {
        if (value == null) {
            throw new IllegalStateException("not registered yet: " + id);
        }
        return value;
    }
}

// Stand-in for Minecraft: the keys of the creative tabs the stand-in builds.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<?> INGREDIENTS = tab("ingredients");
    public static final ResourceKey<?> COMBAT = tab("combat");

    private CreativeModeTabs() {
    }

    private static ResourceKey<?> tab(String name) {
        return new ResourceKey<>(Identifier.withDefaultNamespace("creative_mode_tab"), Identifier.withDefaultNamespace(name));
    }
}

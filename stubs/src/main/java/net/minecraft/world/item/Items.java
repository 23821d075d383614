// Stand-in for Minecraft: the game's own items that the mod and the stand-in's blocks name.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item DIAMOND = item("diamond");
    public static final Item COBBLESTONE = item("cobblestone");

    private Items() {
    }

    private static Item item(String name) {
        return new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name))));
    }
}

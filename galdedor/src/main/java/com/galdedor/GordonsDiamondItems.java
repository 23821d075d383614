/*
 * Registers one item and one sound event on the mod event bus, and keeps the created instances in
 * static fields that other code reads, including the client screamer. Each field stays null until
 * its registry's callback has run, so the creative-tab handler and isGordonsDiamond both check for
 * null before using the item. Once registered, the item is added only to the ingredients creative
 * tab.
 */
package com.galdedor;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Registers Gordon's Diamond (a plain item, stacks to 64) and the Gordon jumpscare sound.
 */
@EventBusSubscriber(modid = "galdedor", bus = EventBusSubscriber.Bus.MOD)
public final class GordonsDiamondItems {

    /**
     * The item's properties and the registry entry both use this identifier, through ITEM_KEY and
     * helper.register, so the two always match.
     */
    public static final Identifier ITEM_ID = Identifier.fromNamespaceAndPath("galdedor", "gordons_diamond");
    public static final Identifier SOUND_ID = Identifier.fromNamespaceAndPath("galdedor", "gordon_jumpscare");

    public static final ResourceKey<Item> ITEM_KEY =
            ResourceKey.create(Registries.ITEM, ITEM_ID);

    /**
     * Assigned inside the item registry callback; null before that, which callers must handle.
     */
    public static Item GORDONS_DIAMOND;
    /** Custom loud sound, used by the client screamer. */
    public static SoundEvent GORDON_JUMPSCARE;

    private GordonsDiamondItems() {}

    @SubscribeEvent
    public static void onRegister(RegisterEvent event) {
        // RegisterEvent fires once per registry, and each callback runs only when the event is for
        // its own registry.
        event.register(Registries.ITEM, helper -> {
            Item item = new Item(new Item.Properties()
                    .setId(ITEM_KEY)
                    .stacksTo(64));
            helper.register(ITEM_ID, item);
            GORDONS_DIAMOND = item;
        });
        event.register(Registries.SOUND_EVENT, helper -> {
            SoundEvent sound = SoundEvent.createVariableRangeEvent(SOUND_ID);
            helper.register(SOUND_ID, sound);
            GORDON_JUMPSCARE = sound;
        });
    }

    @SubscribeEvent
    public static void onCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        if (GORDONS_DIAMOND == null) {
            return;
        }
        // Every tab other than ingredients returns here, so the item appears in exactly one tab.
        if (!CreativeModeTabs.INGREDIENTS.equals(event.getTabKey())) {
            return;
        }
        try {
            event.accept(GORDONS_DIAMOND);
        } catch (IllegalArgumentException ignored) {
            // Failing to add the item to the tab is ignored.
        }
    }

    public static boolean isGordonsDiamond(ItemStack stack) {
        // Item identity is compared rather than stack contents, so any stack size or component
        // data counts; null, empty or pre-registration cases all give false.
        return GORDONS_DIAMOND != null && stack != null && !stack.isEmpty() && stack.getItem() == GORDONS_DIAMOND;
    }
}

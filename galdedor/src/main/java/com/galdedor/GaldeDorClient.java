/*
 * On the client only, binds GaldeDorRenderer to the blue_person entity type during renderer
 * registration on the mod event bus.
 */
package com.galdedor;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = GaldeDorMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class GaldeDorClient {
    private GaldeDorClient() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The holder's get() is valid here only because entity types are registered before this
        // event fires.
        event.registerEntityRenderer(GaldeDorMod.BLUE_PERSON.get(), GaldeDorRenderer::new);
    }
}

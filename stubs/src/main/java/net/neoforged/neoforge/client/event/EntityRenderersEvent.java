// Stand-in for NeoForge: the renderer registration event, posted on the mod bus.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            // The renderer is built at once, while NeoForge keeps the provider and builds
            // renderers later.
            EntityRenderer<?> renderer = provider.create(new EntityRendererProvider.Context());
            Minecraft.RENDERERS.put(type, renderer);
            System.out.println("renderer " + type + ": " + renderer.getClass().getName());
        }
    }
}

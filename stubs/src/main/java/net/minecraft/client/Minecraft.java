// Stand-in for Minecraft: the client with its integrated server: the game tick (server, then client) and the frame.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

public class Minecraft {
    public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();
    private static Minecraft instance;
    private final MinecraftServer server;
    public final LocalPlayer player;
    public Entity crosshairPickEntity;

    private Minecraft(MinecraftServer server) {
        this.server = server;
        this.player = new LocalPlayer(server.overworld());
        player.mirror(serverPlayer());
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Loads the mod (once) and starts a new world whose random numbers come from the seed. */
    public static Minecraft start(long seed) throws Exception {
        ModLoader.load();
        instance = new Minecraft(new MinecraftServer(seed));
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public ServerPlayer serverPlayer() {
        return server.getPlayerList().getPlayers().get(0);
    }

    public void tick() {
        // Runs the server tick on the calling thread before the client's work, so each client tick
        // sees this tick's server state; in Minecraft the integrated server ticks on its own
        // thread.
        server.tickServer();
        player.mirror(serverPlayer());
        Vec3 eye = new Vec3(player.getX(), player.getEyeY(), player.getZ());
        Vec3 look = player.getLookAngle();
        double nearest = 3.0D;
        crosshairPickEntity = null;
        for (Entity entity : server.overworld().getAllEntities()) {
            double distance = entity instanceof Player ? -1.0D : entity.getBoundingBox().clip(eye, look);
            if (distance >= 0.0D && distance <= nearest) {
                nearest = distance;
                crosshairPickEntity = entity;
            }
        }
        ModLoader.GAME_BUS.post(new ClientTickEvent.Post());
    }

    /** Renders each entity that has a renderer, then draws the GUI on a 640 x 360 image. */
    public BufferedImage frame() {
        for (Entity entity : server.overworld().getAllEntities()) {
            EntityRenderer<?> renderer = RENDERERS.get(entity.getType());
            if (renderer != null) {
                renderer.render(entity);
            }
        }
        BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
        ModLoader.GAME_BUS.post(new RenderGuiEvent.Post(new GuiGraphicsExtractor(image)));
        return image;
    }
}

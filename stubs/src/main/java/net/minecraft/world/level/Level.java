// Stand-in for Minecraft: the world: its entities and players, entity queries and sounds. It has no blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final Random random;
    /** Every sound played, as printed, for tests to read. */
    public final List<String> sounds = new ArrayList<>();
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();

    protected Level(MinecraftServer server, Random random) {
        this.server = server;
        this.random = random;
    }

    public boolean isClientSide() {
        return false;
    }

    public List<Player> players() {
        return players;
    }

    public List<Entity> getAllEntities() {
        return entities;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        if (entity instanceof Player player) {
            players.add(player);
        }
        // Always true, even for an entity added twice, while Minecraft rejects a duplicate UUID
        // and returns false.
        return true;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        // The except player is ignored here, while Minecraft sends the sound to nearby players
        // other than it.
        String line = String.format("tick %d sound %s %s volume %.2f pitch %.2f at %.2f %.2f %.2f", server.getTickCount(),
                sound.location(), source.name().toLowerCase(), volume, pitch, x, y, z);
        sounds.add(line);
        System.out.println(line);
    }
}

// Stand-in for Minecraft: an entity type: its id, category, size and factory.
package net.minecraft.world.entity;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

/**
 * create calls the factory with no check, while Minecraft's create returns null when the level's
 * feature flags leave the type disabled.
 */
public class EntityType<T extends Entity> {
    private final Identifier id;
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    private EntityType(Identifier id, EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public MobCategory getCategory() {
        return category;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return id.toString();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Network tracking: the stand-in has no network, so it is not kept. */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        /** Network updates: the stand-in has no network, so it is not kept. */
        public Builder<T> updateInterval(int interval) {
            return this;
        }

        public EntityType<T> build(Identifier id) {
            return new EntityType<>(id, factory, category, width, height);
        }
    }
}

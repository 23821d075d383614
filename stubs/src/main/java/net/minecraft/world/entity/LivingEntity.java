// Stand-in for Minecraft: an entity with health (from its type's attributes), head and body turn, hurt and death.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

public abstract class LivingEntity extends Entity {
    public float yHeadRot;
    public float yBodyRot;
    private float health = 20.0F;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        if (type != null) {
            AttributeSupplier attributes = EntityAttributeCreationEvent.ATTRIBUTES.get(type);
            if (attributes == null) {
                throw new IllegalStateException("no attributes registered for " + type);
            }
            health = (float) attributes.getValue("max_health");
        }
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    /** No blocks stand in the stand-in's world, so nothing blocks sight. */
    public boolean hasLineOfSight(Entity entity) {
        return true;
    }

    public void hurt(DamageSource source, float amount) {
        if (!isAlive()) {
            return;
        }
        // Damage comes straight off health: unlike Minecraft, neither armor nor a hurt cooldown
        // reduces it, so every hit in one tick counts in full.
        health = Math.max(0.0F, health - amount);
        if (health <= 0.0F) {
            System.out.println("died: " + this);
        }
        SoundEvent sound = health > 0.0F ? getHurtSound(source) : getDeathSound();
        if (sound != null) {
            playSound(sound, 1.0F, 1.0F);
        }
    }

    public void kill(ServerLevel level) {
        hurt(new DamageSource(null), Float.MAX_VALUE);
    }

    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }
}

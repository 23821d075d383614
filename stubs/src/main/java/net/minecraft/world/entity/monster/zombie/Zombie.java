// Stand-in for Minecraft: a zombie, as the mob the Blue Person is built on: its attributes and its ambient sound.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    private int ambientSoundTime;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AttributeSupplier.builder()
                .add("max_health", 20.0D)
                .add("follow_range", 35.0D)
                .add("movement_speed", 0.23D)
                .add("attack_damage", 3.0D)
                .add("armor", 2.0D);
    }

    /** The stand-in has no mob AI: nothing to turn off. */
    public void setNoAi(boolean noAi) {
    }

    /** The stand-in never despawns mobs: nothing to keep. */
    public void setPersistenceRequired() {
    }

    @Override
    public void tick() {
        super.tick();
        if (getRandom().nextInt(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            SoundEvent sound = getAmbientSound();
            if (sound != null) {
                playSound(sound, 1.0F, 1.0F);
            }
        }
    }

    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    protected SoundSource getSoundSource() {
        return SoundSource.HOSTILE;
    }
}

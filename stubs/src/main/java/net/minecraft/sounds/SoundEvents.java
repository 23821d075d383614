// Stand-in for Minecraft: the game's own sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Only eight game sounds are defined, and unlike Minecraft this registers none of them in the
 * sound event registry.
 */
public final class SoundEvents {
    public static final SoundEvent ENDERMAN_AMBIENT = sound("entity.enderman.ambient");
    public static final SoundEvent ENDERMAN_DEATH = sound("entity.enderman.death");
    public static final SoundEvent ENDERMAN_HURT = sound("entity.enderman.hurt");
    public static final SoundEvent ENDERMAN_SCREAM = sound("entity.enderman.scream");
    public static final SoundEvent ENDERMAN_STARE = sound("entity.enderman.stare");
    public static final SoundEvent ELDER_GUARDIAN_CURSE = sound("entity.elder_guardian.curse");
    public static final SoundEvent WARDEN_SONIC_BOOM = sound("entity.warden.sonic_boom");
    public static final SoundEvent WITHER_SPAWN = sound("entity.wither.spawn");

    private SoundEvents() {
    }

    private static SoundEvent sound(String path) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(path));
    }
}

/*
 * Mod entry point declaring a deferred entity registry with one type, blue_person, created through
 * a factory that builds GaldeDorEntity. The constructor attaches the registry and the attribute
 * listener to the mod event bus. The holder's get(), used by registerAttributes and the client
 * renderer registration, resolves only after that registry has been filled.
 */
package com.galdedor;

import java.util.function.UnaryOperator;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(GaldeDorMod.MOD_ID)
public final class GaldeDorMod {
    public static final String MOD_ID = "galdedor";

    public static final DeferredRegister.Entities ENTITY_TYPES = DeferredRegister.createEntities(MOD_ID);

    private static final EntityType.EntityFactory<GaldeDorEntity> BLUE_PERSON_FACTORY =
            new EntityType.EntityFactory<GaldeDorEntity>() {
                @Override
                public GaldeDorEntity create(EntityType<GaldeDorEntity> type, Level level) {
                    return new GaldeDorEntity(type, level);
                }
            };

    public static final DeferredHolder<EntityType<?>, EntityType<GaldeDorEntity>> BLUE_PERSON =
            ENTITY_TYPES.registerEntityType(
                    "blue_person",
                    BLUE_PERSON_FACTORY,
                    MobCategory.MONSTER,
                    new UnaryOperator<EntityType.Builder<GaldeDorEntity>>() {
                        @Override
                        public EntityType.Builder<GaldeDorEntity> apply(EntityType.Builder<GaldeDorEntity> builder) {
                            // Hitbox of 0.6 by 1.95 blocks, a client tracking range of 8 chunks,
                            // and position updates sent every 2 ticks.
                            return builder.sized(0.6F, 1.95F).clientTrackingRange(8).updateInterval(2);
                        }
                    });

    public GaldeDorMod(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
        modEventBus.addListener(GaldeDorMod::registerAttributes);
    }

    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Zombie base attributes are reused, since a living entity type needs an attribute set
        // before it can spawn.
        event.put(BLUE_PERSON.get(), Zombie.createAttributes().build());
    }
}

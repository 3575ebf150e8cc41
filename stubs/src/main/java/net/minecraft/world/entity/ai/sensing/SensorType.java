// Stand-in for Minecraft's sensor types; only the nearest-living-entities sensor senses anything here.
package net.minecraft.world.entity.ai.sensing;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.NearestVisibleLivingEntities;

public final class SensorType<U extends Sensor<?>> {
    private static final double NEAREST_LIVING_ENTITIES_RANGE = 16.0;

    public static final SensorType<Sensor<LivingEntity>> NEAREST_LIVING_ENTITIES = register("nearest_living_entities", SensorType::senseNearestLivingEntities);
    /**
     * These eight sensors do nothing here, so the memories the game's versions fill stay unset.
     */
    public static final SensorType<Sensor<LivingEntity>> NEAREST_PLAYERS = register("nearest_players", (level, entity) -> {});
    public static final SensorType<Sensor<LivingEntity>> NEAREST_ITEMS = register("nearest_items", (level, entity) -> {});
    public static final SensorType<Sensor<LivingEntity>> NEAREST_BED = register("nearest_bed", (level, entity) -> {});
    public static final SensorType<Sensor<LivingEntity>> HURT_BY = register("hurt_by", (level, entity) -> {});
    public static final SensorType<Sensor<LivingEntity>> VILLAGER_HOSTILES = register("villager_hostiles", (level, entity) -> {});
    public static final SensorType<Sensor<LivingEntity>> VILLAGER_BABIES = register("villager_babies", (level, entity) -> {});
    public static final SensorType<Sensor<LivingEntity>> SECONDARY_POIS = register("secondary_pois", (level, entity) -> {});
    public static final SensorType<Sensor<LivingEntity>> GOLEM_DETECTED = register("golem_detected", (level, entity) -> {});

    private final U sensor;

    private SensorType(U sensor) {
        this.sensor = sensor;
    }

    private static SensorType<Sensor<LivingEntity>> register(String name, Sensor<LivingEntity> sensor) {
        return Registry.register(BuiltInRegistries.SENSOR_TYPE, name, new SensorType<>(sensor));
    }

    @SuppressWarnings("unchecked")
    public void sense(ServerLevel level, LivingEntity entity) {
        ((Sensor<LivingEntity>) sensor).tick(level, entity);
    }

    private static void senseNearestLivingEntities(ServerLevel level, LivingEntity entity) {
        double rangeSqr = NEAREST_LIVING_ENTITIES_RANGE * NEAREST_LIVING_ENTITIES_RANGE;
        List<LivingEntity> nearest = level.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(NEAREST_LIVING_ENTITIES_RANGE),
                        other -> other != entity && other.isAlive() && other.distanceToSqr(entity) <= rangeSqr)
                .stream()
                .sorted(Comparator.comparingDouble(other -> other.distanceToSqr(entity)))
                .toList();
        entity.getBrain().setMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES, nearest);
        entity.getBrain().setMemory(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES, new NearestVisibleLivingEntities(entity, nearest));
    }
}

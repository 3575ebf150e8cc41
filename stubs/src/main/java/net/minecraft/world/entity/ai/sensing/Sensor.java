// Stand-in for Minecraft's brain sensor: fills memories from the world each tick.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Senses on every call; Minecraft's sensors only scan every 20 ticks by default.
 */
public interface Sensor<E extends LivingEntity> {
    void tick(ServerLevel level, E entity);
}

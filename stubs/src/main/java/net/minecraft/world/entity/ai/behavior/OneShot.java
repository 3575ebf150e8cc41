// Stand-in for Minecraft's one-shot behaviour: its trigger either acts within the tick or does nothing.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.declarative.Trigger;

public abstract class OneShot<E extends LivingEntity> implements BehaviorControl<E>, Trigger<E> {
    @Override
    public final boolean tryStart(ServerLevel level, E entity, long gameTime) {
        return trigger(level, entity, gameTime);
    }

    @Override
    public final void doStop(ServerLevel level, E entity, long gameTime) {
    }
}

// Stand-in for Minecraft's activity entry of a brain: its behaviours by priority and the memories it needs.
package net.minecraft.world.entity.ai;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.schedule.Activity;

public record ActivityData<E extends LivingEntity>(
        Activity activity,
        ImmutableList<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> behaviors,
        Set<Pair<MemoryModuleType<?>, MemoryStatus>> conditions) {
    public static <E extends LivingEntity> ActivityData<E> create(
            Activity activity, ImmutableList<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> behaviors) {
        return new ActivityData<>(activity, behaviors, Set.of());
    }

    public static <E extends LivingEntity> ActivityData<E> create(
            Activity activity,
            ImmutableList<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> behaviors,
            Set<Pair<MemoryModuleType<?>, MemoryStatus>> conditions) {
        return new ActivityData<>(activity, behaviors, conditions);
    }
}

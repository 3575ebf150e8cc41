// Stand-in for Minecraft's declarative behaviour builder: memory conditions plus a trigger, bound per entity each tick.
package net.minecraft.world.entity.ai.behavior.declarative;

import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.OneShot;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public final class BehaviorBuilder {
    private BehaviorBuilder() {
    }

    public static <E extends LivingEntity> OneShot<E> create(Function<Instance<E>, OneShot<E>> builder) {
        return builder.apply(new Instance<>());
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public static final class Instance<E extends LivingEntity> {
        private Instance() {
        }

        public <V> MemoryAccessor<V> registered(MemoryModuleType<V> type) {
            return new MemoryAccessor<>(type, MemoryStatus.REGISTERED, null);
        }

        public <V> MemoryAccessor<V> present(MemoryModuleType<V> type) {
            return new MemoryAccessor<>(type, MemoryStatus.VALUE_PRESENT, null);
        }

        public <V> MemoryAccessor<V> absent(MemoryModuleType<V> type) {
            return new MemoryAccessor<>(type, MemoryStatus.VALUE_ABSENT, null);
        }

        public <V> V get(MemoryAccessor<V> accessor) {
            return accessor.value().orElseThrow();
        }

        public <V> Optional<V> tryGet(MemoryAccessor<V> accessor) {
            return accessor.value();
        }

        public <A> Group<E, A, Void, Void, Void> group(MemoryAccessor<A> a) {
            return new Group<>(List.of(a));
        }

        public <A, B> Group<E, A, B, Void, Void> group(MemoryAccessor<A> a, MemoryAccessor<B> b) {
            return new Group<>(List.of(a, b));
        }

        public <A, B, C> Group<E, A, B, C, Void> group(MemoryAccessor<A> a, MemoryAccessor<B> b, MemoryAccessor<C> c) {
            return new Group<>(List.of(a, b, c));
        }

        public <A, B, C, D> Group<E, A, B, C, D> group(MemoryAccessor<A> a, MemoryAccessor<B> b, MemoryAccessor<C> c, MemoryAccessor<D> d) {
            return new Group<>(List.of(a, b, c, d));
        }
    }

    public static final class Group<E extends LivingEntity, A, B, C, D> {
        private final List<MemoryAccessor<?>> accessors;

        private Group(List<MemoryAccessor<?>> accessors) {
            this.accessors = accessors;
        }

        public OneShot<E> apply(Instance<E> instance, Function<MemoryAccessor<A>, Trigger<E>> trigger) {
            return build(bound -> trigger.apply(at(bound, 0)));
        }

        public OneShot<E> apply(Instance<E> instance, BiFunction<MemoryAccessor<A>, MemoryAccessor<B>, Trigger<E>> trigger) {
            return build(bound -> trigger.apply(at(bound, 0), at(bound, 1)));
        }

        public OneShot<E> apply(Instance<E> instance, Function3<MemoryAccessor<A>, MemoryAccessor<B>, MemoryAccessor<C>, Trigger<E>> trigger) {
            return build(bound -> trigger.apply(at(bound, 0), at(bound, 1), at(bound, 2)));
        }

        public OneShot<E> apply(Instance<E> instance, Function4<MemoryAccessor<A>, MemoryAccessor<B>, MemoryAccessor<C>, MemoryAccessor<D>, Trigger<E>> trigger) {
            return build(bound -> trigger.apply(at(bound, 0), at(bound, 1), at(bound, 2), at(bound, 3)));
        }

        @SuppressWarnings("unchecked")
        private static <V> MemoryAccessor<V> at(List<MemoryAccessor<?>> bound, int index) {
            return (MemoryAccessor<V>) bound.get(index);
        }

        private OneShot<E> build(Function<List<MemoryAccessor<?>>, Trigger<E>> trigger) {
            return new OneShot<>() {
                @Override
                public boolean trigger(ServerLevel level, E entity, long gameTime) {
                    Brain<?> brain = entity.getBrain();
                    if (!accessors.stream().allMatch(accessor -> brain.checkMemory(accessor.type, accessor.status))) {
                        return false;
                    }
                    return trigger.apply(accessors.stream().<MemoryAccessor<?>>map(accessor -> accessor.bind(brain)).toList())
                            .trigger(level, entity, gameTime);
                }
            };
        }
    }
}

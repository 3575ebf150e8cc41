// Stand-in for Minecraft's mob brain: memories with expiry, sensors, and activities whose behaviours run by priority.
package net.minecraft.world.entity.ai;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.attribute.EnvironmentAttribute;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Memory> memories = new HashMap<>();
    private final List<SensorType<?>> sensors;
    private final Map<Activity, ActivityData<E>> activities = new HashMap<>();
    private final List<Entry<E>> behaviors = new ArrayList<>();
    private final Set<Activity> activeActivities = new HashSet<>();
    private @Nullable EnvironmentAttribute<Activity> schedule;
    private @Nullable Activity lastScheduledActivity;

    private Brain(List<SensorType<?>> sensors, List<ActivityData<E>> activityData, Packed packed) {
        this.sensors = List.copyOf(sensors);
        for (ActivityData<E> data : activityData) {
            activities.put(data.activity(), data);
            for (Pair<Integer, ? extends BehaviorControl<? super E>> behavior : data.behaviors()) {
                behaviors.add(new Entry<>(behavior.getFirst(), data.activity(), behavior.getSecond()));
            }
        }
        behaviors.sort(Comparator.comparingInt(Entry::priority));
        packed.memories.forEach((type, memory) -> memories.put(type, memory.copy()));
        activeActivities.add(Activity.CORE);
        setActiveActivityIfPossible(Activity.IDLE);
    }

    public static <E extends LivingEntity> Provider<E> provider(List<SensorType<?>> sensors, Function<E, List<ActivityData<E>>> activities) {
        return new Provider<>(sensors, activities);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        // Any memory type can be read or written here, and REGISTERED always passes; Minecraft's
        // brain holds only the types it registers and throws when an unregistered one is read.
        Memory memory = memories.get(type);
        return memory == null ? Optional.empty() : Optional.of((U) memory.value);
    }

    public <U> void setMemory(MemoryModuleType<U> type, @Nullable U value) {
        setMemoryWithExpiry(type, value, Long.MAX_VALUE);
    }

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, @Nullable U value, long ticksToLive) {
        if (value == null) {
            memories.remove(type);
        } else {
            memories.put(type, new Memory(value, ticksToLive));
        }
    }

    public void eraseMemory(MemoryModuleType<?> type) {
        memories.remove(type);
    }

    public boolean hasMemoryValue(MemoryModuleType<?> type) {
        return memories.containsKey(type);
    }

    public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
        return switch (status) {
            case VALUE_PRESENT -> hasMemoryValue(type);
            case VALUE_ABSENT -> !hasMemoryValue(type);
            case REGISTERED -> true;
        };
    }

    public void setActiveActivityIfPossible(Activity activity) {
        ActivityData<E> data = activities.get(activity);
        if (data != null && data.conditions().stream().allMatch(condition -> checkMemory(condition.getFirst(), condition.getSecond()))) {
            activeActivities.clear();
            activeActivities.add(Activity.CORE);
            activeActivities.add(activity);
        }
    }

    public boolean isActive(Activity activity) {
        return activeActivities.contains(activity);
    }


    public void setSchedule(EnvironmentAttribute<Activity> schedule) {
        this.schedule = schedule;
    }

    public void updateActivityFromSchedule(EnvironmentAttributeSystem attributes, long gameTime, Vec3 pos) {
        if (schedule == null) {
            return;
        }
        Activity scheduled = attributes.getValue(schedule, pos);
        if (scheduled != lastScheduledActivity) {
            lastScheduledActivity = scheduled;
            setActiveActivityIfPossible(scheduled);
        }
    }

    public void tick(ServerLevel level, E entity) {
        memories.values().removeIf(memory -> --memory.ticksToLive <= 0);
        for (SensorType<?> sensor : sensors) {
            sensor.sense(level, entity);
        }
        long gameTime = level.getGameTime();
        // Only tryStart is called, every tick, on each behaviour of an active activity; Minecraft
        // starts only stopped behaviours and keeps running ones going with tickOrStop.
        for (Entry<E> entry : behaviors) {
            // A behaviour may hand the entity a new brain; the rest of this one must not run.
            if (entity.getBrain() != this) {
                return;
            }
            if (activeActivities.contains(entry.activity())) {
                entry.behavior().tryStart(level, entity, gameTime);
            }
        }
    }

    public void stopAll(ServerLevel level, E entity) {
        long gameTime = level.getGameTime();
        // Calls doStop on every behaviour, where Minecraft stops only those that are running.
        for (Entry<E> entry : behaviors) {
            entry.behavior().doStop(level, entity, gameTime);
        }
    }

    public Packed pack() {
        Map<MemoryModuleType<?>, Memory> copy = new HashMap<>();
        memories.forEach((type, memory) -> copy.put(type, memory.copy()));
        return new Packed(copy);
    }

    private record Entry<E extends LivingEntity>(int priority, Activity activity, BehaviorControl<? super E> behavior) {
    }

    private static final class Memory {
        private final Object value;
        private long ticksToLive;

        private Memory(Object value, long ticksToLive) {
            this.value = value;
            this.ticksToLive = ticksToLive;
        }

        private Memory copy() {
            return new Memory(value, ticksToLive);
        }
    }

    public static final class Packed {
        public static final Packed EMPTY = new Packed(Map.of());
        private final Map<MemoryModuleType<?>, Memory> memories;

        private Packed(Map<MemoryModuleType<?>, Memory> memories) {
            this.memories = memories;
        }
    }

    public static final class Provider<E extends LivingEntity> {
        private final List<SensorType<?>> sensors;
        private final Function<E, List<ActivityData<E>>> activities;

        private Provider(List<SensorType<?>> sensors, Function<E, List<ActivityData<E>>> activities) {
            this.sensors = sensors;
            this.activities = activities;
        }

        public Brain<E> makeBrain(E entity, Packed packed) {
            return new Brain<>(sensors, activities.apply(entity), packed);
        }
    }
}

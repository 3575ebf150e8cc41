// Stand-in for Minecraft's memory accessor: one memory of one brain, with the status a behaviour needs.
package net.minecraft.world.entity.ai.behavior.declarative;

import java.util.Optional;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public final class MemoryAccessor<V> {
    final MemoryModuleType<V> type;
    final MemoryStatus status;
    private final Brain<?> brain;

    MemoryAccessor(MemoryModuleType<V> type, MemoryStatus status, Brain<?> brain) {
        this.type = type;
        this.status = status;
        this.brain = brain;
    }

    MemoryAccessor<V> bind(Brain<?> brain) {
        return new MemoryAccessor<>(type, status, brain);
    }

    Optional<V> value() {
        return brain.getMemory(type);
    }

    public void set(V value) {
        brain.setMemory(type, value);
    }

    public void setWithExpiry(V value, long ticksToLive) {
        brain.setMemoryWithExpiry(type, value, ticksToLive);
    }

    public void erase() {
        brain.eraseMemory(type);
    }
}

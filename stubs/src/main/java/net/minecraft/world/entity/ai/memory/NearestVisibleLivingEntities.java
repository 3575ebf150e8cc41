// Stand-in for Minecraft's list of nearby living entities the owner can see, nearest first.
package net.minecraft.world.entity.ai.memory;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class NearestVisibleLivingEntities {
    private final List<LivingEntity> visible;

    public NearestVisibleLivingEntities(LivingEntity owner, List<LivingEntity> nearest) {
        // Line of sight is tested for all at once, where the game tests lazily with targeting
        // rules.
        this.visible = nearest.stream().filter(owner::hasLineOfSight).toList();
    }

    public Optional<LivingEntity> findClosest(Predicate<LivingEntity> predicate) {
        return visible.stream().filter(predicate).findFirst();
    }

    public boolean contains(LivingEntity entity) {
        return visible.contains(entity);
    }
}

// Stand-in for Minecraft's attack range component: the reach an item gives.
package net.minecraft.world.item.component;

import net.minecraft.world.entity.LivingEntity;

public record AttackRange(float minRange, float maxRange) {
    public float effectiveMinRange(LivingEntity entity) {
        return minRange;
    }

    public float effectiveMaxRange(LivingEntity entity) {
        return maxRange;
    }
}

/*
 * Chooses a target for ranged soldiers by searching the world directly instead of using the sensed
 * visible-entity list. The search radius grows with villager level. A candidate must pass
 * ModVillagerCombatRules.canTarget, lie within that radius measured flat on X and Z, and be in
 * line of sight. The candidate with the smallest horizontal distance becomes the attack target and
 * the villager turns aggressive. If no candidate is found, the villager's aggressive flag is
 * cleared and the behavior reports failure. Only ATTACK_TARGET is declared, so the behavior does
 * not wait for any sensor memory.
 */
package com.callara.soldiersmod.villager.Ai;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.phys.AABB;

/**
 * 遠距離兵士用の索敵。
 *
 * レベルに応じて広がる索敵距離内で、視線が通る攻撃可能な対象のうち
 * 水平距離が最も近いものを攻撃目標に設定する。
 */
public class ModVillagerSetRangedAttackTargetFromNearestHostile {

    /**
     * 遠距離兵士の索敵距離のベース値（ブロック）。
     */
    private static final double DETECTION_RANGE = 32.0;
    /**
     * Extra blocks of range for each villager level above 1.
     */
    private static final double DETECTION_RANGE_PER_LEVEL = 4.0;

    public static BehaviorControl<Villager> create() {
        return BehaviorBuilder.create(instance ->
                instance.group(
                        instance.registered(MemoryModuleType.ATTACK_TARGET)
                ).apply(instance, (
                        attackTargetAccessor) ->
                        (serverLevel, villager, gameTime) -> {
                            // The squared range is compared against squared distances, so no
                            // square root is taken.
                            double range = soldiersmod$getDetectionRange(villager);
                            double rangeSqr = range * range;
                            // The box reaches range blocks on every axis, so vertical reach is
                            // limited only by the box. Horizontally, the predicate below trims the
                            // square corners down to a circle.
                            AABB searchArea = villager.getBoundingBox().inflate(range, range, range);
                            // The predicate runs the rule and distance checks first, so the
                            // line-of-sight ray trace is done only for candidates that pass both.
                            Optional<LivingEntity> nearest = serverLevel
                                    .getEntitiesOfClass(
                                            LivingEntity.class,
                                            searchArea,
                                            e -> ModVillagerCombatRules.canTarget(villager, e)
                                                    && soldiersmod$horizontalDistanceToSqr(villager, e) <= rangeSqr
                                                    && villager.hasLineOfSight(e)
                                    )
                                    .stream()
                                    .min(Comparator.comparingDouble(e ->
                                            soldiersmod$horizontalDistanceToSqr(villager, e)));

                            if (nearest.isEmpty()) {
                                villager.setAggressive(false);
                                return false;
                            }

                            attackTargetAccessor.set(nearest.get());
                            villager.setAggressive(true);
                            return true;
                        }
                )
        );
    }

    /**
     * Levels at or below 1 get the base range. For example, level 5 gives 32 + 4 × 4 = 48 blocks.
     */
    private static double soldiersmod$getDetectionRange(Villager villager) {
        int level = villager.getVillagerData().level();
        return DETECTION_RANGE + Math.max(0, level - 1) * DETECTION_RANGE_PER_LEVEL;
    }

    /**
     * Squared distance on the X and Z axes only. For example, dx = 3 and dz = 4 gives 25, whatever
     * the height difference.
     */
    private static double soldiersmod$horizontalDistanceToSqr(Villager villager, LivingEntity target) {
        double dx = villager.getX() - target.getX();
        double dz = villager.getZ() - target.getZ();
        return dx * dx + dz * dz;
    }
}

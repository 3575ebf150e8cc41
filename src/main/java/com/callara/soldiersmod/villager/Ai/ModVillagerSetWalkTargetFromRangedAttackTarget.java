/*
 * Keeps a ranged soldier at firing distance from its attack target. The checks run in a fixed
 * order: drop the target, retreat, stop, hold for WORK, chase. The first one that matches ends the
 * run, and every run returns true. Dropping a target also stops any item in use, so a drawn weapon
 * is released. The look target is set on every run that keeps the target, so the villager faces it
 * while fleeing, standing or walking. The stop distance grows with level, while the retreat
 * distance is fixed. Both compare full three-dimensional distance, unlike the horizontal distance
 * the ranged target search uses.
 */
package com.callara.soldiersmod.villager.Ai;

import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.phys.Vec3;

/**
 * 遠距離兵士の接近制御。
 *
 * 戦闘ライフサイクル:
 * <ul>
 *   <li>見えていて RETREAT_RANGE 以内: ターゲットから離れる方向へ逃走する。</li>
 *   <li>見えていて STOP_RANGE 以内: 停止する。</li>
 *   <li>それ以外: ターゲットに向かって歩く（WORK アクティビティ中は停止する）。</li>
 * </ul>
 */
public class ModVillagerSetWalkTargetFromRangedAttackTarget {

    /**
     * Precomputed square for comparison with distanceToSqr.
     */
    private static final double RETREAT_RANGE = 6.0;
    private static final double RETREAT_RANGE_SQR = RETREAT_RANGE * RETREAT_RANGE;
    private static final double STOP_RANGE = 12.0;
    /**
     * Extra stop distance for each level above 1.
     */
    private static final double STOP_RANGE_PER_LEVEL = 3.0;

    /**
     * Horizontal and vertical search ranges passed to LandRandomPos.getPosAway when looking for a
     * spot away from the target.
     */
    private static final int RETREAT_HORIZONTAL_DISTANCE = 8;
    private static final int RETREAT_VERTICAL_DISTANCE = 4;

    public static BehaviorControl<Villager> create(float speedModifier) {
        return create(mob -> speedModifier);
    }

    public static BehaviorControl<Villager> create(Function<LivingEntity, Float> speedModifier) {
        return BehaviorBuilder.create(instance ->
                instance.group(
                        instance.registered(MemoryModuleType.WALK_TARGET),
                        instance.registered(MemoryModuleType.LOOK_TARGET),
                        instance.present(MemoryModuleType.ATTACK_TARGET),
                        instance.registered(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES)
                ).apply(instance, (
                        walkTargetAccessor,
                        lookTargetAccessor,
                        attackTargetAccessor,
                        visibleLivingEntitiesAccessor) ->
                        (serverLevel, villager, gameTime) -> {
                            LivingEntity target = instance.get(attackTargetAccessor);

                            if (ModVillagerCombatRules.shouldDropTarget(villager, target)) {
                                attackTargetAccessor.erase();
                                walkTargetAccessor.erase();
                                villager.setAggressive(false);
                                // Cancels any item use in progress so the villager does not keep a
                                // weapon drawn with no target.
                                villager.stopUsingItem();
                                return true;
                            }

                            double stopRange = soldiersmod$getStopRange(villager);
                            double stopRangeSqr = stopRange * stopRange;
                            // An absent visible-entities memory counts as not seeing the target.
                            // An unseen target, even one at close range, then falls through to the
                            // WORK check or the chase.
                            boolean canSeeTarget = instance.tryGet(visibleLivingEntitiesAccessor)
                                    .filter(nearestVisibleEntities -> nearestVisibleEntities.contains(target))
                                    .isPresent();

                            // This is set before the branches, so every remaining path keeps the
                            // villager facing the target.
                            lookTargetAccessor.set(new EntityTracker(
                                    target,
                                    true
                            ));

                            // Retreat when the target is close and visible.
                            if (canSeeTarget && villager.distanceToSqr(target) <= RETREAT_RANGE_SQR) {
                                // getPosAway can return null when it finds no suitable land
                                // position.
                                Vec3 retreatPosition = LandRandomPos.getPosAway(
                                        villager,
                                        RETREAT_HORIZONTAL_DISTANCE,
                                        RETREAT_VERTICAL_DISTANCE,
                                        target.position()
                                );

                                if (retreatPosition != null) {
                                    // The retreat speed has a floor of 0.8. A supplied 0.5 becomes
                                    // 0.8, while 1.0 stays 1.0. A completion range of 1 counts the
                                    // walk as done within one block.
                                    float speed = Math.max(speedModifier.apply(villager), 0.8F);
                                    walkTargetAccessor.set(new WalkTarget(
                                            retreatPosition,
                                            speed,
                                            1
                                    ));
                                } else {
                                    // With nowhere to flee, the villager stands still instead of
                                    // keeping an old walk target.
                                    walkTargetAccessor.erase();
                                }
                                return true;
                            }

                            // Between the retreat and stop ranges the villager holds still. At
                            // level 1 the stop range is 12, so a target 7 blocks away stops it,
                            // while one 5 blocks away triggers the retreat above.
                            if (canSeeTarget && villager.distanceToSqr(target) <= stopRangeSqr) {
                                walkTargetAccessor.erase();
                                return true;
                            }

                            // While working, hold position instead of chasing the target.
                            if (villager.getBrain().isActive(Activity.WORK)) {
                                // This check comes after retreat and stop, so a working villager
                                // still backs away from a close visible target. It stops chasing
                                // only when the target is farther away or unseen.
                                walkTargetAccessor.erase();
                                return true;
                            }

                            // The tracker follows the target's current position with a completion
                            // range of 0. The stop check then ends the approach once the target is
                            // visible within stop range.
                            walkTargetAccessor.set(new WalkTarget(
                                    new EntityTracker(
                                            target,
                                            false
                                    ),
                                    speedModifier.apply(villager),
                                    0
                            ));
                            return true;
                        }
                )
        );
    }

    /**
     * Level 1 or lower gives 12 blocks. For example, level 5 gives 12 + 4 × 3 = 24.
     */
    private static double soldiersmod$getStopRange(Villager villager) {
        int level = villager.getVillagerData().level();
        return STOP_RANGE + Math.max(0, level - 1) * STOP_RANGE_PER_LEVEL;
    }
}

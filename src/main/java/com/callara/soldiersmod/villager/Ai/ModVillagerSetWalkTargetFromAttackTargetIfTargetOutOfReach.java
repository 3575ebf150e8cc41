/*
 * Drives melee pursuit of a stored attack target. Each run first asks
 * ModVillagerCombatRules.shouldDropTarget whether to give the target up. If so, it clears the
 * attack and walk targets and the aggressive flag. Otherwise it checks whether the target is both
 * in the sensed visible list and within attack reach. When it is, the walk target is cleared so
 * the mob stands still. When it is not, the mob looks at the target and walks toward it. Every run
 * returns true, and villagers use the mod's melee reach instead of the vanilla one.
 */
package com.callara.soldiersmod.villager.Ai;

import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.villager.Villager;

public class ModVillagerSetWalkTargetFromAttackTargetIfTargetOutOfReach {
    /**
     * Wraps a fixed speed as a function that ignores its argument.
     */
    public static BehaviorControl<Mob> create(float speedModifier) {
        return create(mob -> speedModifier);
    }

    /**
     * The function receives the running mob itself, not the target, and is evaluated each time a
     * walk target is set.
     */
    public static BehaviorControl<Mob> create(Function<LivingEntity, Float> speedModifier) {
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
                        (serverLevel, mob, gameTime) -> {
                            LivingEntity target = instance.get(attackTargetAccessor);

                            // Only the attack and walk targets are erased; the look target keeps
                            // whatever it held.
                            if (ModVillagerCombatRules.shouldDropTarget(mob, target)) {
                                attackTargetAccessor.erase();
                                walkTargetAccessor.erase();
                                mob.setAggressive(false);

                                return true;
                            }

                            // A missing visible-entities memory counts as not seeing the target,
                            // so the mob keeps walking even when the target is within reach.
                            boolean canSeeAndReachTarget =
                                    instance.tryGet(visibleLivingEntitiesAccessor)
                                            .filter(nearestVisibleLivingEntities -> nearestVisibleLivingEntities.contains(target))
                                            .isPresent() && soldiersmod$isWithinAttackRange(mob, target);

                            if (canSeeAndReachTarget) {
                                // Nothing sets the look target in this branch, so facing is left
                                // to whatever sets it elsewhere.
                                walkTargetAccessor.erase();
                            } else {
                                // The true flag makes the look tracker aim at the target's eye
                                // height.
                                lookTargetAccessor.set(new EntityTracker(
                                        target,
                                        true
                                ));

                                // The walk tracker follows the target's current position each
                                // tick, and the completion range of 0 keeps the mob walking until
                                // it reaches that position.
                                walkTargetAccessor.set(new WalkTarget(
                                        new EntityTracker(
                                                target,
                                                false
                                        ),
                                        speedModifier.apply(mob),
                                        0
                                ));
                            }

                            return true;
                        }
                )
        );
    }

    /**
     * Villagers use ModVillagerAttack's reach check; any other mob falls back to the vanilla melee
     * range.
     */
    private static boolean soldiersmod$isWithinAttackRange(Mob mob, LivingEntity target) {
        if (mob instanceof Villager villager) {
            return ModVillagerAttack.soldiersmod$isWithinMeleeAttackRange(villager, target);
        }

        return mob.isWithinMeleeAttackRange(target);
    }
}

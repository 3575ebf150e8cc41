/*
 * Decides whether a soldier villager starts resting to recover health, using a staggered periodic
 * check and a random roll. Villagers in follow mode, those already resting and those with an
 * attack target are skipped. At a check, a health ratio above 0.9 never rests and 0.3 or below
 * always rests. Between those, the chance rises quadratically from 1% toward 100%. Starting rest
 * clears the attack, walk and look targets, drops aggression and requests the REST activity.
 * isLowHealth exposes the same 0.9 threshold as a plain test.
 */
package com.callara.soldiersmod.villager.Ai;

import com.callara.soldiersmod.villager.SoldierVillagerData;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.schedule.Activity;

public class ModVillagerStartRestWhenLowHealth {
    /**
     * A health ratio at or below this value always starts rest.
     */
    private static final float GUARANTEED_REST_HEALTH_RATIO = 0.3F;
    /**
     * A health ratio above this value never starts rest.
     */
    private static final float MAX_REST_HEALTH_RATIO = 0.9F;
    /**
     * The chance just below the 0.9 ratio.
     */
    private static final float MIN_REST_CHANCE = 0.01F;
    private static final long REST_CHECK_INTERVAL_TICKS = 100L;

    public static BehaviorControl<Villager> create() {
        return BehaviorBuilder.create(instance ->
                instance.group(
                        instance.registered(MemoryModuleType.ATTACK_TARGET),
                        instance.registered(MemoryModuleType.WALK_TARGET),
                        instance.registered(MemoryModuleType.LOOK_TARGET)
                ).apply(instance, (
                        attackTargetAccessor,
                        walkTargetAccessor,
                        lookTargetAccessor) ->
                        (serverLevel, villager, gameTime) -> {
                            SoldierVillagerData data = (SoldierVillagerData) villager;

                            // Follow mode never rests through this behavior.
                            if (data.soldiersmod$getMode() == SoldierVillagerData.MODE_FOLLOW) {
                                return false;
                            }

                            if (villager.getBrain().isActive(Activity.REST)) {
                                return false;
                            }

                            // A villager with a target never starts resting, however low its
                            // health.
                            if (instance.tryGet(attackTargetAccessor).isPresent()) {
                                return false;
                            }

                            if (!shouldStartRest(villager, gameTime)) {
                                return false;
                            }

                            // Clearing the walk and look targets stops the villager from carrying
                            // its current movement into REST.
                            attackTargetAccessor.erase();
                            walkTargetAccessor.erase();
                            lookTargetAccessor.erase();
                            villager.setAggressive(false);
                            villager.getBrain().setActiveActivityIfPossible(Activity.REST);

                            return true;
                        }
                )
        );
    }

    public static boolean isLowHealth(Villager villager) {
        return villager.getHealth() <= villager.getMaxHealth() * MAX_REST_HEALTH_RATIO;
    }

    private static boolean shouldStartRest(Villager villager, long gameTime) {
        // Adding the entity id spreads the checks across ticks. At game time 1000, a villager with
        // id 0 checks now, while one with id 7 waits until tick 1093.
        if ((gameTime + villager.getId()) % REST_CHECK_INTERVAL_TICKS != 0L) {
            return false;
        }

        float healthRatio = villager.getHealth() / villager.getMaxHealth();

        if (healthRatio > MAX_REST_HEALTH_RATIO) {
            return false;
        }

        if (healthRatio <= GUARANTEED_REST_HEALTH_RATIO) {
            return true;
        }

        // For example, a ratio of 0.6 gives progress (0.9 − 0.6) / 0.6 = 0.5 and chance 0.01 +
        // 0.99 × 0.25 = 0.2575.
        float restProgress = (MAX_REST_HEALTH_RATIO - healthRatio) / (MAX_REST_HEALTH_RATIO - GUARANTEED_REST_HEALTH_RATIO);
        float restChance = MIN_REST_CHANCE + (1.0F - MIN_REST_CHANCE) * restProgress * restProgress;

        // One random roll per 100-tick check, so a failed roll waits for the next interval.
        return villager.getRandom().nextFloat() < restChance;
    }
}

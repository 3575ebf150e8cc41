/*
 * Heals a sleeping villager in steps and wakes it once health is full. Below max health it adds a
 * step at most every 100 ticks while asleep and returns false. At full health it stops sleeping,
 * clears the walk and look targets and requests the IDLE activity. The heal timer lives in an
 * array captured by the closure. One timer exists per create call, and it is shared by every
 * entity that runs the returned behavior.
 */
package com.callara.soldiersmod.villager.Ai;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.schedule.Activity;

public class ModVillagerWakeUpWhenHealthy {
    private static final float MIN_HEAL_AMOUNT = 0.5F;
    private static final float HEAL_AMOUNT_RATIO = 0.025F;
    private static final long HEAL_INTERVAL_TICKS = 100L;

    public static BehaviorControl<Villager> create() {
        // A one-element array lets the lambda update the next allowed heal time.
        long[] nextHealGameTime = new long[]{0L};

        return BehaviorBuilder.create(instance ->
                instance.group(
                        instance.registered(MemoryModuleType.WALK_TARGET),
                        instance.registered(MemoryModuleType.LOOK_TARGET)
                ).apply(instance, (
                        walkTargetAccessor,
                        lookTargetAccessor) ->
                        (serverLevel, villager, gameTime) -> {
                            if (villager.getHealth() < villager.getMaxHealth()) {
                                if (villager.isSleeping() && gameTime >= nextHealGameTime[0]) {
                                    float missingHealth = villager.getMaxHealth() - villager.getHealth();
                                    // The step is 2.5% of max health with a floor of 0.5, capped
                                    // at the missing amount. Max health 20 gives 0.5 and max 40
                                    // gives 1.0. With only 0.3 missing, the step is 0.3.
                                    float healAmount = Math.min(missingHealth, Math.max(MIN_HEAL_AMOUNT, villager.getMaxHealth() * HEAL_AMOUNT_RATIO));
                                    villager.heal(healAmount);
                                    nextHealGameTime[0] = gameTime + HEAL_INTERVAL_TICKS;
                                }
                                // Returns false on every run below full health, whether or not a
                                // heal happened.
                                return false;
                            }

                            if (villager.isSleeping()) {
                                villager.stopSleeping();
                            }

                            walkTargetAccessor.erase();
                            lookTargetAccessor.erase();
                            // Clearing movement first keeps the villager from resuming an old walk
                            // target after waking.
                            villager.getBrain().setActiveActivityIfPossible(Activity.IDLE);

                            return true;
                        }
                )
        );
    }
}

/*
 * Moves villagers whose soldier mode is follow into the mod's FOLLOW activity, unless they are
 * resting. Walk and look targets are cleared only when FOLLOW is not already active. Targets left
 * over from the previous activity are therefore dropped on entry, but a running follow keeps its
 * own. The villager is cast to SoldierVillagerData, so every villager this behavior runs on must
 * implement that interface.
 */
package com.callara.soldiersmod.villager.Ai;

import com.callara.soldiersmod.villager.SoldierVillagerData;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.schedule.Activity;

/**
 * Switches follow-mode villagers into the FOLLOW activity unless they are resting.
 */
public class ModVillagerStartFollowMode {
    public static BehaviorControl<Villager> create() {
        return BehaviorBuilder.create(instance ->
                instance.group(
                        instance.registered(MemoryModuleType.WALK_TARGET),
                        instance.registered(MemoryModuleType.LOOK_TARGET)
                ).apply(instance, (
                        walkTargetAccessor,
                        lookTargetAccessor) ->
                        (serverLevel, villager, gameTime) -> {
                            SoldierVillagerData data = (SoldierVillagerData) villager;

                            // Resting takes precedence over follow mode, and any other mode leaves
                            // the activity alone.
                            if (data.soldiersmod$getMode() != SoldierVillagerData.MODE_FOLLOW || villager.getBrain().isActive(Activity.REST)) {
                                return false;
                            }

                            if (!villager.getBrain().isActive(ModVillagerActivities.FOLLOW.get())) {
                                walkTargetAccessor.erase();
                                lookTargetAccessor.erase();
                            }

                            // The result is true even if the brain declines the switch.
                            villager.getBrain().setActiveActivityIfPossible(
                                    ModVillagerActivities.FOLLOW.get()
                            );

                            return true;
                        }
                )
        );
    }
}

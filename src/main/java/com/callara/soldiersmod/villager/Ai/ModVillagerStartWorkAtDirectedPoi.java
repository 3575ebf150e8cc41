/*
 * Starts the WORK activity when a soldier's job site is the guard-point block that matches its
 * profession. The job site must also lie in the dimension the villager is in, and the block must
 * face a horizontal direction. Follow-mode villagers are skipped. The behavior needs JOB_SITE
 * present. It returns false without changing the activity whenever any condition fails.
 */
package com.callara.soldiersmod.villager.Ai;

import com.callara.soldiersmod.block.ModBlocks;
import com.callara.soldiersmod.block.SoldierWorkstationBlock;
import com.callara.soldiersmod.villager.ModVillagerProfessions;
import com.callara.soldiersmod.villager.SoldierVillagerData;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.level.block.state.BlockState;

public class ModVillagerStartWorkAtDirectedPoi {
    public static BehaviorControl<Villager> create() {
        return BehaviorBuilder.create(instance ->
                instance.group(
                        instance.present(MemoryModuleType.JOB_SITE)
                ).apply(instance, jobSiteAccessor ->
                        (serverLevel, villager, gameTime) -> {
                            SoldierVillagerData data = (SoldierVillagerData) villager;
                            if (data.soldiersmod$getMode() == SoldierVillagerData.MODE_FOLLOW) {
                                return false;
                            }

                            GlobalPos pos = instance.get(jobSiteAccessor);
                            // The block state is read from this level, so a job site stored for
                            // another dimension cannot be checked here.
                            if (!pos.dimension().equals(serverLevel.dimension())) {
                                return false;
                            }

                            BlockState block = serverLevel.getBlockState(pos.pos());
                            if (!soldiersmod$isMatchingGuardPoint(villager, block)) {
                                return false;
                            }

                            // The block type is checked first, so FACING is read only from a
                            // guard-point block. A facing along the vertical axis rejects the
                            // site.
                            if (!block.getValue(SoldierWorkstationBlock.FACING).getAxis().isHorizontal()) {
                                return false;
                            }

                            villager.getBrain().setActiveActivityIfPossible(Activity.WORK);

                            return true;
                        }
                )
        );
    }

    /**
     * Only the ranged-soldier profession matches the ranged point; every other profession is
     * paired with the melee point.
     */
    private static boolean soldiersmod$isMatchingGuardPoint(Villager villager, BlockState block) {
        if (villager.getVillagerData().profession().is(ModVillagerProfessions.RANGED_SOLDIER.getKey())) {
            return block.is(ModBlocks.RANGED_GUARD_POINT.get());
        }
        return block.is(ModBlocks.MELEE_GUARD_POINT.get());
    }
}

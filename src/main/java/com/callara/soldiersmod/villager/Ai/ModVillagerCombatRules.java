/*
 * Decides whether a soldier may pick or keep an attack target, based on its mode and active brain
 * activity. A shared soldier-target check comes first. A follower then only engages targets near
 * itself or its living owner. A resting villager engages nothing. A working villager engages only
 * targets near its job site. shouldDropTarget is the exact negation, so picking and keeping use
 * one rule.
 */
package com.callara.soldiersmod.villager.Ai;

import com.callara.soldiersmod.villager.ModVillagerProfessions;
import com.callara.soldiersmod.villager.SoldierVillagerData;

import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.schedule.Activity;

public final class ModVillagerCombatRules {
    private static final double MELEE_GUARD_TARGET_RANGE = 15.0;
    private static final double RANGED_GUARD_TARGET_RANGE = 32.0;
    private static final double FOLLOW_TARGET_RANGE = 16.0;

    private ModVillagerCombatRules() {
    }

    public static boolean canTarget(Mob soldier, LivingEntity target) {
        if (!ModVillagerSetAttackTargetFromNearestHostile.isSoldierTarget(soldier, target)) return false;

        if (soldier instanceof Villager villager) {
            // The cast requires every Villager passed here to implement SoldierVillagerData, or it
            // throws ClassCastException.
            SoldierVillagerData soldierData = (SoldierVillagerData) villager;
            // Follow mode is checked before REST, so a following soldier still fights while its
            // brain is resting.
            if (soldierData.soldiersmod$getMode() == SoldierVillagerData.MODE_FOLLOW) {
                return soldiersmod$isNearFollowerOrOwner(villager, target, soldierData);
            }

            if (villager.getBrain().isActive(Activity.REST)) {
                return false;
            }
            if (villager.getBrain().isActive(Activity.WORK)) {
                return soldiersmod$isNearGuardPoint(villager, target);
            }
        }

        return true;
    }

    public static boolean shouldDropTarget(Mob soldier, LivingEntity target) {
        return !canTarget(soldier, target);
    }

    /**
     * A target within 16 blocks of the villager passes. Otherwise the owner is looked up by UUID
     * on the server level and must be a living player within 16 blocks of the target. A null owner
     * UUID or a client level yields false.
     */
    private static boolean soldiersmod$isNearFollowerOrOwner(Villager villager, LivingEntity target, SoldierVillagerData soldierData) {
        double rangeSqr = FOLLOW_TARGET_RANGE * FOLLOW_TARGET_RANGE;
        if (villager.distanceToSqr(target) <= rangeSqr) return true;

        UUID ownerUUID = soldierData.soldiersmod$getOwnerUUID();
        if (ownerUUID != null && villager.level() instanceof ServerLevel serverLevel) {
            Entity owner = serverLevel.getEntity(ownerUUID);
            return owner instanceof Player player && player.isAlive()
                    && player.distanceToSqr(target) <= rangeSqr;
        }
        return false;
    }

    /**
     * Without a job site, or with one in another dimension, no guard limit applies. Distance is
     * horizontal from the job site block's center. For a target 20 blocks away, 400 is within 1024
     * for ranged soldiers but beyond 225 for others.
     */
    private static boolean soldiersmod$isNearGuardPoint(Villager villager, LivingEntity target) {
        GlobalPos jobSite = villager.getBrain().getMemory(MemoryModuleType.JOB_SITE).orElse(null);
        if (jobSite == null || !jobSite.dimension().equals(villager.level().dimension())) {
            return true;
        }

        double x = target.getX() - (jobSite.pos().getX() + 0.5);
        double z = target.getZ() - (jobSite.pos().getZ() + 0.5);
        double range = villager.getVillagerData().profession().is(ModVillagerProfessions.RANGED_SOLDIER.getKey())
                ? RANGED_GUARD_TARGET_RANGE
                : MELEE_GUARD_TARGET_RANGE;
        return x * x + z * z <= range * range;
    }
}

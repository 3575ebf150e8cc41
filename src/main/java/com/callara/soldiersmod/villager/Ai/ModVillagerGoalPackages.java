/*
 * Builds the behavior lists for soldier villager brains as pairs of priority and behavior. The
 * melee and ranged core lists come from one private builder that appends the mode switches, target
 * finding, approach and attack behaviors after the vanilla core list. The two differ only in which
 * finder, approach and attack behaviors they pass and in the attack cooldown. Work and follow
 * replace their vanilla lists outright, rest and idle each add one behavior to the vanilla list,
 * and the other activities return the vanilla lists unchanged.
 */
package com.callara.soldiersmod.villager.Ai;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.VillagerGoalPackages;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;

/**
 * Behavior packages for the soldier brain: each is the vanilla package of the same name plus the
 * soldier behaviors. Lower priorities run first, so targets are picked before walking and
 * attacking, and the vanilla walk and look (priority 10) act on what this tick decided.
 */
public class ModVillagerGoalPackages {
    /**
     * The three mode behaviors share priority 0. Target 1, approach 2 and attack 3 keep finding,
     * closing in and striking in that order within a tick.
     */
    private static final int MODE_PRIORITY = 0;
    private static final int TARGET_PRIORITY = 1;
    private static final int APPROACH_PRIORITY = 2;
    private static final int ATTACK_PRIORITY = 3;
    /**
     * Used by work, follow and idle. The guard watch behavior sits one step after it, at 6.
     */
    private static final int ACTIVITY_PRIORITY = 5;
    /**
     * These are passed to the attack behaviors as their cooldown argument; the ranged value is
     * twice the melee one.
     */
    private static final int MELEE_ATTACK_COOLDOWN = 20;
    private static final int RANGED_ATTACK_COOLDOWN = 40;

    /**
     * The class only holds static factory methods and is never instantiated.
     */
    private ModVillagerGoalPackages() {
    }

    /**
     * The same speedModifier goes both to the vanilla core list and to the approach behavior, so
     * walking to a target uses the villager's usual speed factor.
     */
    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getMeleeCorePackage(
            Holder<VillagerProfession> profession,
            float speedModifier
    ) {
        return getSoldierCorePackage(profession, speedModifier,
                ModVillagerSetAttackTargetFromNearestHostile.create(),
                ModVillagerSetWalkTargetFromAttackTargetIfTargetOutOfReach.create(speedModifier),
                ModVillagerAttack.create(MELEE_ATTACK_COOLDOWN));
    }

    /**
     * Same as the melee core, but targets are searched over the wider ranged radius, the soldier
     * keeps its distance, and attacks are bow shots.
     */
    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getRangedCorePackage(
            Holder<VillagerProfession> profession,
            float speedModifier
    ) {
        // The ranged finder, keep-distance walk and bow attack fill the same three priority slots
        // that the melee versions use.
        return getSoldierCorePackage(profession, speedModifier,
                ModVillagerSetRangedAttackTargetFromNearestHostile.create(),
                ModVillagerSetWalkTargetFromRangedAttackTarget.create(speedModifier),
                ModVillagerRangedAttack.create(RANGED_ATTACK_COOLDOWN));
    }

    /**
     * The vanilla core entries are added first and the soldier entries after them. ImmutableList
     * keeps that insertion order, and each behavior carries its own priority in its pair.
     */
    private static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getSoldierCorePackage(
            Holder<VillagerProfession> profession,
            float speedModifier,
            BehaviorControl<? super Villager> findTarget,
            BehaviorControl<? super Villager> approachTarget,
            BehaviorControl<? super Villager> attack
    ) {
        return ImmutableList.<Pair<Integer, ? extends BehaviorControl<? super Villager>>>builder()
                .addAll(VillagerGoalPackages.getCorePackage(profession, speedModifier))
                .add(Pair.of(MODE_PRIORITY, ModVillagerStartFollowMode.create()))
                .add(Pair.of(MODE_PRIORITY, ModVillagerStartRestWhenLowHealth.create()))
                .add(Pair.of(MODE_PRIORITY, ModVillagerHealWithFood.create()))
                .add(Pair.of(TARGET_PRIORITY, findTarget))
                .add(Pair.of(APPROACH_PRIORITY, approachTarget))
                .add(Pair.of(ATTACK_PRIORITY, attack))
                .build();
    }

    /**
     * Guard duty replaces the vanilla work package: stand on the guard point and watch around.
     */
    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getWorkPackage(
            Holder<VillagerProfession> profession,
            float speedModifier
    ) {
        // None of the vanilla work behaviors are kept. The guard behavior runs at 5 and looking
        // around at 6.
        return ImmutableList.of(
                Pair.of(ACTIVITY_PRIORITY, ModVillagerGuardDirectedPoi.create(speedModifier)),
                Pair.of(ACTIVITY_PRIORITY + 1, ModVillagerLookAtNearbyEntityForGuard.create())
        );
    }

    /**
     * The list holds a single behavior, following the owner at the activity priority.
     */
    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getFollowPackage(float speedModifier) {
        return ImmutableList.of(Pair.of(ACTIVITY_PRIORITY, ModVillagerFollowOwner.create()));
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getRestPackage(float speedModifier) {
        // The wake-up check is added at priority 1, right after the mode behaviors' 0. The vanilla
        // sleeping behaviors are kept as they are.
        return ImmutableList.<Pair<Integer, ? extends BehaviorControl<? super Villager>>>builder()
                .addAll(VillagerGoalPackages.getRestPackage(speedModifier))
                .add(Pair.of(MODE_PRIORITY + 1, ModVillagerWakeUpWhenHealthy.create()))
                .build();
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getIdlePackage(float speedModifier) {
        // Starting work at the directed POI is added at the activity priority, alongside the
        // vanilla idle behaviors.
        return ImmutableList.<Pair<Integer, ? extends BehaviorControl<? super Villager>>>builder()
                .addAll(VillagerGoalPackages.getIdlePackage(speedModifier))
                .add(Pair.of(ACTIVITY_PRIORITY, ModVillagerStartWorkAtDirectedPoi.create()))
                .build();
    }

    /**
     * This and the methods below pass the vanilla lists through, so callers can get every
     * activity's list from this class.
     */
    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getPlayPackage(float speedModifier) {
        return VillagerGoalPackages.getPlayPackage(speedModifier);
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getMeetPackage(float speedModifier) {
        return VillagerGoalPackages.getMeetPackage(speedModifier);
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getPanicPackage(float speedModifier) {
        return VillagerGoalPackages.getPanicPackage(speedModifier);
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getPreRaidPackage(float speedModifier) {
        return VillagerGoalPackages.getPreRaidPackage(speedModifier);
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getRaidPackage(float speedModifier) {
        return VillagerGoalPackages.getRaidPackage(speedModifier);
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getHidePackage(float speedModifier) {
        return VillagerGoalPackages.getHidePackage(speedModifier);
    }
}

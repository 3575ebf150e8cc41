/*
 * Picks the closest visible entity that ModVillagerCombatRules.canTarget accepts and stores it as
 * the mob's attack target. It reads the list that a sensor has already filled, so it does no world
 * search of its own. The behavior runs only while the visible-entities memory is present. The
 * attack-target memory only has to be registered, so the behavior can also replace an existing
 * target. The separate isSoldierTarget predicate classifies hostiles for soldiers, and it lets
 * only top-level villagers target creepers.
 */
package com.callara.soldiersmod.villager.Ai;

import java.util.Optional;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.NearestVisibleLivingEntities;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;

/**
 * 視界内で最も近い攻撃可能な対象を攻撃目標に設定する。
 */
public class ModVillagerSetAttackTargetFromNearestHostile {
    public static BehaviorControl<Mob> create() {
        return BehaviorBuilder.create(instance ->
                instance.group(
                        instance.registered(MemoryModuleType.ATTACK_TARGET),
                        instance.present(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES)
                ).apply(instance, (
                        attackTargetAccessor,
                        visibleLivingEntitiesAccessor) ->
                        (serverLevel, mob, gameTime) -> {
                            // The group requires this memory to be present, so get can read it
                            // without checking for an empty value.
                            NearestVisibleLivingEntities visibleLivingEntities =
                                    instance.get(visibleLivingEntitiesAccessor);

                            Optional<LivingEntity> nearest = visibleLivingEntities.findClosest(
                                    e -> ModVillagerCombatRules.canTarget(mob, e)
                            );

                            // The mob loses its aggressive flag here, but any attack target
                            // already stored is left untouched.
                            if (nearest.isEmpty()) {
                                mob.setAggressive(false);
                                return false;
                            }

                            // This overwrites the stored target on every successful run, so the
                            // mob switches to whichever accepted entity is now closest.
                            attackTargetAccessor.set(nearest.get());
                            mob.setAggressive(true);
                            return true;
                        }
                )
        );
    }

    /**
     * Rejects the mob itself, dead entities and allies before any type check.
     */
    public static boolean isSoldierTarget(Mob mob, LivingEntity target) {
        if (target == mob || !target.isAlive() || target.isAlliedTo(mob)) {
            return false;
        }

        // Creepers are handled before the general hostile test, which they would otherwise pass.
        // Only a villager at VillagerData.MAX_VILLAGER_LEVEL targets them, and any other mob gets
        // false.
        if (target.getType() == EntityType.CREEPER) {
            return mob instanceof Villager villager && villager.getVillagerData().level() >= VillagerData.MAX_VILLAGER_LEVEL;
        }

        // Either marker is enough: the Enemy interface or the MONSTER spawn category.
        return target instanceof Enemy || target.getType().getCategory() == MobCategory.MONSTER;
    }
}

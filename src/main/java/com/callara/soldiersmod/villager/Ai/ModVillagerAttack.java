/*
 * Melee attack behavior for villagers with an attack target, no attack cooldown, and the target
 * among visible entities. The target must also be within a reach box around the villager. Damage
 * is a base of 2 plus the main-hand weapon's attack damage plus the villager level. A max-level
 * villager always deals at least 100 to creepers. Each hit sets a cooldown memory that blocks the
 * next run until it expires.
 */
package com.callara.soldiersmod.villager.Ai;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.OneShot;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.phys.AABB;

public class ModVillagerAttack {
    /**
     * Evaluates to about 0.828. Adding the soldier bonus gives a horizontal reach of about 1.428
     * beyond the villager's box.
     */
    private static final double DEFAULT_ATTACK_REACH = Math.sqrt(2.04F) - 0.6F;
    private static final double SOLDIER_ATTACK_REACH_BONUS = 0.6;

    /**
     * cooldownBetweenAttacks is in ticks and becomes the expiry of ATTACK_COOLING_DOWN. While that
     * memory exists the behavior does not run.
     */
    public static OneShot<Villager> create(int cooldownBetweenAttacks) {
        return BehaviorBuilder.create(context -> context.group(
                context.registered(MemoryModuleType.LOOK_TARGET),
                context.present(MemoryModuleType.ATTACK_TARGET),
                context.absent(MemoryModuleType.ATTACK_COOLING_DOWN),
                context.present(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES)
        ).apply(context, (lookTarget, attackTarget, coolingDown, visibleEntities) -> (level, villager, gameTime) -> {
            LivingEntity target = context.get(attackTarget);
            if (!soldiersmod$isWithinMeleeAttackRange(villager, target)) return false;

            // Requiring the target in the visible entities list means a target in range but not
            // sensed as visible is not hit.
            if (!context.get(visibleEntities).contains(target)) return false;
            lookTarget.set(new EntityTracker(target, true));

            villager.swing(InteractionHand.MAIN_HAND);
            float damage = 2.0F;

            double weapon = 0.0;
            ItemStack stack = villager.getMainHandItem();
            if (!stack.isEmpty()) {
                // Modifiers are applied to a base of 1.0, so weapon includes that 1.0. A stack
                // adding 5 gives 6, and a level-3 villager then deals 2 + 6 + 3 = 11.
                weapon = stack.getAttributeModifiers().compute(Attributes.ATTACK_DAMAGE, 1.0, EquipmentSlot.MAINHAND);
            }
            damage = (float) (damage + weapon);

            damage += (float) villager.getVillagerData().level();
            // Max-level soldiers kill creepers in one hit
            if (target.getType() == EntityType.CREEPER && villager.getVillagerData().level() >= VillagerData.MAX_VILLAGER_LEVEL) {
                damage = Math.max(damage, 100.0F);
            }

            target.hurtServer(level, villager.damageSources().mobAttack(villager), damage);
            coolingDown.setWithExpiry(true, cooldownBetweenAttacks);
            return true;
        }));
    }

    /**
     * Reach comes from the ATTACK_RANGE component of the villager's active item, or the default
     * reach without one. The soldier bonus is added to the maximum only. The target's hitbox must
     * touch the outer box. When a minimum range exists, it must also stay outside the inner box.
     */
    static boolean soldiersmod$isWithinMeleeAttackRange(Villager villager, LivingEntity target) {
        AttackRange attackRange = villager.getActiveItem().get(DataComponents.ATTACK_RANGE);
        double maxRange;
        double minRange;

        if (attackRange == null) {
            maxRange = DEFAULT_ATTACK_REACH;
            minRange = 0.0;
        } else {
            maxRange = attackRange.effectiveMaxRange(villager);
            minRange = attackRange.effectiveMinRange(villager);
        }
        maxRange += SOLDIER_ATTACK_REACH_BONUS;

        AABB hitbox = target.getHitbox();
        return soldiersmod$getAttackBoundingBox(villager, maxRange).intersects(hitbox)
                && (minRange <= 0.0 || !soldiersmod$getAttackBoundingBox(villager, minRange).intersects(hitbox));
    }

    /**
     * A mounted villager reaches from the horizontal union of its own and its mount's boxes but
     * keeps its own vertical extent. The inflation is horizontal only, so reach never grows
     * vertically.
     */
    private static AABB soldiersmod$getAttackBoundingBox(Villager villager, double horizontalExpansion) {
        Entity vehicle = villager.getVehicle();
        AABB aabb;
        if (vehicle != null) {
            AABB mountAabb = vehicle.getBoundingBox();
            AABB ownAabb = villager.getBoundingBox();
            aabb = new AABB(
                    Math.min(ownAabb.minX, mountAabb.minX),
                    ownAabb.minY,
                    Math.min(ownAabb.minZ, mountAabb.minZ),
                    Math.max(ownAabb.maxX, mountAabb.maxX),
                    ownAabb.maxY,
                    Math.max(ownAabb.maxZ, mountAabb.maxZ)
            );
        } else {
            aabb = villager.getBoundingBox();
        }

        return aabb.inflate(horizontalExpansion, 0.0, horizontalExpansion);
    }
}

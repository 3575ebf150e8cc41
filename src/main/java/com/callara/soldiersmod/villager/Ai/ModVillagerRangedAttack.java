/*
 * Builds a one-shot brain behavior that makes an aggressive villager holding a bow draw it for 20
 * ticks while looking at its attack target, then fire an arrow and set an attack cooldown. It runs
 * only with an attack target present and no cooldown memory. Each run advances one stage: start
 * drawing, keep drawing, or release. Arrow damage and spread scale with the villager's level. The
 * cooldown after a shot is shortened by the draw time, so the whole cycle lasts about the
 * requested interval.
 */
package com.callara.soldiersmod.villager.Ai;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.OneShot;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;

public class ModVillagerRangedAttack {
    /**
     * Ticks the bow must be in use before release; this is also subtracted from the cooldown.
     */
    private static final int DRAW_DURATION = 20;
    private static final float ARROW_POWER = 1.6F;
    private static final float MAX_ARROW_INACCURACY = 12.0F;
    /**
     * Inaccuracy is 12 minus 2 per villager level, floored at 2: level 1 gives 10, level 5 gives
     * 2.
     */
    private static final float ARROW_INACCURACY_PER_LEVEL = 2.0F;
    private static final float MIN_ARROW_INACCURACY = 2.0F;

    /**
     * cooldownBetweenAttacks is the total number of ticks per shot. With 40, the cooldown memory
     * lasts 20 ticks and the next draw another 20. Values of 20 or less still give a 1-tick
     * cooldown.
     */
    public static OneShot<Villager> create(int cooldownBetweenAttacks) {
        return BehaviorBuilder.create((context) -> context.group(
                context.registered(MemoryModuleType.LOOK_TARGET),
                context.present(MemoryModuleType.ATTACK_TARGET),
                context.absent(MemoryModuleType.ATTACK_COOLING_DOWN)
        ).apply(context, (lookTarget, attackTarget, coolingDown) -> (level, villager, gameTime) -> {
            LivingEntity target = context.get(attackTarget);
            // Losing aggression or the bow stops any draw in progress, so the item isn't left in
            // use.
            if (!villager.isAggressive()) {
                villager.stopUsingItem();
                return false;
            }

            ItemStack bow = villager.getMainHandItem();
            if (!bow.is(Items.BOW)) {
                villager.stopUsingItem();
                return false;
            }

            // Refreshed every run so the villager keeps facing a moving target while drawing.
            lookTarget.set(new EntityTracker(target, true));
            if (!villager.isUsingItem()) {
                villager.startUsingItem(InteractionHand.MAIN_HAND);
                return true;
            }

            if (villager.getTicksUsingItem() < DRAW_DURATION) {
                return true;
            }

            villager.stopUsingItem();
            villager.swing(InteractionHand.MAIN_HAND);
            shootArrow(level, villager, target, bow);
            coolingDown.setWithExpiry(true, Math.max(1, cooldownBetweenAttacks - DRAW_DURATION));
            return true;
        }));
    }

    private static void shootArrow(ServerLevel level, Villager villager, LivingEntity target, ItemStack bow) {
        ItemStack projectile = new ItemStack(Items.ARROW);
        // getMobArrow builds the arrow from the arrow stack and the bow. The bow item's
        // customArrow hook may then replace it.
        AbstractArrow arrow = ProjectileUtil.getMobArrow(villager, projectile, 1.0F, bow);
        if (bow.getItem() instanceof ProjectileWeaponItem weaponItem) {
            arrow = weaponItem.customArrow(arrow, projectile, bow);
        }
        // Base damage is 2 plus the villager level, so level 3 gives 5. At the maximum villager
        // level, a creeper target takes at least 100.
        double damage = 2.0D + villager.getVillagerData().level();
        if (target.getType() == EntityType.CREEPER && villager.getVillagerData().level() >= VillagerData.MAX_VILLAGER_LEVEL) {
            damage = Math.max(damage, 100.0D);
        }
        arrow.setBaseDamage(damage);

        double xd = target.getX() - villager.getX();
        // Aims at one third of the target's height, measured from the arrow's own spawn height.
        double yd = target.getY(1.0D / 3.0D) - arrow.getY();
        double zd = target.getZ() - villager.getZ();
        // A fifth of the horizontal distance is added to the vertical aim to arc the shot upward.
        // At 15 blocks away, it aims 3 blocks higher.
        double horizontalDistance = Math.sqrt(xd * xd + zd * zd);
        Projectile.spawnProjectileUsingShoot(
                arrow,
                level,
                projectile,
                xd,
                yd + horizontalDistance * 0.2F,
                zd,
                ARROW_POWER,
                getArrowInaccuracy(villager)
        );
        // Pitch is 1 divided by a value from 0.8 to 1.2, so roughly 0.83 to 1.25.
        villager.playSound(SoundEvents.SKELETON_SHOOT, 1.0F, 1.0F / (villager.getRandom().nextFloat() * 0.4F + 0.8F));
    }

    private static float getArrowInaccuracy(Villager villager) {
        return Math.max(MIN_ARROW_INACCURACY, MAX_ARROW_INACCURACY - villager.getVillagerData().level() * ARROW_INACCURACY_PER_LEVEL);
    }
}

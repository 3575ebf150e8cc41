/*
 * Builds a brain behavior that checks a soldier villager's mode and owner each time it runs, then
 * either teleports it near the owner, sets a walk target toward the owner, clears the walk target,
 * or only sets the owner as look target, depending on distance. Squared distances are compared
 * against three fixed radii. A present attack target blocks walking but not teleporting. When
 * every random teleport spot fails, the run falls through to the normal distance checks.
 */
package com.callara.soldiersmod.villager.Ai;

import com.callara.soldiersmod.villager.SoldierVillagerData;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.schedule.Activity;

/**
 * Brain behavior that keeps a soldier villager near its owner player while in follow mode, and
 * teleports it back when it falls far behind.
 */
public class ModVillagerFollowOwner {
    /**
     * Beyond 8 blocks the villager walks to the owner, and under 4 its walk target is cleared.
     * Between 4 and 8, any walk target already set is left alone and only the look target changes,
     * so walking doesn't toggle at one boundary.
     */
    private static final double FOLLOW_START_RANGE = 8.0D;
    private static final double FOLLOW_STOP_RANGE = 4.0D;
    /**
     * Compared squared (32 * 32 = 1024) with distanceToSqr, so a villager 33 blocks away (1089)
     * triggers a teleport attempt.
     */
    private static final double TELEPORT_START_RANGE = 32.0D;
    /**
     * Teleport offsets are drawn from -3..3 on x and z and -2..2 on y around the owner.
     */
    private static final int TELEPORT_ATTEMPTS = 12;
    private static final int TELEPORT_HORIZONTAL_RANGE = 3;
    private static final int TELEPORT_VERTICAL_RANGE = 2;
    private static final float SPEED_MODIFIER = 0.6F;

    /**
     * The three memories are only registered, so the behavior runs whether or not they hold
     * values, and it may set or erase each of them.
     */
    public static BehaviorControl<Villager> create() {
        return BehaviorBuilder.create((builder) -> builder.group(
                builder.registered(MemoryModuleType.WALK_TARGET),
                builder.registered(MemoryModuleType.LOOK_TARGET),
                builder.registered(MemoryModuleType.ATTACK_TARGET))
        .apply(builder, (walkTarget, lookTarget, attackTarget) -> (level, villager, gameTime) -> {
            // The cast requires every Villager run here to implement SoldierVillagerData;
            // otherwise it throws ClassCastException.
            SoldierVillagerData soldierData = (SoldierVillagerData) villager;
            // Only follow mode follows, and never while resting; returning false leaves every memory
            // untouched.
            if (soldierData.soldiersmod$getMode() != SoldierVillagerData.MODE_FOLLOW || villager.getBrain().isActive(Activity.REST)) {
                return false;
            }

            UUID ownerUUID = soldierData.soldiersmod$getOwnerUUID();
            // Without an owner, the walk target is erased so none left by an earlier run remains.
            if (ownerUUID == null) {
                walkTarget.erase();
                return false;
            }

            // The owner is looked up by UUID in this level only, so an owner that isn't found
            // counts the same as a dead or non-player entity.
            Entity owner = level.getEntity(ownerUUID);
            if (!(owner instanceof Player player) || !player.isAlive()) {
                walkTarget.erase();
                return false;
            }

            double distanceSqr = player.distanceToSqr(villager);
            // The teleport comes before the attack-target check, so a fighting villager left more
            // than 32 blocks behind still jumps back, losing its target and aggression.
            if (distanceSqr > TELEPORT_START_RANGE * TELEPORT_START_RANGE && tryTeleportNearOwner(villager, player)) {
                attackTarget.erase();
                walkTarget.erase();
                lookTarget.set(new EntityTracker(player, true));
                villager.setAggressive(false);
                return true;
            }

            // An attack target stops the follow steps below, leaving the walk target to other
            // behaviors.
            if (builder.tryGet(attackTarget).isPresent()) {
                return false;
            }

            if (distanceSqr > FOLLOW_START_RANGE * FOLLOW_START_RANGE) {
                // The closeness value 2 lets the walk end within two blocks of the player.
                walkTarget.set(new WalkTarget(player, SPEED_MODIFIER, 2));
                lookTarget.set(new EntityTracker(player, true));
                return true;
            }

            // At 3 blocks (9 < 16) walking stops. At 6 blocks (36), neither this branch nor the
            // one above fires, and only the look target below is set.
            if (distanceSqr < FOLLOW_STOP_RANGE * FOLLOW_STOP_RANGE) {
                walkTarget.erase();
                return true;
            }

            lookTarget.set(new EntityTracker(player, true));
            return true;
            }));
    }

    /**
     * Tries up to 12 random spots and returns true on the first successful randomTeleport. The
     * integer offsets are added to the player's exact coordinates.
     */
    private static boolean tryTeleportNearOwner(Villager villager, Player player) {
        for (int attempt = 0; attempt < TELEPORT_ATTEMPTS; ++attempt) {
            // nextInt(7) - 3 gives -3 to 3 inclusive.
            int xOffset = villager.getRandom().nextInt(TELEPORT_HORIZONTAL_RANGE * 2 + 1) - TELEPORT_HORIZONTAL_RANGE;
            int zOffset = villager.getRandom().nextInt(TELEPORT_HORIZONTAL_RANGE * 2 + 1) - TELEPORT_HORIZONTAL_RANGE;
            // Avoid landing right on top of the owner
            if (Math.abs(xOffset) < 2 && Math.abs(zOffset) < 2) {
                // A skipped draw still uses up one of the 12 attempts. Only offsets with at least
                // one axis at ±2 or ±3, outside the 3x3 square around the owner, go on.
                continue;
            }

            int yOffset = villager.getRandom().nextInt(TELEPORT_VERTICAL_RANGE * 2 + 1) - TELEPORT_VERTICAL_RANGE;
            if (villager.randomTeleport(player.getX() + xOffset, player.getY() + yOffset, player.getZ() + zOffset, true)) {
                return true;
            }
        }

        return false;
    }
}

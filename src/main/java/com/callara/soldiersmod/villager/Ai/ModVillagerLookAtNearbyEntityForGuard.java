/*
 * Builds a brain behavior that runs only while the villager has no look target: it picks a
 * visible, living, non-spectator entity within 8 blocks and looks at it for 100 ticks. Anything
 * that isn't a working soldier is picked first, uniformly at random. Soldiers in the work activity
 * are chosen only 15% of the time, and only when nothing else is in view. Shared maps record each
 * target's last seen position and put targets that didn't move between looks on a 200-tick
 * cooldown. A captured timer delays the next attempt by 100 ticks when nothing was picked.
 */
package com.callara.soldiersmod.villager.Ai;

import com.callara.soldiersmod.villager.ModVillagerProfessions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ModVillagerLookAtNearbyEntityForGuard {
    private static final double LOOK_RANGE = 8.0D;
    /**
     * 0.04 is 0.2 squared, so a target that moved at most 0.2 blocks since it was last looked at
     * counts as stationary.
     */
    private static final double STATIONARY_DISTANCE_SQR = 0.04D;
    private static final long LOOK_DURATION = 100L;
    private static final long STATIONARY_COOLDOWN = 200L;
    private static final long NO_TARGET_RETRY_COOLDOWN = 100L;
    private static final float WORKING_SOLDIER_LOOK_CHANCE = 0.15F;

    public static BehaviorControl<Villager> create() {
        // These maps are keyed by UUID and shared by every villager using this behavior instance;
        // each attempt drops entities gone from the level and cooldowns that have run out.
        Map<UUID, Vec3> lastSeenPositions = new HashMap<>();
        Map<UUID, Long> stationaryCooldowns = new HashMap<>();
        // Advanced only when the picker returns null. An empty candidate list returns false
        // without delaying the next attempt.
        long[] nextLookAttemptGameTime = new long[]{0L};
        // absent(LOOK_TARGET) means a look set elsewhere is never replaced here.
        return BehaviorBuilder.create((builder) -> builder.group(builder.absent(MemoryModuleType.LOOK_TARGET))
        .apply(builder, (lookTarget) -> (level, villager, gameTime) -> {
            if (gameTime < nextLookAttemptGameTime[0]) {
                return false;
            }

            lastSeenPositions.keySet().removeIf((id) -> level.getEntity(id) == null);
            // Cooldowns ending at or before this tick are dropped, matching the filter below,
            // which accepts an entity whose cooldown ends now.
            stationaryCooldowns.values().removeIf((until) -> until <= gameTime);
            double rangeSqr = LOOK_RANGE * LOOK_RANGE;
            AABB searchArea = villager.getBoundingBox().inflate(LOOK_RANGE);
            // getEntities excludes the villager itself. The squared-distance test trims the
            // inflated box's corners to an 8-block sphere.
            List<Entity> candidates = level.getEntities(villager, searchArea, (entity) -> entity.isAlive()
                    && !entity.isSpectator()
                    && entity.distanceToSqr(villager) <= rangeSqr
                    && villager.hasLineOfSight(entity)
                    && stationaryCooldowns.getOrDefault(entity.getUUID(), 0L) <= gameTime);

            if (candidates.isEmpty()) {
                return false;
            }

            Entity entity = pickRandomLookTarget(villager, candidates);
            if (entity == null) {
                nextLookAttemptGameTime[0] = gameTime + NO_TARGET_RETRY_COOLDOWN;
                return false;
            }
            UUID targetId = entity.getUUID();
            Vec3 currentPosition = entity.position();
            // put records the current position and returns the previous one in a single step, so
            // the next look compares against this one.
            Vec3 lastPosition = lastSeenPositions.put(targetId, currentPosition);
            // Entities that haven't moved since the last look are ignored for a while
            if (lastPosition != null && lastPosition.distanceToSqr(currentPosition) <= STATIONARY_DISTANCE_SQR) {
                // At gameTime 1000, a target that stayed still is filtered out until 1200, though
                // it is still looked at this time.
                stationaryCooldowns.put(targetId, gameTime + STATIONARY_COOLDOWN);
            }

            lookTarget.setWithExpiry(new EntityTracker(entity, true), LOOK_DURATION);
            return true;
        }));
    }

    /**
     * Splits candidates in one pass. With 3 preferred and 2 working soldiers, one of the 3 is
     * picked uniformly and the soldiers are ignored.
     */
    private static Entity pickRandomLookTarget(Villager guard, List<Entity> candidates) {
        List<Entity> preferredCandidates = new ArrayList<>();
        List<Entity> workingSoldiers = new ArrayList<>();
        for (Entity entity : candidates) {
            if (isWorkingSoldier(entity)) {
                workingSoldiers.add(entity);
            } else {
                preferredCandidates.add(entity);
            }
        }

        if (!preferredCandidates.isEmpty()) {
            return preferredCandidates.get(guard.getRandom().nextInt(preferredCandidates.size()));
        }

        // Reached only with no preferred candidate: a float under 0.15 picks a working soldier,
        // otherwise null.
        if (!workingSoldiers.isEmpty() && guard.getRandom().nextFloat() < WORKING_SOLDIER_LOOK_CHANCE) {
            return workingSoldiers.get(guard.getRandom().nextInt(workingSoldiers.size()));
        }

        return null;
    }

    private static boolean isWorkingSoldier(Entity entity) {
        // Working means a soldier profession whose brain has the WORK activity active.
        return entity instanceof Villager villager
                && ModVillagerProfessions.isSoldier(villager.getVillagerData().profession())
                && villager.getBrain().isActive(Activity.WORK);
    }
}

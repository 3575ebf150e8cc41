/*
 * Builds a brain behavior for any mode other than follow: it walks a soldier villager to the block
 * above its job site and, once there, periodically points its gaze four blocks out along that
 * block's horizontal facing. The job site must be in the current dimension and be the guard-point
 * block matching the villager's profession. Otherwise the brain is asked to switch to idle. A
 * present attack target makes it return false with no changes. A captured one-element array holds
 * the next game time a guard look may be set, spaced randomly 160 to 240 ticks apart.
 */
package com.callara.soldiersmod.villager.Ai;

import com.callara.soldiersmod.block.ModBlocks;
import com.callara.soldiersmod.block.SoldierWorkstationBlock;
import com.callara.soldiersmod.villager.ModVillagerProfessions;
import com.callara.soldiersmod.villager.SoldierVillagerData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Brain behavior for guard mode (any mode but follow): stand on the block above the matching guard
 * point and look out along its facing.
 */
public class ModVillagerGuardDirectedPoi {
    /**
     * Distance in blocks from the guard position's centre to the point looked at.
     */
    private static final double LOOK_DISTANCE = 4.0D;
    /**
     * Expiry of the guard look in ticks; it lapses well before the next look is allowed 160 to 240
     * ticks later.
     */
    private static final long GUARD_LOOK_DURATION = 60L;
    private static final int MIN_GUARD_LOOK_INTERVAL = 160;
    private static final int MAX_GUARD_LOOK_INTERVAL = 240;

    /**
     * speedModifier goes straight into the walk target toward the guard position.
     */
    public static BehaviorControl<Villager> create(float speedModifier) {
        // Captured by the returned behavior, so every villager run through this same instance
        // shares one schedule. A look set for one villager delays the others.
        long[] nextGuardLookGameTime = new long[]{0L};
        return BehaviorBuilder.create((builder) -> builder.group(
                builder.registered(MemoryModuleType.JOB_SITE),
                builder.registered(MemoryModuleType.WALK_TARGET),
                builder.registered(MemoryModuleType.LOOK_TARGET),
                builder.registered(MemoryModuleType.ATTACK_TARGET))
        .apply(builder, (jobSite, walkTarget, lookTarget, attackTarget) -> (level, villager, gameTime) -> {
            SoldierVillagerData soldierData = (SoldierVillagerData) villager;
            if (soldierData.soldiersmod$getMode() == SoldierVillagerData.MODE_FOLLOW) {
                return false;
            }

            // With an attack target present, nothing here is changed.
            if (builder.tryGet(attackTarget).isPresent()) {
                return false;
            }

            // A missing job site, another dimension, the wrong block or a non-horizontal facing
            // each ask the brain for idle, yet still return true.
            GlobalPos globalPos = builder.tryGet(jobSite).orElse(null);
            if (globalPos == null) {
                villager.getBrain().setActiveActivityIfPossible(Activity.IDLE);
                return true;
            }

            if (!globalPos.dimension().equals(level.dimension())) {
                villager.getBrain().setActiveActivityIfPossible(Activity.IDLE);
                return true;
            }

            BlockPos poiPos = globalPos.pos();
            BlockState state = level.getBlockState(poiPos);

            if (!isMatchingGuardPoint(villager, state)) {
                villager.getBrain().setActiveActivityIfPossible(Activity.IDLE);
                return true;
            }

            Direction facing = state.getValue(SoldierWorkstationBlock.FACING);
            // A vertical facing has zero x and z steps, so the look point would fall on the guard
            // position itself.
            if (!facing.getAxis().isHorizontal()) {
                villager.getBrain().setActiveActivityIfPossible(Activity.IDLE);
                return true;
            }

            BlockPos guardPos = poiPos.above();
            // Exact block equality is required, and WalkTarget closeness 0 makes the villager aim
            // for that block itself.
            if (!villager.blockPosition().equals(guardPos)) {
                walkTarget.set(new WalkTarget(guardPos, speedModifier, 0));
                return true;
            }

            walkTarget.erase();
            // For guard position (10, 64, 20) facing east (step x 1, z 0), the look point is
            // (14.5, eye height, 20.5).
            Vec3 lookPos = new Vec3(
                    guardPos.getX() + 0.5D + facing.getStepX() * LOOK_DISTANCE,
                    villager.getEyeY(),
                    guardPos.getZ() + 0.5D + facing.getStepZ() * LOOK_DISTANCE
            );
            // If the villager is looking at another villager, that look isn't overridden. The
            // timer isn't advanced either, so the guard look is retried on the next run.
            if (gameTime >= nextGuardLookGameTime[0]
                    && !isLookingAtVillager(builder.tryGet(lookTarget).orElse(null))) {
                lookTarget.setWithExpiry(new BlockPosTracker(lookPos), GUARD_LOOK_DURATION);
                nextGuardLookGameTime[0] = gameTime + getNextGuardLookInterval(villager);
            }
            return true;
        }));
    }

    /**
     * Returns 160 plus nextInt(81), which is 160 to 240 inclusive.
     */
    private static int getNextGuardLookInterval(Villager villager) {
        return MIN_GUARD_LOOK_INTERVAL + villager.getRandom().nextInt(MAX_GUARD_LOOK_INTERVAL - MIN_GUARD_LOOK_INTERVAL + 1);
    }

    private static boolean isLookingAtVillager(PositionTracker lookTarget) {
        // A null tracker fails the instanceof check and counts as not looking at a villager.
        return lookTarget instanceof EntityTracker entityTracker && entityTracker.getEntity() instanceof Villager;
    }

    /**
     * Ranged soldiers need the ranged guard point. Every other profession is matched against the
     * melee guard point.
     */
    private static boolean isMatchingGuardPoint(Villager villager, BlockState state) {
        if (villager.getVillagerData().profession().is(ModVillagerProfessions.RANGED_SOLDIER.getKey())) {
            return state.is(ModBlocks.RANGED_GUARD_POINT.get());
        }

        return state.is(ModBlocks.MELEE_GUARD_POINT.get());
    }
}

/*
 * Runs full server ticks with soldiers, mobs and the player placed on the fresh level, then checks
 * what the villager brains did: fighting, following, guarding a post, resting and eating. Most
 * tests place entities at height 64 by x and z and tick a fixed count, so that count is the time
 * allowed for the behaviour to finish. The last test calls ModVillagerCombatRules.canTarget
 * directly without ticking, setting levels, memories and activities by hand.
 */
package com.callara.soldiersmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callara.soldiersmod.block.ModBlocks;
import com.callara.soldiersmod.villager.Ai.ModVillagerActivities;
import com.callara.soldiersmod.villager.Ai.ModVillagerCombatRules;
import com.callara.soldiersmod.villager.ModVillagerProfessions;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SoldierBrainTest extends SoldiersTestBase {
    @Test
    void meleeSoldierKillsAZombieAndLeavesTheCreeperAlone() {
        villager(ModVillagerProfessions.MELEE_SOLDIER, 0, 0);
        // The zombie stands 6 blocks east and the creeper 6 west of the level 1 soldier. After 200
        // ticks the zombie must be dead and the creeper still at its full 20 health.
        Zombie zombie = spawn(EntityType.ZOMBIE, 6, 0);
        Creeper creeper = spawn(EntityType.CREEPER, -6, 0);
        tick(200);
        assertFalse(zombie.isAlive());
        assertEquals(20.0F, creeper.getHealth());
    }

    @Test
    void rangedSoldierShootsAZombieInItsLevelsRange() {
        Villager soldier = villager(ModVillagerProfessions.RANGED_SOLDIER, 0, 0);
        soldier.setVillagerData(soldier.getVillagerData().withLevel(5));
        Zombie zombie = spawn(EntityType.ZOMBIE, 10, 0);
        player.setPos(0, 64, -20);
        tick(21);
        // The box is the soldier's own, grown by 4 blocks. After 21 ticks it must hold exactly one
        // arrow, and that arrow's base damage must be 7.0 for a level 5 shooter.
        assertEquals(List.of(7.0), level.getEntitiesOfClass(Arrow.class, soldier.getBoundingBox().inflate(4)).stream()
                .map(Arrow::getBaseDamage).toList());
        tick(300);
        assertFalse(zombie.isAlive());

        // Level 1 sees 32 blocks, level 2 sees 36.
        Villager rookie = villager(ModVillagerProfessions.RANGED_SOLDIER, 0, 40);
        // The zombie stands 34 blocks away, between the two ranges. The target appears one tick
        // after the level changes, so range follows the current level.
        spawn(EntityType.ZOMBIE, 34, 40);
        tick(1);
        assertFalse(rookie.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET));
        rookie.setVillagerData(rookie.getVillagerData().withLevel(2));
        tick(1);
        assertTrue(rookie.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET));
    }

    @Test
    void followerKeepsUpWithItsOwnerAndTeleportsWhenFarBehind() {
        // Mode 0 is follow. After 100 ticks the soldier must be in FOLLOW and between 2 and 8
        // blocks from the owner, so it closes in but stops short.
        Villager soldier = recruited(ModVillagerProfessions.MELEE_SOLDIER, 0, 0, 0);
        player.setPos(20, 64, 0);
        tick(100);
        assertTrue(soldier.getBrain().isActive(ModVillagerActivities.FOLLOW.get()));
        assertTrue(soldier.distanceTo(player) < 8.0F && soldier.distanceTo(player) > 2.0F);
        // After a jump to 100 blocks away, the soldier is within 6 blocks in 2 ticks, far too soon
        // to have walked there.
        player.setPos(100, 64, 0);
        tick(2);
        assertTrue(soldier.distanceTo(player) < 6.0F);
    }

    @Test
    void guardStandsOnItsPostAndLooksOut() {
        BlockPos post = new BlockPos(5, 64, 0);
        level.setBlockAndUpdate(post, ModBlocks.MELEE_GUARD_POINT.get().defaultBlockState());
        // A plain villager with no profession, 3 blocks from the guard point, is expected to take
        // the post and end up guarding it.
        Villager guard = spawn(EntityType.VILLAGER, 2, 0);
        player.setPos(0, 64, 40);
        // Ticks at most 100 times until the villager stands on the block above the post, then
        // ticks once more before the checks.
        for (int ticks = 0; ticks < 100 && !guard.blockPosition().equals(post.above()); ticks++) {
            tick(1);
        }
        tick(1);
        assertTrue(guard.getBrain().isActive(Activity.WORK));
        assertEquals(post.above(), guard.blockPosition());
        // The look target sits at eye height at the post's x centre, 4 blocks toward negative z
        // from the centre of the post.
        assertEquals(new Vec3(5.5, guard.getEyeY(), -3.5),
                ((BlockPosTracker) guard.getBrain().getMemory(MemoryModuleType.LOOK_TARGET).orElseThrow()).currentPosition());

        // Turning the post into stone must put the villager back into IDLE within a single tick.
        level.setBlockAndUpdate(post, Blocks.STONE.defaultBlockState());
        tick(1);
        assertTrue(guard.getBrain().isActive(Activity.IDLE));
    }

    @Test
    void woundedSoldierRestsAndSleepsUntilHealed() {
        Villager healthy = villager(ModVillagerProfessions.MELEE_SOLDIER, 0, 0);
        Villager wounded = villager(ModVillagerProfessions.MELEE_SOLDIER, 4, 0);
        // 19 of 20 health is not low enough to rest, but 6 is.
        healthy.setHealth(19.0F);
        wounded.setHealth(6.0F);
        tick(100);
        assertTrue(wounded.getBrain().isActive(Activity.REST) && wounded.isSleeping());
        assertFalse(healthy.getBrain().isActive(Activity.REST));
        // At 19.9 health the soldier keeps resting; after 110 ticks it must be fully healed at 20,
        // awake and IDLE.
        wounded.setHealth(19.9F);
        tick(110);
        assertTrue(wounded.getBrain().isActive(Activity.IDLE));
        assertEquals(20.0F, wounded.getHealth());
        assertFalse(wounded.isSleeping());
    }

    @Test
    void hurtSoldierEatsBreadFromItsInventory() {
        Villager soldier = recruited(ModVillagerProfessions.MELEE_SOLDIER, 1, 0, 0);
        // Starts with two bread in inventory slot 3 and half health. After 250 ticks health is 13
        // and one bread is left.
        soldier.getInventory().setItem(3, new ItemStack(Items.BREAD, 2));
        soldier.setHealth(10.0F);
        tick(250);
        assertEquals(13.0F, soldier.getHealth());
        assertEquals(1, soldier.getInventory().getItem(3).getCount());
        assertEquals((byte) 14, level.entityEvents.get(0).getSecond());
    }

    @Test
    void combatRulesLimitTargetsByLevelActivityPostAndOwner() {
        Villager melee = villager(ModVillagerProfessions.MELEE_SOLDIER, 0, 0);
        Villager ranged = villager(ModVillagerProfessions.RANGED_SOLDIER, 0, 0);
        Creeper creeper = spawn(EntityType.CREEPER, 3, 0);
        Zombie near = spawn(EntityType.ZOMBIE, 14, 0);
        Zombie far = spawn(EntityType.ZOMBIE, 20, 0);
        // A level 1 melee soldier may not target a creeper 3 blocks away or another villager, but
        // may target a zombie 14 blocks away.
        assertEquals(List.of(false, true, false), List.of(ModVillagerCombatRules.canTarget(melee, creeper),
                ModVillagerCombatRules.canTarget(melee, near), ModVillagerCombatRules.canTarget(melee, ranged)));
        melee.setVillagerData(melee.getVillagerData().withLevel(5));
        assertTrue(ModVillagerCombatRules.canTarget(melee, creeper));

        // Both soldiers get a job site at the origin and are put into WORK. From that post the
        // melee soldier reaches 14 blocks but not 20, while the ranged soldier reaches 20.
        for (Villager soldier : List.of(melee, ranged)) {
            soldier.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(level.dimension(), BlockPos.ZERO));
            soldier.getBrain().setActiveActivityIfPossible(Activity.WORK);
        }
        assertEquals(List.of(true, false, true), List.of(ModVillagerCombatRules.canTarget(melee, near),
                ModVillagerCombatRules.canTarget(melee, far), ModVillagerCombatRules.canTarget(ranged, far)));
        // Once resting, the melee soldier may target nothing, even the zombie it could reach
        // before.
        melee.getBrain().setActiveActivityIfPossible(Activity.REST);
        assertFalse(ModVillagerCombatRules.canTarget(melee, near));

        // For a follower, distance to the owner decides the target. With the owner at x 10 the
        // zombie at x 20 is allowed; with the owner at x -30 it is 50 blocks away and refused.
        Villager follower = recruited(ModVillagerProfessions.MELEE_SOLDIER, -10, 0, 0);
        player.setPos(10, 64, 0);
        assertTrue(ModVillagerCombatRules.canTarget(follower, far));
        player.setPos(-30, 64, 0);
        assertFalse(ModVillagerCombatRules.canTarget(follower, far));
    }
}

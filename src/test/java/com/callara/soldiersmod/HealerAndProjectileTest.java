/*
 * Tests the healer villager's choice of target and its healing, the curing elixir's splash, and
 * how arrows from soldiers treat friends and foes, by ticking the shared test level. Each test
 * places entities, changes health or villager level, runs a set number of ticks, then checks
 * health, the LOOK_TARGET memory, conversion flags or entity counts. Players are moved well away
 * in the tests where only the villagers should count.
 */
package com.callara.soldiersmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callara.soldiersmod.item.ModItems;
import com.callara.soldiersmod.villager.ModVillagerProfessions;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class HealerAndProjectileTest extends SoldiersTestBase {
    /**
     * Ticks once so the healer's brain can choose, then reads LOOK_TARGET. orElseThrow fails the
     * test when nothing was chosen, and the cast expects the memory to track an entity rather than
     * a block position.
     */
    private Entity lookTarget(Villager healer) {
        tick(1);
        return ((EntityTracker) healer.getBrain().getMemory(MemoryModuleType.LOOK_TARGET).orElseThrow()).getEntity();
    }

    @Test
    void healerHealsAWoundedSoldier() {
        villager(ModVillagerProfessions.HEALER, 0, 0);
        // A follower never goes to rest, so only the potion heals it.
        Villager soldier = recruited(ModVillagerProfessions.MELEE_SOLDIER, 2, 0, 0);
        player.setPos(0, 64, 3);
        soldier.setHealth(10.0F);
        // Forty ticks raise the soldier from 10 health to 14, a gain of 4.
        tick(40);
        assertEquals(14.0F, soldier.getHealth());
    }

    @Test
    void healerPicksWoundedAlliesThenZombieVillagersThenUndead() {
        Villager healer = villager(ModVillagerProfessions.HEALER, 0, 0);
        player.setPos(0, 64, -30);
        Villager wounded = villager(ModVillagerProfessions.MELEE_SOLDIER, 3, 0);
        ZombieVillager zombieVillager = spawn(EntityType.ZOMBIE_VILLAGER, 0, 4);
        Zombie zombie = spawn(EntityType.ZOMBIE, -2, 0);
        wounded.setHealth(10.0F);
        // At 10 health the wounded soldier wins over both zombies. Once it is back at 20 it no
        // longer counts, and the plain zombie is chosen over the zombie villager until the healer
        // reaches level 5.
        assertEquals(wounded, lookTarget(healer));
        wounded.setHealth(20.0F);
        assertEquals(zombie, lookTarget(healer));
        healer.setVillagerData(healer.getVillagerData().withLevel(5));
        // The memory is erased so the next tick chooses again, instead of reading back the zombie
        // chosen in the previous check.
        healer.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
        assertEquals(zombieVillager, lookTarget(healer));
    }

    @Test
    void levelFiveHealerCuresAZombieVillager() {
        Villager healer = villager(ModVillagerProfessions.HEALER, 0, 0);
        healer.setVillagerData(healer.getVillagerData().withLevel(5));
        player.setPos(0, 64, -30);
        spawn(EntityType.ZOMBIE_VILLAGER, 5, 0);
        tick(40);
        // Forty ticks later no zombie villager remains within 10 blocks, and two villagers do: the
        // healer and the cured one.
        assertTrue(level.getEntitiesOfClass(ZombieVillager.class, healer.getBoundingBox().inflate(10)).isEmpty());
        assertEquals(2, level.getEntitiesOfClass(Villager.class, healer.getBoundingBox().inflate(10)).size());
    }

    /**
     * The potion starts at height 66.5 and falls 0.5 per tick, and the helper ticks until it has
     * broken.
     */
    private void throwAt(double x, double z, ItemStack potion) {
        ThrownSplashPotion thrown = new ThrownSplashPotion(level, player, potion);
        thrown.setPos(x, 66.5, z);
        thrown.setDeltaMovement(new Vec3(0, -0.5, 0));
        level.addFreshEntity(thrown);
        while (thrown.isAlive()) {
            tick(1);
        }
    }

    @Test
    void playersElixirCuresEveryZombieVillagerAroundOnce() {
        // The splash lands at x 1, which is 1 block from the first zombie villager, 2 from the
        // second and 5 from the third, so only the third stays outside the area.
        ZombieVillager first = spawn(EntityType.ZOMBIE_VILLAGER, 0, 5);
        ZombieVillager second = spawn(EntityType.ZOMBIE_VILLAGER, 3, 5);
        ZombieVillager outside = spawn(EntityType.ZOMBIE_VILLAGER, 6, 5);
        // An ordinary healing splash does not start any conversion.
        throwAt(1, 5, PotionContents.createItemStack(Items.SPLASH_POTION, Potions.HEALING));
        assertFalse(first.isConverting());
        throwAt(1, 5, new ItemStack(ModItems.SPLASH_CURING_ELIXIR.get()));
        assertEquals(List.of(true, true, false), List.of(first.isConverting(), second.isConverting(), outside.isConverting()));
        // The player who threw the elixir is recorded as the one who started the conversion.
        assertEquals(player.getUUID(), first.getConversionStarter());
        // Two entity events with id 16 are expected, one for each of the two zombie villagers that
        // started converting.
        assertEquals(2, level.entityEvents.stream().filter(event -> event.getSecond() == 16).count());
        // One more tick finishes both conversions: the zombie villagers are gone, and two
        // villagers stand within 3 blocks of the first one's spot.
        tick(1);
        assertFalse(first.isAlive() || second.isAlive());
        assertEquals(2, level.getEntitiesOfClass(Villager.class, first.getBoundingBox().inflate(3)).size());
    }

    /**
     * The arrow is never added to the level. It only serves as the direct source of a 2-point
     * arrow damage attributed to the shooter, and the result is whether hurtServer accepted the
     * hit.
     */
    private boolean arrowHurts(Entity shooter, LivingEntity victim) {
        Arrow arrow = EntityType.ARROW.create(level);
        arrow.setOwner(shooter);
        return victim.hurtServer(level, level.damageSources().arrow(arrow, shooter), 2.0F);
    }

    @Test
    void soldierArrowsSpareFriendsButHurtMonsters() {
        Villager archer = villager(ModVillagerProfessions.RANGED_SOLDIER, 0, 0);
        Villager friend = villager(ModVillagerProfessions.MELEE_SOLDIER, 4, 0);
        Zombie zombie = spawn(EntityType.ZOMBIE, 8, 0);
        IronGolem golem = spawn(EntityType.IRON_GOLEM, 0, 8);
        Villager healer = villager(ModVillagerProfessions.HEALER, 0, -8);
        // The soldier archer's arrows spare the friend, the player and the golem but hurt the
        // zombie. Arrows from the player or the healer still hurt the soldier and the golem, and a
        // melee hit from the archer hurts the friend. Sparing therefore depends on both the arrow
        // damage and the soldier shooter.
        assertEquals(List.of(false, false, false, true, true, true, true),
                List.of(arrowHurts(archer, friend), arrowHurts(archer, player), arrowHurts(archer, golem), arrowHurts(archer, zombie),
                        arrowHurts(player, friend), arrowHurts(healer, golem),
                        friend.hurtServer(level, level.damageSources().mobAttack(archer), 2.0F)));

        // Health is reset because the earlier hits above lowered it. A real arrow is then fired
        // along +x from the archer's eye toward the friend 4 blocks away.
        friend.setHealth(20.0F);
        Arrow arrow = EntityType.ARROW.create(level);
        arrow.setOwner(archer);
        arrow.setPos(archer.getEyePosition());
        arrow.shoot(1, 0, 0, 1.5F, 0.0F);
        level.addFreshEntity(arrow);
        tick(5);
        // After five ticks the arrow is gone and the friend still has its full 20 health.
        assertFalse(arrow.isAlive());
        assertEquals(20.0F, friend.getHealth());
    }
}

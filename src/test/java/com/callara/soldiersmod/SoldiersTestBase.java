/*
 * Shared helpers for the tests: placing mobs and villagers at height 64, recruiting a villager to
 * the base player with a chosen mode, advancing the server tick by tick, and pinning an entity's
 * random answers. level and player are reassigned before every test, while server is kept in a
 * static field.
 */
package com.callara.soldiersmod;

import com.callara.soldiersmod.villager.SoldierVillagerData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the mod on the stand-in host once per run, as the launcher does, and gives each test a
 * fresh level with the player "Dev" in it.
 */
abstract class SoldiersTestBase {
    static MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;

    @BeforeAll
    static void boot() throws Exception {
        server = StandInLoader.boot("Dev");
    }

    @BeforeEach
    void freshWorld() {
        level = StandInLoader.freshWorld();
        player = StandInLoader.player;
        // Every spawn helper also uses height 64, so the distances in the tests are measured along
        // x and z alone.
        player.setPos(0, 64, 0);
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.setPos(x, 64, z);
        level.addFreshEntity(entity);
        return entity;
    }

    Villager villager(Holder<VillagerProfession> profession, double x, double z) {
        Villager villager = spawn(EntityType.VILLAGER, x, z);
        // The profession is set after the villager is added to the level, so the effects of a
        // profession change, such as the gear checked in SoldierVillagerTest, take place here.
        villager.setVillagerData(villager.getVillagerData().withProfession(profession));
        return villager;
    }

    Villager recruited(Holder<VillagerProfession> profession, double x, double z, int mode) {
        Villager villager = villager(profession, x, z);
        ((SoldierVillagerData) villager).soldiersmod$setOwnerUUID(player.getUUID());
        ((SoldierVillagerData) villager).soldiersmod$setMode(mode);
        return villager;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // One call is one full server tick, so tick(20) advances twenty ticks.
            server.tickServer();
        }
    }

    /**
     * Replaces an entity's random source with fixed answers and records the bounds asked of nextInt.
     */
    static List<Integer> fixRandom(Entity entity, int intAnswer, float floatAnswer) throws ReflectiveOperationException {
        List<Integer> bounds = new ArrayList<>();
        // Seeded with 1, so the draws that are not pinned repeat from run to run.
        RandomSource real = RandomSource.create(1L);
        RandomSource fixed = new RandomSource() {
            public int nextInt() { return intAnswer; }
            // Returns intAnswer for every bound, even a bound not above it, and records each bound
            // so a test can check which range was asked for.
            public int nextInt(int bound) { bounds.add(bound); return intAnswer; }
            public float nextFloat() { return floatAnswer; }
            public double nextDouble() { return real.nextDouble(); }
            public boolean nextBoolean() { return real.nextBoolean(); }
            public double nextGaussian() { return real.nextGaussian(); }
        };
        // Writes the private field named random declared on Entity. If that field is absent,
        // getDeclaredField throws NoSuchFieldException, which reaches the caller as a
        // ReflectiveOperationException.
        Field field = Entity.class.getDeclaredField("random");
        field.setAccessible(true);
        field.set(entity, fixed);
        // The list keeps growing as the entity draws more numbers, so callers check it right after
        // the action under test.
        return bounds;
    }
}

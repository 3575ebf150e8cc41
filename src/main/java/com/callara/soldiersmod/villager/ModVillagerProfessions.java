/*
 * Registers three villager professions in the soldiersmod namespace: melee soldier, ranged soldier
 * and healer. Each is bound to its own point-of-interest type for job sites and has its own work
 * sound. Only the healer gets trade sets, one per villager level. The soldier professions get
 * empty trade maps. isSoldier groups the two soldier professions, excluding the healer. register
 * must attach the deferred register to the mod event bus before any holder resolves.
 */
package com.callara.soldiersmod.villager;

import com.google.common.collect.ImmutableSet;
import com.callara.soldiersmod.poi.ModPoiTypes;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.trading.TradeSet;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModVillagerProfessions {
    public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS =
            DeferredRegister.create(Registries.VILLAGER_PROFESSION, "soldiersmod");


    /**
     * Maps each level from 1 through the maximum villager level to a trade set key
     * soldiersmod:healer/level_N. For example, level 2 maps to healer/level_2.
     */
    private static Int2ObjectOpenHashMap<ResourceKey<TradeSet>>
    healerTradeSets() {

        Int2ObjectOpenHashMap<ResourceKey<TradeSet>> map = new Int2ObjectOpenHashMap<>();

        for (int level = 1; level <= VillagerData.MAX_VILLAGER_LEVEL; level++) {
            map.put(
                    level,
                    ResourceKey.create(
                            Registries.TRADE_SET,
                            Identifier.fromNamespaceAndPath(
                                    "soldiersmod",
                                    "healer/level_" + level
                            )
                    )
            );
        }

        return map;
    }

    /**
     * Both job-site predicates accept only the melee guard point. The empty trade map gives this
     * profession no trades.
     */
    public static final DeferredHolder<VillagerProfession, VillagerProfession> MELEE_SOLDIER = VILLAGER_PROFESSIONS.register("melee_soldier", ()->
            new VillagerProfession(
                    Component.translatable("entity.minecraft.villager.soldiersmod.melee_soldier"),
                    holder -> holder.is(ModPoiTypes.MELEE_GUARD_POINT.getKey()),
                    holder -> holder.is(ModPoiTypes.MELEE_GUARD_POINT.getKey()),
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    SoundEvents.VILLAGER_WORK_ARMORER,
                    new Int2ObjectOpenHashMap<>()
            )
    );

    /**
     * Same shape as the melee profession, but bound to the ranged guard point with the fletcher
     * work sound.
     */
    public static final DeferredHolder<VillagerProfession, VillagerProfession> RANGED_SOLDIER = VILLAGER_PROFESSIONS.register("ranged_soldier", ()->
            new VillagerProfession(
                    Component.translatable("entity.minecraft.villager.soldiersmod.ranged_soldier"),
                    holder -> holder.is(ModPoiTypes.RANGED_GUARD_POINT.getKey()),
                    holder -> holder.is(ModPoiTypes.RANGED_GUARD_POINT.getKey()),
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    SoundEvents.VILLAGER_WORK_FLETCHER,
                    new Int2ObjectOpenHashMap<>()
            )
    );

    /**
     * The supplier calls healerTradeSets when the entry is created, so the level keys are built at
     * registration.
     */
    public static final DeferredHolder<VillagerProfession, VillagerProfession> HEALER = VILLAGER_PROFESSIONS.register("healer", () ->
            new VillagerProfession(
                    Component.translatable("entity.minecraft.villager.soldiersmod.healer"),
                    holder -> holder.is(ModPoiTypes.HEALER_POI.getKey()),
                    holder -> holder.is(ModPoiTypes.HEALER_POI.getKey()),
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    SoundEvents.VILLAGER_WORK_CLERIC,
                    healerTradeSets()
            )
    );

    /**
     * True only for the melee and ranged soldier professions. Healers return false.
     */
    public static boolean isSoldier(Holder<VillagerProfession> profession) {
        return profession.is(MELEE_SOLDIER.getKey()) || profession.is(RANGED_SOLDIER.getKey());
    }



    public static void register(IEventBus eventBus) {
        VILLAGER_PROFESSIONS.register(eventBus);
    }
}

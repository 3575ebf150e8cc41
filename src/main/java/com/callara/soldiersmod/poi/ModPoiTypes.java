/*
 * Registers three point-of-interest types for villager AI, each matching every block state of one
 * mod block, so any property variant of that block counts as the point. The deferred register has
 * to be attached to the mod event bus through register before registration runs.
 */
package com.callara.soldiersmod.poi;

import com.callara.soldiersmod.block.ModBlocks;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModPoiTypes {
    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "soldiersmod");

    /**
     * PoiType takes the matching states, then the maximum tickets and the valid range; one ticket
     * means at most one villager holds each point at a time.
     */
    public static final DeferredHolder<PoiType, PoiType> MELEE_GUARD_POINT = POI_TYPES.register(
            "melee_guard_point",
            () -> new PoiType(
                    Set.copyOf(ModBlocks.MELEE_GUARD_POINT.get().getStateDefinition().getPossibleStates()),
                    1, 1));

    public static final DeferredHolder<PoiType, PoiType> RANGED_GUARD_POINT = POI_TYPES.register(
            "ranged_guard_point",
            () -> new PoiType(
                    Set.copyOf(ModBlocks.RANGED_GUARD_POINT.get().getStateDefinition().getPossibleStates()),
                    1, 1));

    public static final DeferredHolder<PoiType, PoiType> HEALER_POI = POI_TYPES.register(
            "healer_poi",
            () -> new PoiType(
                    Set.copyOf(ModBlocks.HEALER_POI.get().getStateDefinition().getPossibleStates()),
                    1, 1));

    public static void register(IEventBus eventBus) {
        POI_TYPES.register(eventBus);
    }
}

/*
 * Creates a deferred register for villager activities in the soldiersmod namespace and adds a
 * follow activity. The holder resolves only after register has attached the register to the mod
 * event bus.
 */
package com.callara.soldiersmod.villager.Ai;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.schedule.Activity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModVillagerActivities {
    public static final DeferredRegister<Activity> ACTIVITIES =
            DeferredRegister.create(Registries.ACTIVITY, "soldiersmod");

    public static final DeferredHolder<Activity, Activity> FOLLOW =
            ACTIVITIES.register("follow", () -> new Activity("follow"));

    private ModVillagerActivities() {
    }

    public static void register(IEventBus eventBus) {
        ACTIVITIES.register(eventBus);
    }
}

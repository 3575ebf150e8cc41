/*
 * Registers one environment attribute holding an Activity that defaults to IDLE, and offers a
 * typed accessor plus a hook that attaches the register to the event bus.
 */
package com.callara.soldiersmod.world.attribute;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.attribute.AttributeTypes;
import net.minecraft.world.attribute.EnvironmentAttribute;
import net.minecraft.world.entity.schedule.Activity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEnvironmentAttributes {
    public static final DeferredRegister<EnvironmentAttribute<?>> ENVIRONMENT_ATTRIBUTES = DeferredRegister.create(Registries.ENVIRONMENT_ATTRIBUTE, "soldiersmod");

    /**
     * The builder supplier runs lazily when the registry event fires, not at class load.
     */
    public static final DeferredHolder<EnvironmentAttribute<?>, EnvironmentAttribute<?>> SOLDIER_ACTIVITY =
            ENVIRONMENT_ATTRIBUTES.register("gameplay/soldier_activity", () ->
                    EnvironmentAttribute.builder(
                                    AttributeTypes.ACTIVITY)
                            .defaultValue(Activity.IDLE)
                            .build());

    /**
     * The unchecked cast holds because the attribute was built with AttributeTypes.ACTIVITY.
     */
    @SuppressWarnings("unchecked")
    public static EnvironmentAttribute<Activity> soldierActivity() {
        return (EnvironmentAttribute<Activity>) SOLDIER_ACTIVITY.get();
    }

    /**
     * Call this with the mod bus before registration fires, or SOLDIER_ACTIVITY is never
     * registered.
     */
    public static void register(IEventBus eventBus) {
        ENVIRONMENT_ATTRIBUTES.register(eventBus);
    }
}

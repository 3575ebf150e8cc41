// Stand-in for Minecraft's built-in environment attributes: the villager schedules.
package net.minecraft.world.attribute;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.schedule.Activity;

public final class EnvironmentAttributes {
    public static final EnvironmentAttribute<Activity> VILLAGER_ACTIVITY = register("gameplay/villager_activity", Activity.IDLE);
    public static final EnvironmentAttribute<Activity> BABY_VILLAGER_ACTIVITY = register("gameplay/baby_villager_activity", Activity.PLAY);

    private EnvironmentAttributes() {
    }

    private static EnvironmentAttribute<Activity> register(String name, Activity defaultValue) {
        return Registry.register(BuiltInRegistries.ENVIRONMENT_ATTRIBUTE, name,
                EnvironmentAttribute.builder(AttributeTypes.ACTIVITY).defaultValue(defaultValue).build());
    }
}

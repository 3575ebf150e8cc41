// Stand-in for Minecraft's brain activity: a named mode whose behaviours run while it is active.
package net.minecraft.world.entity.schedule;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Activity {
    public static final Activity CORE = register("core");
    public static final Activity IDLE = register("idle");
    public static final Activity WORK = register("work");
    public static final Activity PLAY = register("play");
    public static final Activity REST = register("rest");
    public static final Activity MEET = register("meet");
    public static final Activity PANIC = register("panic");
    public static final Activity RAID = register("raid");
    public static final Activity PRE_RAID = register("pre_raid");
    /**
     * Only these ten are registered, a subset of Minecraft's activities, which also include fight,
     * avoid and celebrate among others.
     */
    public static final Activity HIDE = register("hide");

    private final String name;

    public Activity(String name) {
        this.name = name;
    }

    private static Activity register(String name) {
        return Registry.register(BuiltInRegistries.ACTIVITY, name, new Activity(name));
    }

    @Override
    public String toString() {
        return name;
    }
}

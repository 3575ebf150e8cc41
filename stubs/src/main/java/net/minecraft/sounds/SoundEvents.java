// Stand-in for Minecraft's vanilla sound events that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent VILLAGER_WORK_ARMORER = register("entity.villager.work_armorer");
    public static final SoundEvent VILLAGER_WORK_FLETCHER = register("entity.villager.work_fletcher");
    public static final SoundEvent VILLAGER_WORK_CLERIC = register("entity.villager.work_cleric");
    public static final SoundEvent SPLASH_POTION_THROW = register("entity.splash_potion.throw");
    public static final SoundEvent SKELETON_SHOOT = register("entity.skeleton.shoot");

    private SoundEvents() {
    }

    /**
     * Registers a bare id, whereas Minecraft's sound events also carry a fixed or variable range.
     */
    private static SoundEvent register(String name) {
        return Registry.register(BuiltInRegistries.SOUND_EVENT, name, new SoundEvent(Identifier.withDefaultNamespace(name)));
    }
}

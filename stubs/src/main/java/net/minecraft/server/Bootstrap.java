// Stand-in for Minecraft's bootstrap: initialises the vanilla content classes so their entries are registered.
package net.minecraft.server;

import java.lang.invoke.MethodHandles;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {
    }

    /**
     * This only forces static initialisation of the listed classes. Minecraft's bootStrap also
     * runs once behind a flag and freezes the built-in registries, and neither happens here.
     */
    public static void bootStrap() {
        for (Class<?> type : List.of(Blocks.class, DataComponents.class, Items.class, Attributes.class, SoundEvents.class, Potions.class,
                EntityType.class, PoiTypes.class, VillagerProfession.class, MemoryModuleType.class, SensorType.class, Activity.class,
                EnvironmentAttributes.class)) {
            try {
                MethodHandles.lookup().ensureInitialized(type);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

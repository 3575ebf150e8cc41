/*
 * Builds the registry key for the soldier schedule timeline under the soldiersmod namespace. The
 * key only names an entry and registers nothing by itself.
 */
package com.callara.soldiersmod.timeline;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.timeline.Timeline;

public interface ModTimelines {
   ResourceKey<Timeline> SOLDIER_SCHEDULE = key("soldier_schedule");

   private static ResourceKey<Timeline> key(String path) {
      return ResourceKey.create(Registries.TIMELINE, Identifier.fromNamespaceAndPath("soldiersmod", path));
   }
}

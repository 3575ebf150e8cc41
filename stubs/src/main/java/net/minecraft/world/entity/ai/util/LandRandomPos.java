// Stand-in for Minecraft's random position finder on land; on the flat world every spot is land.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class LandRandomPos {
    private LandRandomPos() {
    }

    /**
     * Applies no land checks, unlike Minecraft's, which rejects unsuitable spots.
     */
    public static @Nullable Vec3 getPosAway(PathfinderMob mob, int horizontalRange, int verticalRange, Vec3 awayFrom) {
        return DefaultRandomPos.getPosAway(mob, horizontalRange, verticalRange, awayFrom);
    }
}

// Stand-in for Minecraft's random position finder; the world is flat, so a spot keeps the mob's height.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class DefaultRandomPos {
    private static final int ATTEMPTS = 10;

    private DefaultRandomPos() {
    }

    public static @Nullable Vec3 getPosAway(PathfinderMob mob, int horizontalRange, int verticalRange, Vec3 awayFrom) {
        RandomSource random = mob.getRandom();
        Vec3 away = mob.position().subtract(awayFrom);
        double awayAngle = away.horizontalDistance() < 1.0E-5 ? random.nextDouble() * 2.0 * Math.PI : Math.atan2(away.z, away.x);
        for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
            double angle = awayAngle + (random.nextDouble() - 0.5) * Math.PI / 2.0;
            double distance = horizontalRange * (0.5 + random.nextDouble() * 0.5);
            // verticalRange is unused and the height kept, whereas the game varies its candidates'
            // height.
            BlockPos pos = BlockPos.containing(mob.getX() + Math.cos(angle) * distance, mob.getY(), mob.getZ() + Math.sin(angle) * distance);
            if (mob.level().isLoaded(pos)) {
                return Vec3.atBottomCenterOf(pos);
            }
        }
        return null;
    }
}

// Stand-in for Minecraft's tracker of a fixed point.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class BlockPosTracker implements PositionTracker {
    private final Vec3 position;

    public BlockPosTracker(Vec3 position) {
        this.position = position;
    }

    public BlockPosTracker(BlockPos pos) {
        this(Vec3.atCenterOf(pos));
    }

    @Override
    public Vec3 currentPosition() {
        return position;
    }

    @Override
    public BlockPos currentBlockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }
}

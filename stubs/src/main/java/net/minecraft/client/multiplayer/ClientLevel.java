// Stand-in for Minecraft's client level: a client-side view of the integrated server's level.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class ClientLevel extends Level {
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) {
        super(true, serverLevel.dimension());
        this.serverLevel = serverLevel;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Reads straight from the server level, unlike Minecraft's client level, which keeps its
        // own copy filled from network packets.
        return serverLevel.getBlockState(pos);
    }

    @Override
    public Iterable<Entity> getAllEntities() {
        return serverLevel.getAllEntities();
    }

    @Override
    public @Nullable Entity getEntity(int id) {
        return serverLevel.getEntity(id);
    }

    @Override
    public long getGameTime() {
        return serverLevel.getGameTime();
    }
}

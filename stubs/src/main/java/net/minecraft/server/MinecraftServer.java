// Stand-in for Minecraft's integrated server: one overworld and the command dispatcher.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final Commands commands = new Commands();
    private ServerLevel overworld = new ServerLevel(this);

    public ServerLevel overworld() {
        return overworld;
    }

    /**
     * Minecraft's server has no such method; it swaps a new ServerLevel in as the overworld.
     */
    public ServerLevel createFreshLevel() {
        overworld = new ServerLevel(this);
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public void tickServer() {
        overworld.tick();
    }
}

// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission, and what it was told.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    private final String name;
    private final List<Component> messages = new ArrayList<>();

    public CommandSourceStack(ServerLevel level, Vec3 position, int permissionLevel, String name) {
        this.level = level;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    public ServerLevel getLevel() {
        return level;
    }



    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // Stores the message and ignores allowLogging; Minecraft sends it to the source and may
        // broadcast it to operators.
        messages.add(message.get());
    }

    public void sendFailure(Component message) {
        messages.add(message);
    }

    public List<Component> getMessages() {
        return messages;
    }
}

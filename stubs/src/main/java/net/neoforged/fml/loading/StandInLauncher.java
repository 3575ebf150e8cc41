// Stand-in for the game's launcher: loads the mod on the stand-in host and ticks the world.
package net.neoforged.fml.loading;

import net.minecraft.server.MinecraftServer;

public final class StandInLauncher {
    private StandInLauncher() {
    }

    public static void main(String[] args) throws Exception {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
        MinecraftServer server = StandInLoader.boot(args.length > 1 ? args[1] : "Dev");
        for (int tick = 0; tick < ticks; tick++) {
            server.tickServer();
        }
        System.out.println("Ran " + ticks + " ticks; game time " + server.overworld().getGameTime());
    }
}

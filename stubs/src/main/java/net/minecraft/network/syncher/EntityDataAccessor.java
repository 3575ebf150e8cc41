// Stand-in for Minecraft's synched entity data key.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}

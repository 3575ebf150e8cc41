// Stand-in for Minecraft's block sound types: volume and pitch only.
package net.minecraft.world.level.block;

public record SoundType(float volume, float pitch) {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F);
}

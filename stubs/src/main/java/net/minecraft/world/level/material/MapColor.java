// Stand-in for Minecraft's map colours: an id per colour.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor STONE = new MapColor(11);
    public static final MapColor COLOR_PURPLE = new MapColor(24);

    public final int id;

    private MapColor(int id) {
        this.id = id;
    }
}

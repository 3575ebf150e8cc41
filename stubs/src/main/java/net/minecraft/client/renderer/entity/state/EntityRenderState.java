// Stand-in for Minecraft's entity render state: what an entity renderer draws from.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public static final int NO_OUTLINE = 0;
    public int outlineColor = NO_OUTLINE;
}

// Stand-in for Minecraft's entity renderer: extracts a render state and submits it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        // Sets only the outline; Minecraft also extracts position, light and more here.
        state.outlineColor = EntityRenderState.NO_OUTLINE;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
    }
}

// Stand-in for Minecraft's living entity renderer: a model, its layers and the held item.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    public static final int FULL_BRIGHT = 0xF000F0;
    private final ItemModelResolver itemModelResolver;
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
        this.model = model;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    public List<RenderLayer<S, M>> getLayers() {
        return layers;
    }

    @Override
    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Takes the entity's yaw as is; Minecraft interpolates the body rotation by partialTick.
        state.bodyRot = entity.getYRot();
        state.yRot = (float) Math.IEEEremainder(entity.getYHeadRot() - entity.getYRot(), 360.0D);
        state.xRot = entity.getXRot();
        state.isBaby = entity.isBaby();
        itemModelResolver.updateForLiving(state.heldItem, entity.getMainHandItem(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, entity);
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - state.bodyRot));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.5F, 0.0F);
        model.setupAnim(state);
        submitNodeCollector.submitModel(model, getTextureLocation(state), poseStack, -1, state.outlineColor);
        for (RenderLayer<S, M> layer : layers) {
            // Layers get full brightness here; Minecraft passes the light level taken from the
            // entity.
            layer.submit(poseStack, submitNodeCollector, FULL_BRIGHT, state, state.yRot, state.xRot);
        }
        poseStack.popPose();
    }
}

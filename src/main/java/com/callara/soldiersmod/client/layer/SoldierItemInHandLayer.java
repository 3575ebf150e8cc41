/*
 * Draws the right-hand item of soldier villagers at the hand of an arms model posed from the same
 * render state. The item comes from the state's prepared right-hand item state, so the villager
 * render state must implement SoldierHeldItemRenderState. Bows get their own offset, and every
 * other item shares the melee pose.
 */
package com.callara.soldiersmod.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.callara.soldiersmod.client.model.SoldierArmsModel;
import com.callara.soldiersmod.client.renderstate.SoldierHeldItemRenderState;
import com.callara.soldiersmod.villager.ModVillagerProfessions;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.Items;

public class SoldierItemInHandLayer extends RenderLayer<VillagerRenderState, VillagerModel> {
    private final SoldierArmsModel armsModel;

    public SoldierItemInHandLayer(RenderLayerParent<VillagerRenderState, VillagerModel> renderer, ModelPart root) {
        super(renderer);
        this.armsModel = new SoldierArmsModel(root);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
                       VillagerRenderState state, float yRot, float xRot) {
        if (state.getVillagerData() == null || !ModVillagerProfessions.isSoldier(state.getVillagerData().profession())) {
            return;
        }

        // Both the vanilla held item and the soldier right-hand state must be non-empty before
        // anything is drawn, and this first check returns before the cast.
        if (state.heldItem.isEmpty()) {
            return;
        }

        SoldierHeldItemRenderState heldItemRenderState = (SoldierHeldItemRenderState) state;
        if (heldItemRenderState.soldiersmod$getRightHandItemState().isEmpty()) {
            return;
        }

        armsModel.setupAnim(state);
        // Push and pop enclose every transform below so none of them leak into later layers.
        poseStack.pushPose();
        armsModel.translateToRightHand(poseStack);
        if (heldItemRenderState.soldiersmod$getRightHandItemStack().is(Items.BOW)) {
            this.soldiersmod$poseBow(poseStack);
        } else {
            this.soldiersmod$poseMeleeWeapon(poseStack);
        }
        // NO_OVERLAY draws the item without the damage flash tint.
        heldItemRenderState.soldiersmod$getRightHandItemState().submit(
                poseStack,
                submitNodeCollector,
                lightCoords,
                OverlayTexture.NO_OVERLAY,
                state.outlineColor
        );
        poseStack.popPose();
    }

    private void soldiersmod$poseMeleeWeapon(PoseStack poseStack) {
        // Both poses apply the same two rotations, and because the translation comes after them,
        // its offsets are in the rotated frame.
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
        poseStack.translate(0.0F, 0.08F, -0.08F);
    }

    private void soldiersmod$poseBow(PoseStack poseStack) {
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
        // Compared with the melee pose, the bow shifts 0.08 along X, 0.06 less along Y and 0.04
        // further along negative Z.
        poseStack.translate(0.08F, 0.02F, -0.12F);
    }
}

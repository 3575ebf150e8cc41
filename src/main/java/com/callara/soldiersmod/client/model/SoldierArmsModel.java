package com.callara.soldiersmod.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.callara.soldiersmod.client.renderstate.SoldierHeldItemRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

/**
 * Free-hanging arms drawn on soldiers in place of the villager's folded arms, posed for melee
 * swings, bow draws and combat.
 */
public class SoldierArmsModel extends EntityModel<VillagerRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("soldiersmod", "soldier_arms"), "main");
    private static final float HALF_PI = (float) (Math.PI / 2.0D);

    private final ModelPart rightArm;
    private final ModelPart leftArm;

    public SoldierArmsModel(ModelPart root) {
        super(root);
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Shoulders sit just outside the 8-pixel-wide villager body, two pixels below the neck.
        root.addOrReplaceChild("right_arm",
                CubeListBuilder.create().texOffs(40, 16).addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.offset(-5.0F, 2.0F, 0.0F));
        // The left arm reads its skin from (32, 48), unlike the right arm at (40, 16), so each arm
        // can be textured separately.
        root.addOrReplaceChild("left_arm",
                CubeListBuilder.create().texOffs(32, 48).addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.offset(5.0F, 2.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(VillagerRenderState state) {
        super.setupAnim(state);
        poseArms(rightArm, leftArm, state);
    }

    /**
     * Shared with the armour model so its sleeves follow the same pose; relies on the render state
     * mixin for the soldier fields.
     */
    static void poseArms(ModelPart rightArm, ModelPart leftArm, VillagerRenderState state) {
        // This cast throws unless the state also implements SoldierHeldItemRenderState.
        SoldierHeldItemRenderState heldState = (SoldierHeldItemRenderState) state;
        float headYRot = (float) Math.toRadians(state.yRot);
        float headXRot = (float) Math.toRadians(state.xRot);
        // While drawing a bow both arms point where the head looks, the left one reaching across
        // to hold the string.
        if (heldState.soldiersmod$getTicksUsingItem() > 0.0F && heldState.soldiersmod$getRightHandItemStack().is(Items.BOW)) {
            // Taking a quarter turn off swings the hanging arm forward to level, and the head
            // pitch then tilts it up or down.
            rightArm.xRot = headXRot - HALF_PI;
            rightArm.yRot = headYRot - 0.1F;
            leftArm.xRot = headXRot - HALF_PI;
            leftArm.yRot = headYRot + 0.5F;
            // Returning here skips the aggressive pose and the swing, so an archer drawing its bow
            // never swings as well.
            return;
        }

        // Aggressive soldiers hold their arms raised in front of them.
        if (heldState.soldiersmod$isAggressive()) {
            rightArm.xRot = -0.9F;
            leftArm.xRot = -0.5F;
        }

        // The swing lifts the right arm and brings it back down once over the attack, for example
        // fully raised halfway through.
        float swing = (float) Math.sin(heldState.soldiersmod$getAttackAnim() * Math.PI);
        // Subtracting keeps the aggressive pose as the base. An aggressive soldier at mid-swing
        // has its right arm at -0.9 - 1.2 = -2.1 radians.
        rightArm.xRot -= swing * 1.2F;
        rightArm.yRot -= swing * 0.4F;
    }

    /**
     * The model must be posed first, so the held item follows the current arm angle.
     */
    public void translateToRightHand(PoseStack poseStack) {
        rightArm.translateAndRotate(poseStack);
        // Moves from the shoulder pivot down to the palm, ten pixels along the arm.
        poseStack.translate(-0.0625F, 0.625F, 0.0F);
    }
}

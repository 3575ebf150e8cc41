/*
 * Builds and poses an armour mesh of nine parts sized to sit half a pixel outside a villager with
 * soldier arms. The head follows the villager's look angles, and the two sleeves take the same
 * pose as the soldier arms, so the armour stays on the limbs during bow draws, raised guards and
 * swings. Every part starts visible, so setVisibleForSlot must be called for the slot being drawn
 * before rendering; otherwise all nine parts draw at once. Sleeves, legs and feet each share one
 * texture region between their left and right parts.
 */
package com.callara.soldiersmod.client.model;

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
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Armour shell sized for a villager with soldier arms; each slot shows only its own parts.
 */
public class SoldierChestArmorModel extends EntityModel<VillagerRenderState> {
    /**
     * The baked layer registered under this location must come from createLayer, because the
     * constructor looks up its nine part names by string.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("soldiersmod", "soldier_chest_armor"), "main");

    /**
     * These fields let setupAnim pose the head and sleeves and let setVisibleForSlot switch each
     * part on or off; the root itself is never hidden.
     */
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart waist;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    private final ModelPart rightFoot;
    private final ModelPart leftFoot;

    /**
     * Each getChild name must match a name added in createLayer, or the lookup fails when the
     * model is baked.
     */
    public SoldierChestArmorModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.waist = root.getChild("waist");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
        this.rightFoot = root.getChild("right_foot");
        this.leftFoot = root.getChild("left_foot");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Every box is half a pixel larger on each side than the villager part it covers.
        root.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 0).addBox(-4.5F, -10.5F, -4.5F, 9.0F, 11.0F, 9.0F), PartPose.ZERO);
        // The chest box runs from -0.5 to 12.5 in height, which covers the villager body plus the
        // half-pixel margin down to the hip line at 12.
        root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(16, 20).addBox(-4.5F, -0.5F, -3.5F, 9.0F, 13.0F, 7.0F), PartPose.ZERO);
        // Sleeves share the soldier arms' shoulder pivots so they can take the same pose.
        root.addOrReplaceChild("right_arm",
                CubeListBuilder.create().texOffs(40, 16).addBox(-3.5F, -2.5F, -2.5F, 5.0F, 8.0F, 5.0F),
                PartPose.offset(-5.0F, 2.0F, 0.0F));
        // The box is mirrored from the right sleeve. It spans -1.5 to 3.5 around its pivot, which
        // matches the left soldier arm's -1 to 3 plus half a pixel.
        root.addOrReplaceChild("left_arm",
                CubeListBuilder.create().texOffs(40, 16).addBox(-1.5F, -2.5F, -2.5F, 5.0F, 8.0F, 5.0F),
                PartPose.offset(5.0F, 2.0F, 0.0F));
        // The waist overlaps the lower chest, at 7.5 to 12.5 against the chest's -0.5 to 12.5.
        // Only one of them shows at a time because they belong to different slots.
        root.addOrReplaceChild("waist",
                CubeListBuilder.create().texOffs(16, 40).addBox(-4.5F, 7.5F, -3.5F, 9.0F, 5.0F, 7.0F), PartPose.ZERO);
        // Legs pivot at height 12 and reach 11.5 to 20.5 overall. The feet continue from 20.5 to
        // 24.5, so leggings and boots meet without overlapping.
        root.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(0, 20).addBox(-2.5F, -0.5F, -2.5F, 5.0F, 9.0F, 5.0F),
                PartPose.offset(-2.0F, 12.0F, 0.0F));
        root.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(0, 20).addBox(-2.5F, -0.5F, -2.5F, 5.0F, 9.0F, 5.0F),
                PartPose.offset(2.0F, 12.0F, 0.0F));
        root.addOrReplaceChild("right_foot",
                CubeListBuilder.create().texOffs(0, 40).addBox(-2.5F, 8.5F, -2.5F, 5.0F, 4.0F, 5.0F),
                PartPose.offset(-2.0F, 12.0F, 0.0F));
        root.addOrReplaceChild("left_foot",
                CubeListBuilder.create().texOffs(0, 40).addBox(-2.5F, 8.5F, -2.5F, 5.0F, 4.0F, 5.0F),
                PartPose.offset(2.0F, 12.0F, 0.0F));
        // All texOffs values above assume this 64 by 64 texture.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(VillagerRenderState state) {
        // This runs first so the parts start from their baked pose. poseArms subtracts the swing
        // from the current arm angles, so that swing would otherwise build up from frame to frame.
        super.setupAnim(state);
        // Render state angles are in degrees, while ModelPart rotations are in radians.
        head.yRot = (float) Math.toRadians(state.yRot);
        head.xRot = (float) Math.toRadians(state.xRot);
        // This calls the same pose code as SoldierArmsModel, so the sleeves match the arms in
        // every case: bow draw, aggressive raise and attack swing.
        SoldierArmsModel.poseArms(rightArm, leftArm, state);
    }

    /**
     * Hides every part, then shows the ones the slot covers: the helmet, the chest with its
     * sleeves, the waist with the legs, or the boots.
     */
    public void setVisibleForSlot(EquipmentSlot slot) {
        // Each part is compared against one slot, so exactly one group is shown. Any other slot,
        // such as a hand slot, leaves all nine parts hidden.
        head.visible = slot == EquipmentSlot.HEAD;
        body.visible = slot == EquipmentSlot.CHEST;
        rightArm.visible = slot == EquipmentSlot.CHEST;
        leftArm.visible = slot == EquipmentSlot.CHEST;
        waist.visible = slot == EquipmentSlot.LEGS;
        rightLeg.visible = slot == EquipmentSlot.LEGS;
        leftLeg.visible = slot == EquipmentSlot.LEGS;
        rightFoot.visible = slot == EquipmentSlot.FEET;
        leftFoot.visible = slot == EquipmentSlot.FEET;
    }
}

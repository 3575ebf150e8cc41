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

/**
 * Brimmed healer's hat; its crown and brim hang from a head part that turns with the villager's
 * head.
 */
public class ArchivedHealerHatModel extends EntityModel<VillagerRenderState> {
    /**
     * The same location has to be used when the layer definition is registered and when the model
     * is baked.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("soldiersmod", "healer_hat"), "main");

    private final ModelPart head;

    public ArchivedHealerHatModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition head = mesh.getRoot().addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO);
        // The villager head is 10 pixels tall, so the crown starts just above it and the brim rings
        // its top edge.
        head.addOrReplaceChild("crown",
                CubeListBuilder.create().texOffs(0, 0).addBox(-4.5F, -14.0F, -4.5F, 9.0F, 4.0F, 9.0F), PartPose.ZERO);
        head.addOrReplaceChild("brim",
                CubeListBuilder.create().texOffs(0, 13).addBox(-7.0F, -10.5F, -7.0F, 14.0F, 1.0F, 14.0F), PartPose.ZERO);
        // The crown unwraps to 36 by 13 texels from (0, 0), so the brim starts on row 13. The brim
        // takes 56 by 15 and ends at row 27, inside the 64 by 64 sheet.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(VillagerRenderState state) {
        super.setupAnim(state);
        // The render state holds head angles in degrees, but part rotations are in radians.
        head.yRot = (float) Math.toRadians(state.yRot);
        head.xRot = (float) Math.toRadians(state.xRot);
    }
}

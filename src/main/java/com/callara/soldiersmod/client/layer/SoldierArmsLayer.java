/*
 * Draws an arms model with a fixed texture on any villager whose profession counts as a soldier.
 * Unlike the healer hat, baby villagers are not excluded, so only missing data or a non-soldier
 * profession skips it.
 */
package com.callara.soldiersmod.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.callara.soldiersmod.client.model.SoldierArmsModel;
import com.callara.soldiersmod.villager.ModVillagerProfessions;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.VillagerData;

public class SoldierArmsLayer extends RenderLayer<VillagerRenderState, VillagerModel> {
    private static final Identifier SOLDIER_ARMS_TEXTURE = Identifier.fromNamespaceAndPath(
            "soldiersmod", "textures/entity/villager/soldier_arms.png");

    private final SoldierArmsModel model;

    public SoldierArmsLayer(RenderLayerParent<VillagerRenderState, VillagerModel> renderer, ModelPart root) {
        super(renderer);
        this.model = new SoldierArmsModel(root);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
                       VillagerRenderState state, float yRot, float xRot) {
        VillagerData villagerData = state.getVillagerData();
        // isSoldier decides which professions qualify, so a profession added there also gets these
        // arms.
        if (villagerData == null || !ModVillagerProfessions.isSoldier(villagerData.profession())) {
            return;
        }

        // The one model instance is re-posed from each villager's state before the untinted cutout
        // draw.
        model.setupAnim(state);
        renderColoredCutoutModel(this.model, SOLDIER_ARMS_TEXTURE, poseStack, submitNodeCollector, lightCoords, state, -1, 4);
    }
}

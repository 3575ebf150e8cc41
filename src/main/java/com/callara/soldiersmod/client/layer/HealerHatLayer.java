/*
 * Draws an extra hat model with a fixed texture on villagers whose profession is the healer. Each
 * submit first filters on the render state, then poses the hat model from that same state and
 * hands it to the parent's cutout rendering.
 */
package com.callara.soldiersmod.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.callara.soldiersmod.client.model.ArchivedHealerHatModel;
import com.callara.soldiersmod.villager.ModVillagerProfessions;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.VillagerData;

public class HealerHatLayer extends RenderLayer<VillagerRenderState, VillagerModel> {
    private static final Identifier HEALER_HAT_TEXTURE = Identifier.fromNamespaceAndPath(
            "soldiersmod", "textures/entity/healer_hat.png");
    private final ArchivedHealerHatModel model;

    public HealerHatLayer(RenderLayerParent<VillagerRenderState, VillagerModel> renderer, ModelPart root) {
        super(renderer);
        this.model = new ArchivedHealerHatModel(root);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
                       VillagerRenderState state, float yRot, float xRot) {
        VillagerData villagerData = state.getVillagerData();
        // Missing villager data, any other profession, and baby villagers all draw nothing.
        if (villagerData == null
                || !villagerData.profession().is(ModVillagerProfessions.HEALER.getKey())
                || state.isBaby) {
            return;
        }

        // The single model instance is reused for every healer, so it is posed from this frame's
        // state before each submit.
        model.setupAnim(state);
        // A color of -1 is opaque white, so the texture is drawn untinted.
        renderColoredCutoutModel(this.model, HEALER_HAT_TEXTURE, poseStack, submitNodeCollector, lightCoords, state, -1, 4);
    }
}

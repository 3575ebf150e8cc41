/*
 * Draws worn armor on soldier villagers in four passes: head, chest, legs and feet. Each pass uses
 * its own model, built from a separate model root. Items come from the render state, which must
 * also implement SoldierEquipmentRenderState. Each piece is filtered, its model is posed and set
 * for the slot, and it is then passed to the shared equipment renderer with the asset named by the
 * item's equippable component.
 */
package com.callara.soldiersmod.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.callara.soldiersmod.client.model.SoldierChestArmorModel;
import com.callara.soldiersmod.client.renderstate.SoldierEquipmentRenderState;
import com.callara.soldiersmod.villager.ModVillagerProfessions;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

public class SoldierChestArmorLayer extends RenderLayer<VillagerRenderState, VillagerModel> {
    /**
     * There is one model per slot, so the pose and slot visibility set on one piece never carry
     * over to another in the same frame.
     */
    private final SoldierChestArmorModel headModel;
    private final SoldierChestArmorModel chestModel;
    private final SoldierChestArmorModel legsModel;
    private final SoldierChestArmorModel feetModel;
    private final EquipmentLayerRenderer equipmentRenderer;

    public SoldierChestArmorLayer(
            RenderLayerParent<VillagerRenderState, VillagerModel> renderer,
            ModelPart headRoot,
            ModelPart chestRoot,
            ModelPart legsRoot,
            ModelPart feetRoot,
            EquipmentLayerRenderer equipmentRenderer) {
        super(renderer);
        this.headModel = new SoldierChestArmorModel(headRoot);
        this.chestModel = new SoldierChestArmorModel(chestRoot);
        this.legsModel = new SoldierChestArmorModel(legsRoot);
        this.feetModel = new SoldierChestArmorModel(feetRoot);
        this.equipmentRenderer = equipmentRenderer;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
                       VillagerRenderState state, float yRot, float xRot) {
        // Non-soldiers and villagers without data skip all four slots.
        if (state.getVillagerData() == null || !ModVillagerProfessions.isSoldier(state.getVillagerData().profession())) {
            return;
        }

        renderArmorPiece(poseStack, submitNodeCollector, lightCoords, state, EquipmentSlot.HEAD, headModel);
        renderArmorPiece(poseStack, submitNodeCollector, lightCoords, state, EquipmentSlot.CHEST, chestModel);
        renderArmorPiece(poseStack, submitNodeCollector, lightCoords, state, EquipmentSlot.LEGS, legsModel);
        renderArmorPiece(poseStack, submitNodeCollector, lightCoords, state, EquipmentSlot.FEET, feetModel);
    }

    private void renderArmorPiece(
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            int lightCoords,
            VillagerRenderState state,
            EquipmentSlot slot,
            SoldierChestArmorModel model) {
        // The cast throws ClassCastException if the villager render state does not implement this
        // interface.
        ItemStack itemStack = ((SoldierEquipmentRenderState) state).soldiersmod$getEquipment(slot);
        // Skips empty slots and any stack the vanilla armor layer would not draw in this slot,
        // such as a helmet held in the chest slot.
        if (!HumanoidArmorLayer.shouldRender(itemStack, slot)) {
            return;
        }

        Equippable equippable = itemStack.get(DataComponents.EQUIPPABLE);
        // An equippable without an asset id has no textures to draw, and this check also keeps the
        // orElseThrow below from throwing.
        if (equippable == null || equippable.assetId().isEmpty()) {
            return;
        }

        model.setupAnim(state);
        // Visibility is set on every call, after posing and before rendering, because this slot's
        // model instance is shared by every soldier.
        model.setVisibleForSlot(slot);
        // Only the legs slot uses the leggings texture layer; head, chest and feet all use the
        // humanoid layer.
        EquipmentClientInfo.LayerType layerType = slot == EquipmentSlot.LEGS
                ? EquipmentClientInfo.LayerType.HUMANOID_LEGGINGS
                : EquipmentClientInfo.LayerType.HUMANOID;

        this.equipmentRenderer.renderLayers(
                layerType,
                equippable.assetId().orElseThrow(),
                model,
                state,
                itemStack,
                poseStack,
                submitNodeCollector,
                lightCoords,
                state.outlineColor
        );
    }
}

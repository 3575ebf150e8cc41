// Stand-in for Minecraft's equipment layer renderer: submits a model with the asset's layer texture.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.EquipmentAsset;

public class EquipmentLayerRenderer {
    public <S> void renderLayers(EquipmentClientInfo.LayerType layerType, ResourceKey<EquipmentAsset> asset, Model<? super S> model,
                                 S state, ItemStack stack, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                                 int lightCoords, int outlineColor) {
        Identifier id = asset.identifier();
        // Builds one texture path from the asset name and ignores stack and light; Minecraft reads
        // the asset's equipment layers, dyes and trims.
        Identifier texture = Identifier.fromNamespaceAndPath(id.getNamespace(),
                "textures/entity/equipment/" + layerType.getSerializedName() + "/" + id.getPath() + ".png");
        submitNodeCollector.submitModel(model, texture, poseStack, -1, outlineColor);
    }
}

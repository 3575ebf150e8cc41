// Stand-in for Minecraft's entity renderer set-up: layer definitions, renderers, then their layers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityRenderers {
    public static Map<EntityType<?>, EntityRenderer<?, ?>> createEntityRenderers(Consumer<Event> modBusPost) {
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions = new HashMap<>();
        layerDefinitions.put(ModelLayers.VILLAGER, VillagerModel::createBodyModel);
        modBusPost.accept(new EntityRenderersEvent.RegisterLayerDefinitions(layerDefinitions));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityModelSet(layerDefinitions));
        Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
        // Only the villager renderer is built; Minecraft creates one for each registered entity
        // type.
        renderers.put(EntityType.VILLAGER, new VillagerRenderer(context));
        modBusPost.accept(new EntityRenderersEvent.AddLayers(renderers, context));
        return renderers;
    }
}

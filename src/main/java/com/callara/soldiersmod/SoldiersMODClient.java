/*
 * Client-only entry point. The constructor offers a config screen, and the static handlers on the
 * event bus set up the soldier visuals. The handlers register model layer definitions and link the
 * soldier villager menu to its screen. They also append four render layers to the villager
 * renderer. Each layer bakes its model from a layer location registered in
 * registerLayerDefinitions, so a location used in addLayers needs a matching registration there.
 */
package com.callara.soldiersmod;

import com.callara.soldiersmod.client.layer.HealerHatLayer;
import com.callara.soldiersmod.client.layer.SoldierArmsLayer;
import com.callara.soldiersmod.client.layer.SoldierChestArmorLayer;
import com.callara.soldiersmod.client.layer.SoldierItemInHandLayer;
import com.callara.soldiersmod.client.model.ArchivedHealerHatModel;
import com.callara.soldiersmod.client.model.SoldierArmsModel;
import com.callara.soldiersmod.client.model.SoldierChestArmorModel;
import com.callara.soldiersmod.client.screen.SoldierVillagerScreen;
import com.callara.soldiersmod.menu.ModMenus;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = SoldiersMOD.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = SoldiersMOD.MODID, value = Dist.CLIENT)
public class SoldiersMODClient {
    public SoldiersMODClient(ModContainer container) {
        // ConfigurationScreen::new gives the mod list a screen for editing the config registered
        // in the common entry point.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        SoldiersMOD.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Logs the signed-in user's name once during client setup.
        SoldiersMOD.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    @SubscribeEvent
    static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each location is paired with its model factory. bakeLayer looks these same locations up
        // later in addLayers.
        event.registerLayerDefinition(SoldierArmsModel.LAYER_LOCATION, SoldierArmsModel::createLayer);
        event.registerLayerDefinition(SoldierChestArmorModel.LAYER_LOCATION, SoldierChestArmorModel::createLayer);
        event.registerLayerDefinition(ArchivedHealerHatModel.LAYER_LOCATION, ArchivedHealerHatModel::createLayer);
    }

    @SubscribeEvent
    static void registerMenuScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenus.SOLDIER_VILLAGER.get(),
                (menu, inventory, title) -> new SoldierVillagerScreen(menu, inventory, title));
    }

    @SubscribeEvent
    static void addLayers(EntityRenderersEvent.AddLayers event) {
        // getRenderer can return null, and then no layers are added.
        VillagerRenderer renderer = event.getRenderer(EntityType.VILLAGER);
        if (renderer != null) {
            renderer.addLayer(new SoldierArmsLayer(renderer,
                    event.getContext().bakeLayer(SoldierArmsModel.LAYER_LOCATION)));
            // The same location is baked four times, giving the chest armor layer four separate
            // model instances plus the context's equipment renderer.
            renderer.addLayer(new SoldierChestArmorLayer(renderer,
                    event.getContext().bakeLayer(SoldierChestArmorModel.LAYER_LOCATION),
                    event.getContext().bakeLayer(SoldierChestArmorModel.LAYER_LOCATION),
                    event.getContext().bakeLayer(SoldierChestArmorModel.LAYER_LOCATION),
                    event.getContext().bakeLayer(SoldierChestArmorModel.LAYER_LOCATION),
                    event.getContext().getEquipmentRenderer()));
            // This layer gets its own bake of the arms model instead of sharing the instance given
            // to SoldierArmsLayer.
            renderer.addLayer(new SoldierItemInHandLayer(renderer,
                    event.getContext().bakeLayer(SoldierArmsModel.LAYER_LOCATION)));
            // Layers run in the order they are added, so the hat layer is appended after the arms,
            // armor and held-item layers.
            renderer.addLayer(new HealerHatLayer(renderer, event.getContext().bakeLayer(ArchivedHealerHatModel.LAYER_LOCATION)));
        }
    }
}

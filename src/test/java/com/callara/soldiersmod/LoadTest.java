/*
 * Checks after mod loading that every registered holder resolves, that the mode packet is
 * registered for sending to the server, and that the common config uses Config.SPEC. It also
 * checks that a config screen factory is attached, that the villager renderer carries the healer
 * hat as its fourth layer, and that a created villager carries the soldier data type.
 */
package com.callara.soldiersmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callara.soldiersmod.block.ModBlocks;
import com.callara.soldiersmod.client.layer.HealerHatLayer;
import com.callara.soldiersmod.creative.ModCreativeModeTabs;
import com.callara.soldiersmod.item.ModItems;
import com.callara.soldiersmod.menu.ModMenus;
import com.callara.soldiersmod.network.SoldierModePacket;
import com.callara.soldiersmod.poi.ModPoiTypes;
import com.callara.soldiersmod.villager.Ai.ModVillagerActivities;
import com.callara.soldiersmod.villager.ModVillagerProfessions;
import com.callara.soldiersmod.villager.SoldierVillagerData;
import com.callara.soldiersmod.world.attribute.ModEnvironmentAttributes;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

class LoadTest extends SoldiersTestBase {
    @Test
    void loaderBindsEveryHolderAndRegistersTheModsParts() {
        // The list covers seventeen holders: three blocks, four items, the tab, the menu, three
        // POI types, three professions, the follow activity and the environment attribute.
        for (DeferredHolder<?, ?> holder : List.of(ModBlocks.MELEE_GUARD_POINT, ModBlocks.RANGED_GUARD_POINT, ModBlocks.HEALER_POI,
                ModItems.MELEE_GUARD_POINT_ITEM, ModItems.RANGED_GUARD_POINT_ITEM, ModItems.HEALER_POI_ITEM,
                ModItems.SPLASH_CURING_ELIXIR, ModCreativeModeTabs.SOLDIERSMOD_TAB, ModMenus.SOLDIER_VILLAGER,
                ModPoiTypes.MELEE_GUARD_POINT, ModPoiTypes.RANGED_GUARD_POINT, ModPoiTypes.HEALER_POI,
                ModVillagerProfessions.MELEE_SOLDIER, ModVillagerProfessions.RANGED_SOLDIER, ModVillagerProfessions.HEALER,
                ModVillagerActivities.FOLLOW, ModEnvironmentAttributes.SOLDIER_ACTIVITY)) {
            // The holder's id is the failure message, so a failure names the entry that did not
            // bind.
            assertNotNull(holder.get(), holder.getId().toString());
        }
        assertNotNull(PayloadRegistrar.toServer(SoldierModePacket.TYPE));
        // assertSame requires the very same spec object, not an equal one.
        assertSame(Config.SPEC, StandInLoader.container.getConfig(ModConfig.Type.COMMON).orElseThrow().spec());
        assertTrue(StandInLoader.container.getCustomExtension(IConfigScreenFactory.class).isPresent());
        VillagerRenderer renderer = (VillagerRenderer) Minecraft.getInstance().entityRenderers.get(EntityType.VILLAGER);
        // The renderer has four layers, and index 3, the last one, is the healer hat.
        assertEquals(4, renderer.getLayers().size());
        assertInstanceOf(HealerHatLayer.class, renderer.getLayers().get(3));
        // A villager created from the vanilla entity type must also implement SoldierVillagerData.
        assertInstanceOf(SoldierVillagerData.class, EntityType.VILLAGER.create(level));
    }
}

/*
 * Registers one creative tab through a deferred register. The tab is titled by a translation key,
 * uses the melee guard point item as its icon and lists the four mod items in a fixed order.
 * Nothing reaches the game until register attaches the deferred register to the mod event bus.
 */
package com.callara.soldiersmod.creative;

import com.callara.soldiersmod.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "soldiersmod");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SOLDIERSMOD_TAB =
            CREATIVE_MODE_TABS.register("soldiersmod", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.soldiersmod"))
                    .icon(() -> new ItemStack(ModItems.MELEE_GUARD_POINT_ITEM.get()))
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in the order they are accepted here.
                        output.accept(ModItems.MELEE_GUARD_POINT_ITEM.get());
                        output.accept(ModItems.RANGED_GUARD_POINT_ITEM.get());
                        output.accept(ModItems.HEALER_POI_ITEM.get());
                        output.accept(ModItems.SPLASH_CURING_ELIXIR.get());
                    })
                    .build());

    /**
     * Call this once with the mod event bus during startup, or SOLDIERSMOD_TAB never resolves.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}

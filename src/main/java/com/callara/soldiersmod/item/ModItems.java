/*
 * Registers the mod's items through one deferred register: three block items that place the guard
 * point and healer blocks, plus a curing elixir built on the splash potion item. Each holder
 * resolves only after register attaches the register to the mod event bus.
 */
package com.callara.soldiersmod.item;

import com.callara.soldiersmod.block.ModBlocks;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.SplashPotionItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("soldiersmod");

    public static final DeferredItem<BlockItem> MELEE_GUARD_POINT_ITEM = ITEMS.registerSimpleBlockItem(
            "melee_guard_point",
            ModBlocks.MELEE_GUARD_POINT
    );
    public static final DeferredItem<BlockItem> RANGED_GUARD_POINT_ITEM = ITEMS.registerSimpleBlockItem(
            "ranged_guard_point",
            ModBlocks.RANGED_GUARD_POINT
    );
    public static final DeferredItem<BlockItem> HEALER_POI_ITEM = ITEMS.registerSimpleBlockItem(
            "healer_poi",
            ModBlocks.HEALER_POI
    );
    /**
     * Built as a SplashPotionItem so it is thrown like a splash potion. It stacks to one and
     * always shows the enchantment glint.
     */
    public static final DeferredItem<SplashPotionItem> SPLASH_CURING_ELIXIR = ITEMS.registerItem(
            "splash_curing_elixir",
            SplashPotionItem::new,
            properties -> properties
                    .stacksTo(1)
                    .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
    );

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}

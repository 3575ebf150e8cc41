/*
 * Registers the soldier villager menu type in a deferred register under the soldiersmod namespace;
 * register must get the mod event bus so the entry exists before SOLDIER_VILLAGER.get() is called.
 */
package com.callara.soldiersmod.menu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "soldiersmod");

    /**
     * IMenuTypeExtension.create makes the client build each menu through the buffer constructor,
     * so it reads the extra data the server writes.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SoldierVillagerMenu>> SOLDIER_VILLAGER =
            MENUS.register("soldier_villager",
                    () -> IMenuTypeExtension.create(SoldierVillagerMenu::new));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}

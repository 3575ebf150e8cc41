// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        // The open menu is replaced without being closed, whereas Minecraft's openMenu first
        // closes any container other than the inventory.
        containerMenu = menu;
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        extraDataWriter.accept(buffer);
        openClientMenu(menu.getType(), buffer, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    // The integrated client builds its own menu from the buffer and opens the screen registered for the type.
    private <T extends AbstractContainerMenu> void openClientMenu(MenuType<T> type, RegistryFriendlyByteBuf buffer, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        Inventory inventory = minecraft.player.getInventory();
        T menu = type.create(containerCounter, inventory, buffer);
        minecraft.player.containerMenu = menu;
        MenuScreens.create(type, menu, inventory, title).ifPresent(minecraft::setScreen);
    }
}

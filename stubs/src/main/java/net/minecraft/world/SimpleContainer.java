// Stand-in for Minecraft's simple fixed-size container.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        this.items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        setChanged();
    }

    /**
     * The whole stack goes into the first empty slot. Minecraft's addItem first merges into
     * matching stacks and keeps to the stack size limit.
     */
    public ItemStack addItem(ItemStack stack) {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot].isEmpty()) {
                setItem(slot, stack);
                return ItemStack.EMPTY;
            }
        }
        return stack;
    }

    @Override
    public void setChanged() {
    }
}

// Stand-in for Minecraft's player inventory: 36 slots, slot 0 held in the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        // No armour or offhand slots here.
        super(36);
        this.player = player;
    }

    public ItemStack getSelectedItem() {
        return getItem(selected);
    }

    public boolean add(ItemStack stack) {
        return addItem(stack).isEmpty();
    }
}

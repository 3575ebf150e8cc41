// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots and moving stacks between them.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.getCount();
        // The first pass tops up matching stacks, the second fills empty slots.
        for (int pass = 0; pass < 2; pass++) {
            // The empty-slot pass here keeps filling further empty slots while any of the stack is
            // left, whereas Minecraft stops after the first empty slot it fills.
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot slot = slots.get(reverse ? end - 1 - i : start + i);
                ItemStack current = slot.getItem();
                if (current.isEmpty() == (pass == 0) || !slot.mayPlace(stack)
                        || !current.isEmpty() && !ItemStack.isSameItemSameComponents(current, stack)) {
                    continue;
                }
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize(stack) - current.getCount());
                if (moved <= 0) {
                    continue;
                }
                if (current.isEmpty()) {
                    slot.setByPlayer(stack.split(moved));
                } else {
                    current.grow(moved);
                    stack.shrink(moved);
                    slot.setChanged();
                }
            }
        }
        return stack.getCount() != before;
    }
}

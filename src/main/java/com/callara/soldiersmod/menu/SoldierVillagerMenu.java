/*
 * Menu showing a soldier villager's five gear slots above the player's 27 inventory slots and 9
 * hotbar slots. The server builds it from an entity id and takes the mode from the villager. The
 * client builds it from a buffer holding the entity id, then the mode, then the owner name. Gear
 * slots read and write the villager through an inner container. Shift-click moves stacks between
 * the gear block and the player block. The menu stays valid only while the villager lives, is a
 * soldier and is within eight blocks.
 */
package com.callara.soldiersmod.menu;

import com.callara.soldiersmod.villager.ModVillagerProfessions;
import com.callara.soldiersmod.villager.SoldierVillagerData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class SoldierVillagerMenu extends AbstractContainerMenu {
    /**
     * Indices 0 to 4 are gear and every index from 5 up is the player's, a split that
     * quickMoveStack relies on.
     */
    private static final int EQUIPMENT_SLOT_COUNT = 5;

    private final int entityId;
    /**
     * Not final: the server replaces it with the villager's stored mode, and setMode can change it
     * later.
     */
    private int mode;
    private final String ownerName;
    private final @Nullable Villager villager;
    private final Container equipmentContainer;

    /**
     * A null buffer gives id -1, guard mode and an empty owner name. Otherwise the reads must
     * follow the order in which the writer put the fields.
     */
    public SoldierVillagerMenu(int id, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        this(id, inventory, extraData == null ? -1 : extraData.readVarInt(),
                extraData == null ? SoldierVillagerData.MODE_GUARD : extraData.readVarInt(),
                extraData == null ? "" : extraData.readUtf());
    }

    public SoldierVillagerMenu(int id, Inventory inventory, int entityId) {
        this(id, inventory, entityId, SoldierVillagerData.MODE_GUARD, "");
    }

    public SoldierVillagerMenu(int id, Inventory inventory, int entityId, int mode) {
        this(id, inventory, entityId, mode, "");
    }

    public SoldierVillagerMenu(int id, Inventory inventory, int entityId, int mode, String ownerName) {
        super(ModMenus.SOLDIER_VILLAGER.get(), id);
        this.entityId = entityId;
        this.mode = mode;
        this.ownerName = ownerName;

        // If the id names no Villager in this level, villager is null and the container falls back
        // to its own storage.
        Entity entity = inventory.player.level().getEntity(entityId);
        this.villager = entity instanceof Villager foundVillager ? foundVillager : null;
        // Only the server takes the villager's own mode; a client keeps the mode read from the
        // buffer.
        if (!inventory.player.level().isClientSide() && villager instanceof SoldierVillagerData soldierData) {
            this.mode = soldierData.soldiersmod$getMode();
        }
        this.equipmentContainer = new SoldierEquipmentContainer(villager);

        // Slot indices 0 to 4 must follow the order of SLOTS in the container, because index i
        // reads and writes SLOTS[i].
        addSlot(new SoldierEquipmentSlot(equipmentContainer, 0, 7, 8, EquipmentSlot.HEAD, villager));
        addSlot(new SoldierEquipmentSlot(equipmentContainer, 1, 7, 26, EquipmentSlot.CHEST, villager));
        addSlot(new SoldierEquipmentSlot(equipmentContainer, 2, 7, 44, EquipmentSlot.LEGS, villager));
        addSlot(new SoldierEquipmentSlot(equipmentContainer, 3, 7, 62, EquipmentSlot.FEET, villager));
        addSlot(new SoldierEquipmentSlot(equipmentContainer, 4, 77, 62, EquipmentSlot.MAINHAND, villager));

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory indices run 9 to 35; for example, row 1, column 2 gives index 2 +
                // 2*9 = 20 at x 44, y 102.
                addSlot(new Slot(inventory, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (int column = 0; column < 9; column++) {
            // Hotbar indices 0 to 8 share the single row at y 142.
            addSlot(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    public int getEntityId() {
        return entityId;
    }

    public @Nullable Villager getVillager() {
        return villager;
    }

    public int getMode() {
        return mode;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean stillValid(Player player) {
        // 64.0 is a squared distance, so the player must stay within 8 blocks.
        return villager != null
                && villager.isAlive()
                && ModVillagerProfessions.isSoldier(villager.getVillagerData().profession())
                && player.distanceToSqr(villager) <= 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack stack = slot.getItem();
            result = stack.copy();

            // Gear goes to the player slots, filled from the end because the reverse flag is true.
            // Player items try gear slots 0 to 4 in order, and mayPlace there picks the slot that
            // fits.
            if (index < EQUIPMENT_SLOT_COUNT) {
                if (!this.moveItemStackTo(stack, EQUIPMENT_SLOT_COUNT, this.slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(stack, 0, EQUIPMENT_SLOT_COUNT, false)) {
                return ItemStack.EMPTY;
            }

            if (stack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // If no items moved, returning EMPTY tells the caller to stop repeating the
            // shift-click.
            if (stack.getCount() == result.getCount()) {
                return ItemStack.EMPTY;
            }

            slot.onTake(player, stack);
        }
        return result;
    }

    /**
     * View of the villager's gear: slots read and write the villager itself, so menus open on one
     * soldier at once, or gear changed meanwhile, never meet a stale copy.
     */
    private static class SoldierEquipmentContainer extends SimpleContainer {
        /**
         * Entry i is the gear slot behind container index i, in the same order as the slots added
         * in the menu constructor.
         */
        private static final EquipmentSlot[] SLOTS = {
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET,
                EquipmentSlot.MAINHAND
        };

        private final @Nullable Villager villager;

        SoldierEquipmentContainer(@Nullable Villager villager) {
            super(EQUIPMENT_SLOT_COUNT);
            this.villager = villager;
        }

        @Override
        public ItemStack getItem(int index) {
            // With no villager the container keeps its own five stacks, so the menu works as plain
            // storage.
            return villager == null ? super.getItem(index) : villager.getItemBySlot(SLOTS[index]);
        }

        @Override
        public void setItem(int index, ItemStack stack) {
            if (villager == null) {
                super.setItem(index, stack);
                return;
            }

            villager.setItemSlot(SLOTS[index], stack);
            // A drop chance of zero keeps gear placed through this menu out of the villager's
            // death drops.
            villager.setDropChance(SLOTS[index], 0.0F);
            setChanged();
        }

        @Override
        public ItemStack removeItem(int index, int count) {
            // split takes up to count items off the stack that getItem returns and hands them back
            // as a new stack.
            ItemStack taken = getItem(index).split(count);
            setChanged();
            return taken;
        }
    }
}

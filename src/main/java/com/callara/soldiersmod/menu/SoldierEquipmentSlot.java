/*
 * Limits one gear slot of the soldier menu to items that fit it, one item at a time. A ranged
 * soldier's main hand takes only bows. Any other main hand takes any non-bow item whose main-hand
 * attack damage is above zero. Armor slots follow each item's equippable slot.
 */
package com.callara.soldiersmod.menu;

import com.callara.soldiersmod.villager.ModVillagerProfessions;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.Equippable;

import org.jspecify.annotations.Nullable;

public class SoldierEquipmentSlot extends Slot {
    private final EquipmentSlot equipmentSlot;
    private final @Nullable Villager villager;

    public SoldierEquipmentSlot(Container container, int slot, int x, int y, EquipmentSlot equipmentSlot) {
        // Without a villager, the main-hand slot always uses the melee rule below.
        this(container, slot, x, y, equipmentSlot, null);
    }

    public SoldierEquipmentSlot(Container container, int slot, int x, int y, EquipmentSlot equipmentSlot, @Nullable Villager villager) {
        super(container, slot, x, y);
        this.equipmentSlot = equipmentSlot;
        this.villager = villager;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            if (villager != null && villager.getVillagerData().profession().is(ModVillagerProfessions.RANGED_SOLDIER.getKey())) {
                return stack.is(Items.BOW);
            }

            // compute starts from 0.0 and applies the stack's main-hand attack damage modifiers,
            // so an item with no such modifier gives 0.0 and is refused.
            return !stack.is(Items.BOW)
                    && stack.getAttributeModifiers().compute(Attributes.ATTACK_DAMAGE, 0.0, EquipmentSlot.MAINHAND) > 0.0;
        }

        // A stack without an equippable component is refused, as is one whose component names a
        // different slot.
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.slot() == equipmentSlot;
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }
}

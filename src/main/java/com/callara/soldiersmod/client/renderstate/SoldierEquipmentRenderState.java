/*
 * Declares settable per-slot equipment stacks that a render state carries from the entity into
 * rendering.
 */
package com.callara.soldiersmod.client.renderstate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public interface SoldierEquipmentRenderState {
    ItemStack soldiersmod$getEquipment(EquipmentSlot slot);

    void soldiersmod$setEquipment(EquipmentSlot slot, ItemStack stack);
}

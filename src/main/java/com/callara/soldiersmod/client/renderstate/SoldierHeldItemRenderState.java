/*
 * Adds right-hand item data to a render state: the prepared item render state, the raw stack,
 * swing progress, item-use ticks and an aggressive flag. The item render state only has a getter;
 * the other four have setters.
 */
package com.callara.soldiersmod.client.renderstate;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

public interface SoldierHeldItemRenderState {
    ItemStackRenderState soldiersmod$getRightHandItemState();

    ItemStack soldiersmod$getRightHandItemStack();

    void soldiersmod$setRightHandItemStack(ItemStack stack);

    float soldiersmod$getAttackAnim();

    void soldiersmod$setAttackAnim(float attackAnim);

    float soldiersmod$getTicksUsingItem();

    void soldiersmod$setTicksUsingItem(float ticks);

    boolean soldiersmod$isAggressive();

    void soldiersmod$setAggressive(boolean aggressive);
}

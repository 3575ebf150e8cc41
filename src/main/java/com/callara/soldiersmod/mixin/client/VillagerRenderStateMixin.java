/*
 * Adds soldier data to each villager render state: four armor stacks keyed by equipment slot, plus
 * a held right-hand item with its baked item render state, swing progress, item-use ticks and an
 * aggressive flag. The values are written while the renderer extracts state and are read back
 * through the two soldier render state interfaces when drawing. Stacks start empty, numbers at
 * zero and the flag false, so a state that was never filled shows no extra gear.
 */
package com.callara.soldiersmod.mixin.client;

import com.callara.soldiersmod.client.renderstate.SoldierEquipmentRenderState;
import com.callara.soldiersmod.client.renderstate.SoldierHeldItemRenderState;

import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(VillagerRenderState.class)
public class VillagerRenderStateMixin implements SoldierEquipmentRenderState, SoldierHeldItemRenderState {

    @Unique private ItemStack soldiersmod$headEquipment = ItemStack.EMPTY;
    @Unique private ItemStack soldiersmod$chestEquipment = ItemStack.EMPTY;
    @Unique private ItemStack soldiersmod$legsEquipment = ItemStack.EMPTY;
    @Unique private ItemStack soldiersmod$feetEquipment = ItemStack.EMPTY;

    @Override
    public ItemStack soldiersmod$getEquipment(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> soldiersmod$headEquipment;
            case CHEST -> soldiersmod$chestEquipment;
            case LEGS -> soldiersmod$legsEquipment;
            case FEET -> soldiersmod$feetEquipment;
            // Hands and every non-armor slot have no storage here, so reading them always gives an
            // empty stack.
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void soldiersmod$setEquipment(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case HEAD -> soldiersmod$headEquipment = stack;
            case CHEST -> soldiersmod$chestEquipment = stack;
            case LEGS -> soldiersmod$legsEquipment = stack;
            case FEET -> soldiersmod$feetEquipment = stack;
            // Writes to slots other than the four armor slots are dropped silently, which matches
            // the empty stack the getter returns for them.
            default -> {}
        }
    }

    /**
     * One instance lives as long as the render state and is filled in place by the item model
     * resolver; with no setter, callers must update it rather than replace it.
     */
    @Unique private final ItemStackRenderState soldiersmod$rightHandItemState = new ItemStackRenderState();
    @Unique private ItemStack soldiersmod$rightHandItemStack = ItemStack.EMPTY;
    /**
     * Swing progress already sampled at the frame's partial tick, stored as given.
     */
    @Unique private float soldiersmod$attackAnim;
    /**
     * Item-use ticks sampled at the partial tick, so the value can be fractional.
     */
    @Unique private float soldiersmod$ticksUsingItem;
    @Unique private boolean soldiersmod$aggressive;

    @Override
    public ItemStackRenderState soldiersmod$getRightHandItemState() {
        return soldiersmod$rightHandItemState;
    }

    @Override
    public ItemStack soldiersmod$getRightHandItemStack() {
        return soldiersmod$rightHandItemStack;
    }

    @Override
    public void soldiersmod$setRightHandItemStack(ItemStack stack) {
        this.soldiersmod$rightHandItemStack = stack;
    }

    @Override
    public float soldiersmod$getAttackAnim() {
        return soldiersmod$attackAnim;
    }

    @Override
    public void soldiersmod$setAttackAnim(float attackAnim) {
        this.soldiersmod$attackAnim = attackAnim;
    }

    @Override
    public float soldiersmod$getTicksUsingItem() {
        return soldiersmod$ticksUsingItem;
    }

    @Override
    public void soldiersmod$setTicksUsingItem(float ticksUsingItem) {
        this.soldiersmod$ticksUsingItem = ticksUsingItem;
    }

    @Override
    public boolean soldiersmod$isAggressive() {
        return soldiersmod$aggressive;
    }

    @Override
    public void soldiersmod$setAggressive(boolean aggressive) {
        this.soldiersmod$aggressive = aggressive;
    }
}

/*
 * Copies a villager's armor and held-item data into its render state once vanilla extraction has
 * finished, so drawing code reads snapshots instead of the live entity. The four armor stacks and
 * the main-hand stack are copied, swing and item-use values are sampled at the frame's partial
 * tick, and the renderer's own resolver bakes the main-hand model for third-person right-hand
 * display.
 */
package com.callara.soldiersmod.mixin.client;

import com.callara.soldiersmod.client.renderstate.SoldierEquipmentRenderState;
import com.callara.soldiersmod.client.renderstate.SoldierHeldItemRenderState;

import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(VillagerRenderer.class)
public class VillagerRendererMixin {

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void soldiersmod$extractEquipment(Villager entity,
            VillagerRenderState state, float partialTicks, CallbackInfo ci) {

        SoldierEquipmentRenderState eqState = (SoldierEquipmentRenderState) state;
        // All four slots are written on every call, empty ones included, so gear removed since the
        // last frame is cleared rather than left behind.
        eqState.soldiersmod$setEquipment(EquipmentSlot.HEAD, entity.getItemBySlot(EquipmentSlot.HEAD).copy());
        eqState.soldiersmod$setEquipment(EquipmentSlot.CHEST, entity.getItemBySlot(EquipmentSlot.CHEST).copy());
        eqState.soldiersmod$setEquipment(EquipmentSlot.LEGS, entity.getItemBySlot(EquipmentSlot.LEGS).copy());
        eqState.soldiersmod$setEquipment(EquipmentSlot.FEET, entity.getItemBySlot(EquipmentSlot.FEET).copy());

        SoldierHeldItemRenderState heldState = (SoldierHeldItemRenderState) state;
        ItemStack mainHand = entity.getMainHandItem();
        // The stored stack is a copy, while the resolver call below reads the live main-hand stack
        // directly.
        heldState.soldiersmod$setRightHandItemStack(mainHand.copy());
        heldState.soldiersmod$setAttackAnim(entity.getAttackAnim(partialTicks));
        heldState.soldiersmod$setTicksUsingItem(entity.getTicksUsingItem(partialTicks));
        // The renderer's own item model resolver fills the held item state for the right hand
        ((LivingEntityRendererAccessor)(Object) this).soldiersmod$getItemModelResolver()
                .updateForLiving(heldState.soldiersmod$getRightHandItemState(),
                        mainHand,
                        ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                        entity);
        heldState.soldiersmod$setAggressive(entity.isAggressive());
    }

}

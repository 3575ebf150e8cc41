/*
 * After vanilla animation setup, hides the villager model's arms for soldier professions and shows
 * them for every other villager.
 */
package com.callara.soldiersmod.mixin;

import com.callara.soldiersmod.villager.ModVillagerProfessions;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(VillagerModel.class)
public class VillagerModelMixin {

    @Shadow
    @Final
    private ModelPart arms;

    /**
     * The flag is set on every call in both directions because the arms part keeps its state
     * between renders; render states without villager data show the arms.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void soldiersmod$hideArms(VillagerRenderState state, CallbackInfo ci) {
        if (state.getVillagerData() == null) {
            this.arms.visible = true;
            return;
        }

        boolean isSoldier = ModVillagerProfessions.isSoldier(state.getVillagerData().profession());

        // Soldier Villagerの場合だけ腕は表示しない
        // 通常Villagerでは元の腕を表示する
        this.arms.visible = !isSoldier;
    }
}

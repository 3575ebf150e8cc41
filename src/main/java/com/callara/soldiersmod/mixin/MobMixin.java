package com.callara.soldiersmod.mixin;

import com.callara.soldiersmod.villager.ModVillagerProfessions;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.villager.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public class MobMixin {

    /**
     * Runs after every mob tick; only melee soldier villagers get the extra swing-time update,
     * other professions are untouched.
     */
    @Inject(method = "aiStep", at = @At("TAIL"))
    private void soldiersmod$updateSoldierSwingTime(CallbackInfo ci) {
        if ((Object) this instanceof Villager villager
                && villager.getVillagerData().profession().is(ModVillagerProfessions.MELEE_SOLDIER.getKey())) {
            ((LivingEntityAccessor) this).soldiersmod$updateSwingTime();
        }
    }
}

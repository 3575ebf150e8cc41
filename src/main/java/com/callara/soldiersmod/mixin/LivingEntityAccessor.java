/*
 * Mixin accessor exposing LivingEntity's brain field as a setter and its updateSwingTime method as
 * a callable. MobMixin uses the latter to advance melee soldiers' swing time.
 */
package com.callara.soldiersmod.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {

    @Accessor("brain")
    void soldiersmod$setBrain(Brain<?> brain);

    @Invoker("updateSwingTime")
    void soldiersmod$updateSwingTime();
}

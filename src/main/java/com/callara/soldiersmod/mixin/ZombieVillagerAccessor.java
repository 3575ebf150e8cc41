/*
 * Exposes the zombie villager's private conversion start, taking the starting player's UUID and
 * the conversion time.
 */
package com.callara.soldiersmod.mixin;

import java.util.UUID;

import net.minecraft.world.entity.monster.zombie.ZombieVillager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ZombieVillager.class)
public interface ZombieVillagerAccessor {

    @Invoker("startConverting")
    void soldiersmod$startConverting(UUID conversionStarter, int conversionTime);
}

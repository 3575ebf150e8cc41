/*
 * Mixin accessor that adds a setter for AbstractVillager's offers field, so code can replace a
 * villager's trade list.
 */
package com.callara.soldiersmod.mixin;

import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractVillager.class)
public interface AbstractVillagerAccessor {
    @Accessor("offers")
    void soldiersmod$setOffers(MerchantOffers offers);
}

/*
 * Exposes the item model resolver field of each living-entity renderer, so mixin code on villager
 * renderers can fill held-item render states with it.
 */
package com.callara.soldiersmod.mixin.client;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntityRenderer.class)
public interface LivingEntityRendererAccessor {
    @Accessor("itemModelResolver")
    ItemModelResolver soldiersmod$getItemModelResolver();
}

// Stand-in for Minecraft's vanilla potions, registered in the potion registry.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Potions {
    /**
     * Holds no effects; Minecraft's healing potion gives instant health.
     */
    public static final Holder<Potion> HEALING = BuiltInRegistries.POTION.register(
            ResourceKey.create(Registries.POTION, Identifier.withDefaultNamespace("healing")), new Potion());
}

// Stand-in for Minecraft's projectile weapon item: lets a weapon swap the arrow it fires.
package net.minecraft.world.item;

import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Item.Properties properties) {
        super(properties);
    }

    public AbstractArrow customArrow(AbstractArrow arrow, ItemStack projectileStack, ItemStack weaponStack) {
        return arrow;
    }
}

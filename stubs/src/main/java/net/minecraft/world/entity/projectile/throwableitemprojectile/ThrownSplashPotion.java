// Stand-in for Minecraft's thrown splash potion: on impact, healing heals (and harms undead) around it.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ThrownSplashPotion extends Projectile {
    private ItemStack item = ItemStack.EMPTY;

    public ThrownSplashPotion(EntityType<? extends ThrownSplashPotion> type, Level level) {
        super(type, level);
    }

    public ThrownSplashPotion(Level level, LivingEntity owner, ItemStack item) {
        this(EntityType.SPLASH_POTION, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        this.item = item.copy();
    }

    public ItemStack getItem() {
        return item;
    }

    @Override
    protected void onHit(ServerLevel level, HitResult hitResult) {
        PotionContents contents = item.get(DataComponents.POTION_CONTENTS);
        // Only the healing potion does anything here, at full strength for everyone within 4
        // blocks, whereas Minecraft applies any potion's effects and scales them by distance.
        if (contents != null && contents.is(Potions.HEALING)) {
            Vec3 center = hitResult.getLocation();
            for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, new AABB(center, center).inflate(4.0, 2.0, 4.0),
                    candidate -> candidate.isAlive() && candidate.distanceToSqr(center) <= 16.0)) {
                if (entity.isInvertedHealAndHarm()) {
                    entity.hurtServer(level, level.damageSources().indirectMagic(this, getOwner()), 6.0F);
                } else {
                    entity.heal(4.0F);
                }
            }
        }
        discard();
    }
}

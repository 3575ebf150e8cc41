// Stand-in for Minecraft's arrow base: hurts what it hits with its base damage, then goes away.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public double getBaseDamage() {
        return baseDamage;
    }

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    @Override
    protected void onHit(ServerLevel level, HitResult hitResult) {
        if (hitResult instanceof EntityHitResult entityHitResult) {
            // Damage is the base damage alone, whereas Minecraft multiplies it by speed and rounds
            // up, and leaves arrows stuck in blocks.
            entityHitResult.getEntity().hurtServer(level, level.damageSources().arrow(this, getOwner()), (float) baseDamage);
        }
        discard();
    }
}

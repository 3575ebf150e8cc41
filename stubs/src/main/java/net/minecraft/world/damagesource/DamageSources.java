// Stand-in for Minecraft's damage source factory.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

import org.jspecify.annotations.Nullable;

/**
 * Kinds are plain strings here, whereas Minecraft's sources carry a registered damage type.
 */
public class DamageSources {
    public DamageSource mobAttack(LivingEntity attacker) {
        return new DamageSource("mob", attacker, attacker);
    }

    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) {
        return new DamageSource("arrow", arrow, owner);
    }

    public DamageSource indirectMagic(Entity source, @Nullable Entity owner) {
        return new DamageSource("indirectMagic", source, owner);
    }

    public DamageSource generic() {
        return new DamageSource("generic", null, null);
    }
}

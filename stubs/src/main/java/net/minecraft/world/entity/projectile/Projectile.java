// Stand-in for Minecraft's projectile: owner, aimed launch, flight with drag and gravity, and hits.
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

import org.jspecify.annotations.Nullable;

public abstract class Projectile extends Entity {
    private static final double DRAG = 0.99;
    private static final double GRAVITY = 0.05;
    private @Nullable Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
    }

    public @Nullable Entity getOwner() {
        return owner;
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        // Spread here is Gaussian with a factor of 0.0075, whereas current Minecraft draws a
        // triangle spread of 0.0172275 times the inaccuracy.
        double spread = 0.0075 * inaccuracy;
        Vec3 movement = new Vec3(x, y, z).normalize()
                .add(random.nextGaussian() * spread, random.nextGaussian() * spread, random.nextGaussian() * spread)
                .scale(velocity);
        setDeltaMovement(movement);
        setYRot((float) Math.toDegrees(Math.atan2(-movement.x, movement.z)));
        setXRot((float) -Math.toDegrees(Math.atan2(movement.y, movement.horizontalDistance())));
    }

    public static <P extends Projectile> P spawnProjectileUsingShoot(P projectile, ServerLevel level, ItemStack projectileStack,
            double x, double y, double z, float velocity, float inaccuracy) {
        projectile.shoot(x, y, z, velocity, inaccuracy);
        // Unlike Minecraft, the stack is not used for on-spawn effects after the projectile is
        // added.
        level.addFreshEntity(projectile);
        return projectile;
    }

    public static <T extends Projectile> T spawnProjectileUsingShoot(ProjectileFactory<T> factory, ServerLevel level, ItemStack projectileStack,
            LivingEntity owner, double x, double y, double z, float velocity, float inaccuracy) {
        return spawnProjectileUsingShoot(factory.create(level, owner, projectileStack), level, projectileStack, x, y, z, velocity, inaccuracy);
    }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel level) || isRemoved()) {
            return;
        }
        Vec3 from = position();
        Vec3 movement = getDeltaMovement();
        Vec3 to = from.add(movement);
        HitResult hitResult = findHit(level, from, to);
        setPos(to);
        // One drag of 0.99 and gravity of 0.05 apply to every projectile here, and only on the
        // server, whereas Minecraft sets these per projectile kind and also slows projectiles in
        // water.
        setDeltaMovement(movement.scale(DRAG).add(0.0, -GRAVITY, 0.0));
        if (hitResult != null && !NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hitResult)).isCanceled()) {
            onHit(level, hitResult);
        }
    }

    private @Nullable HitResult findHit(ServerLevel level, Vec3 from, Vec3 to) {
        Vec3 movement = to.subtract(from);
        LivingEntity hitEntity = null;
        Vec3 hitLocation = null;
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().expandTowards(movement).inflate(1.0),
                candidate -> candidate != owner && candidate.isAlive())) {
            Optional<Vec3> clip = entity.getBoundingBox().inflate(0.3).clip(from, to);
            if (clip.isPresent() && (hitLocation == null || from.distanceToSqr(clip.get()) < from.distanceToSqr(hitLocation))) {
                hitEntity = entity;
                hitLocation = clip.get();
            }
        }
        if (hitEntity != null) {
            return new EntityHitResult(hitEntity, hitLocation);
        }
        // Only the block at the end of the step is checked, unlike Minecraft's ray trace along the
        // whole path, so a fast projectile can pass through thin blocks.
        BlockPos pos = BlockPos.containing(to.x, to.y, to.z);
        if (level.getBlockState(pos).isAir()) {
            return null;
        }
        Direction face = Math.abs(movement.y) >= Math.max(Math.abs(movement.x), Math.abs(movement.z))
                ? (movement.y > 0.0 ? Direction.DOWN : Direction.UP)
                : Math.abs(movement.x) >= Math.abs(movement.z)
                        ? (movement.x > 0.0 ? Direction.WEST : Direction.EAST)
                        : (movement.z > 0.0 ? Direction.NORTH : Direction.SOUTH);
        return new BlockHitResult(to, face, pos);
    }

    protected abstract void onHit(ServerLevel level, HitResult hitResult);

    @FunctionalInterface
    public interface ProjectileFactory<T extends Projectile> {
        T create(ServerLevel level, LivingEntity owner, ItemStack projectileStack);
    }
}

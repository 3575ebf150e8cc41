/*
 * Villager brain behavior that picks a target and either throws a splash potion at it or moves
 * first. A healthy look target that still qualifies wins; otherwise the closest visible entity is
 * chosen by priority. A max-level healer walks toward a zombie villager and throws a curing
 * elixir. The healer moves next to wounded allies before throwing healing. For targets with
 * inverted heal and harm, it backs away while throwing. Throws are rate-limited by a game-time
 * cooldown captured in the built behavior.
 */
package com.callara.soldiersmod.villager.Ai;

import com.callara.soldiersmod.item.ModItems;

import java.util.Optional;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.NearestVisibleLivingEntities;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.Vec3;

public class ModHealerThrowHealingPotionAtLookTarget {
    /**
     * All range constants are squared distances, so they compare directly with distanceToSqr and
     * need no square root. For example, 144 means 12 blocks.
     */
    private static final double MAX_THROW_DISTANCE_SQR = 12.0 * 12.0;
    private static final double HEAL_THROW_DISTANCE_SQR = 3.0 * 3.0;
    private static final double CURE_THROW_DISTANCE_SQR = 7.0 * 7.0;
    private static final double FLEE_DISTANCE_SQR = 7.0 * 7.0;
    private static final float THROW_POWER_NEAR = 0.45F;
    private static final float THROW_POWER_FAR = 0.75F;
    /**
     * At 20 ticks per second this is three seconds between throws.
     */
    private static final long THROW_COOLDOWN_TICKS = 60L;

    /**
     * Each call returns a behavior with its own cooldown array, so behaviors from separate calls
     * never share a cooldown.
     */
    public static BehaviorControl<Villager> create() {
        // Game time of the next allowed throw, shared by every run of this behavior instance
        final long[] nextThrowGameTime = new long[] {0L};

        return BehaviorBuilder.create(context -> context.group(
                context.registered(MemoryModuleType.LOOK_TARGET),
                context.registered(MemoryModuleType.WALK_TARGET),
                context.present(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES)
        ).apply(context, (lookTarget, walkTarget, visibleEntities) -> (level, healer, gameTime) -> {
            // If the look tracker is not an entity, or not a living one, the mapper returns null
            // and Optional.map turns that into empty. An existing look target that fails
            // canThrowAt is replaced by a fresh search over the visible entities.
            LivingEntity target = context.tryGet(lookTarget)
                    .map(ModHealerThrowHealingPotionAtLookTarget::soldiersmod$getLookTarget)
                    .filter(candidate -> soldiersmod$canThrowAt(healer, candidate))
                    .orElseGet(() -> soldiersmod$findTarget(healer, context.get(visibleEntities)).orElse(null));

            if (target == null) {
                return false;
            }

            // The look target is set before any branch, so the healer faces the target even when
            // it only walks or is cooling down.
            lookTarget.set(new EntityTracker(target, true));
            // This check comes before the inverted heal and harm branch, so a curable zombie
            // villager always takes the curing path.
            boolean shouldCureZombieVillager = soldiersmod$shouldCureZombieVillager(healer, target);
            if (shouldCureZombieVillager) {
                if (healer.distanceToSqr(target) > CURE_THROW_DISTANCE_SQR) {
                    walkTarget.set(new WalkTarget(new EntityTracker(target, false), 0.6F, 2));
                    // Approaching returns true without starting the cooldown, so the throw happens
                    // on a later tick once within 7 blocks.
                    return true;
                }
            } else if (target.isInvertedHealAndHarm()) {
                // Within 7 blocks the healer is given a flee destination up to 8 blocks
                // horizontally and 4 vertically away. It does not return, so it still throws this
                // tick if the cooldown allows. If no position is found, it stays put and throws.
                if (healer.distanceToSqr(target) <= FLEE_DISTANCE_SQR) {
                    Vec3 fleePosition = DefaultRandomPos.getPosAway(healer, 8, 4, target.position());
                    if (fleePosition != null) {
                        walkTarget.set(new WalkTarget(fleePosition, 0.75F, 0));
                    }
                }
            } else if (healer.distanceToSqr(target) > HEAL_THROW_DISTANCE_SQR) {
                walkTarget.set(new WalkTarget(new EntityTracker(target, false), 0.6F, 2));
                return true;
            }

            // Cooldown is checked only after the movement steps, so walking and fleeing continue
            // while a throw is pending.
            if (gameTime < nextThrowGameTime[0]) {
                return false;
            }

            if (shouldCureZombieVillager) {
                soldiersmod$throwPotion(level, healer, target, new ItemStack(ModItems.SPLASH_CURING_ELIXIR.get()), true);
            } else {
                soldiersmod$throwPotion(
                        level,
                        healer,
                        target,
                        PotionContents.createItemStack(Items.SPLASH_POTION, Potions.HEALING),
                        !target.isInvertedHealAndHarm()
                );
            }
            // For example, a throw at game time 1000 blocks the next one until 1060.
            nextThrowGameTime[0] = gameTime + THROW_COOLDOWN_TICKS;
            return true;
        }));
    }

    /**
     * The order sets priority. The closest qualifying wounded villager, iron golem or player comes
     * first. Next comes a curable zombie villager, which needs a max-level healer. Last is any
     * inverted heal and harm target. Each candidate must also pass canThrowAt.
     */
    private static Optional<LivingEntity> soldiersmod$findTarget(
            Villager healer,
            NearestVisibleLivingEntities visibleEntities
    ) {
        Optional<LivingEntity> woundedAlly = visibleEntities.findClosest(
                entity -> soldiersmod$isWoundedAlly(entity) && soldiersmod$canThrowAt(healer, entity)
        );
        if (woundedAlly.isPresent()) {
            return woundedAlly;
        }

        Optional<LivingEntity> curableZombieVillager = visibleEntities.findClosest(
                entity -> soldiersmod$shouldCureZombieVillager(healer, entity)
                        && soldiersmod$canThrowAt(healer, entity)
        );
        if (curableZombieVillager.isPresent()) {
            return curableZombieVillager;
        }

        return visibleEntities.findClosest(
                entity -> entity.isInvertedHealAndHarm() && soldiersmod$canThrowAt(healer, entity)
        );
    }

    private static LivingEntity soldiersmod$getLookTarget(PositionTracker tracker) {
        if (tracker instanceof EntityTracker entityTracker) {
            Entity entity = entityTracker.getEntity();
            return entity instanceof LivingEntity livingEntity ? livingEntity : null;
        }
        return null;
    }

    /**
     * Rejects the healer itself, dead targets and targets in another level. It also rejects
     * targets beyond 12 blocks or out of line of sight. Inverted targets then pass at any health.
     * Everyone else must be a wounded ally.
     */
    private static boolean soldiersmod$canThrowAt(Villager healer, LivingEntity target) {
        if (target == healer || !target.isAlive() || target.level() != healer.level()) {
            return false;
        }

        if (healer.distanceToSqr(target) > MAX_THROW_DISTANCE_SQR || !healer.hasLineOfSight(target)) {
            return false;
        }

        if (target.isInvertedHealAndHarm()) {
            return true;
        }

        return target.getHealth() < target.getMaxHealth() && soldiersmod$isWoundedAlly(target);
    }

    private static boolean soldiersmod$isWoundedAlly(LivingEntity target) {
        return target.getHealth() < target.getMaxHealth()
                && (target instanceof Villager
                || target instanceof IronGolem
                || target instanceof Player);
    }

    private static boolean soldiersmod$shouldCureZombieVillager(Villager healer, LivingEntity target) {
        // Only healers at the maximum villager level cure. Lower levels never choose this path.
        return healer.getVillagerData().level() >= VillagerData.MAX_VILLAGER_LEVEL && target instanceof ZombieVillager;
    }

    /**
     * Aiming at the feet sends the velocity toward the target's base for a splash at its feet.
     * Otherwise it aims from the healer's mid-height toward the target's mid-height.
     */
    private static void soldiersmod$throwPotion(ServerLevel level, Villager healer, LivingEntity target, ItemStack stack, boolean aimAtFeet) {
        Vec3 aim = aimAtFeet ? target.position() : target.getEyePosition();
        healer.lookAt(EntityAnchorArgument.Anchor.EYES, aim);

        double x = target.getX() - healer.getX();
        double z = target.getZ() - healer.getZ();
        double horizontal = Math.sqrt(x * x + z * z);
        double y = (aimAtFeet ? target.getY() : target.getY(0.5)) - healer.getY(0.5);
        // Targets within 2 horizontal blocks get the weaker throw so the potion does not
        // overshoot.
        float power = horizontal <= 2.0 ? THROW_POWER_NEAR : THROW_POWER_FAR;

        Projectile.spawnProjectileUsingShoot(
                (serverLevel, owner, projectileStack) -> new ThrownSplashPotion(serverLevel, owner, projectileStack),
                level,
                stack,
                healer,
                x,
                aimAtFeet ? y : y + horizontal * 0.2,
                z,
                power,
                8.0F
        );

        if (!healer.isSilent()) {
            // Pitch is randomized between 0.8 and 1.2.
            level.playSound(null, healer.getX(), healer.getY(), healer.getZ(),
                    SoundEvents.SPLASH_POTION_THROW, healer.getSoundSource(), 1.0F, 0.8F + healer.getRandom().nextFloat() * 0.4F);
        }
    }
}

// Stand-in for Minecraft's villager behaviour packages: walking, looking, taking a job site and sleeping.
package net.minecraft.world.entity.ai.behavior;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;

import org.jspecify.annotations.Nullable;

public final class VillagerGoalPackages {
    private static final String ACQUIRABLE_JOB_SITE_TAG = "data/minecraft/tags/point_of_interest_type/acquirable_job_site.json";
    private static final int JOB_SITE_SEARCH_RANGE = 48;
    private static @Nullable Set<Identifier> acquirableJobSites;

    private VillagerGoalPackages() {
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getCorePackage(Holder<VillagerProfession> profession, float speedModifier) {
        // Only these four behaviours make up the core package here, far fewer than in the game,
        // whose core package also swims, opens doors and heads to work sites.
        return ImmutableList.of(
                Pair.of(0, wakeUpUnlessResting()),
                Pair.of(0, takeJobSite()),
                Pair.of(10, lookAtLookTarget()),
                Pair.of(10, walkToWalkTarget()));
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getWorkPackage(Holder<VillagerProfession> profession, float speedModifier) {
        // This package and every other one below except rest are empty here, so a villager does
        // nothing in those activities, unlike the game, which gives each activity its own
        // behaviours.
        return ImmutableList.of();
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getPlayPackage(float speedModifier) {
        return ImmutableList.of();
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getMeetPackage(float speedModifier) {
        return ImmutableList.of();
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getRestPackage(float speedModifier) {
        // Sleeps where the villager stands, with no bed to find or walk to, unlike the game's rest
        // package.
        return ImmutableList.of(Pair.of(0, sleepWhereStanding()));
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getIdlePackage(float speedModifier) {
        return ImmutableList.of();
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getPanicPackage(float speedModifier) {
        return ImmutableList.of();
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getPreRaidPackage(float speedModifier) {
        return ImmutableList.of();
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getRaidPackage(float speedModifier) {
        return ImmutableList.of();
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getHidePackage(float speedModifier) {
        return ImmutableList.of();
    }

    private static OneShot<Mob> walkToWalkTarget() {
        return BehaviorBuilder.create(context -> context.group(context.present(MemoryModuleType.WALK_TARGET))
                .apply(context, walkTarget -> (level, mob, gameTime) -> {
                    WalkTarget target = context.get(walkTarget);
                    if (target.getTarget() instanceof EntityTracker tracker && !tracker.getEntity().isAlive()) {
                        walkTarget.erase();
                        return false;
                    }
                    if (!hasArrived(mob, target)) {
                        if (mob.isSleeping()) {
                            return false;
                        }
                        // Moves straight at the target with no path search, unlike the game, which
                        // walks along a computed path.
                        mob.moveTowards(target.getTarget().currentPosition(), mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * target.getSpeedModifier());
                    }
                    if (hasArrived(mob, target)) {
                        walkTarget.erase();
                    }
                    return true;
                }));
    }

    private static boolean hasArrived(Mob mob, WalkTarget target) {
        BlockPos from = mob.blockPosition();
        BlockPos to = target.getTarget().currentBlockPosition();
        return Math.abs(from.getX() - to.getX()) + Math.abs(from.getY() - to.getY()) + Math.abs(from.getZ() - to.getZ()) <= target.getCloseEnoughDist();
    }

    private static OneShot<LivingEntity> lookAtLookTarget() {
        return BehaviorBuilder.create(context -> context.group(context.present(MemoryModuleType.LOOK_TARGET))
                .apply(context, lookTarget -> (level, entity, gameTime) -> {
                    PositionTracker target = context.get(lookTarget);
                    if (target instanceof EntityTracker tracker && !tracker.getEntity().isAlive()) {
                        lookTarget.erase();
                        return false;
                    }
                    // Turns to the target at once, where the game turns through the look control
                    // over several ticks.
                    entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.currentPosition());
                    return true;
                }));
    }

    private static OneShot<Villager> takeJobSite() {
        return BehaviorBuilder.create(context -> context.group(context.absent(MemoryModuleType.JOB_SITE))
                .apply(context, jobSite -> (level, villager, gameTime) -> {
                    if (villager.isBaby() || !villager.getVillagerData().profession().is(VillagerProfession.NONE)) {
                        return false;
                    }
                    PoiManager poiManager = level.getPoiManager();
                    // Claims the nearest free site within 48 blocks and sets the profession at
                    // once, whereas in the game the villager must first walk to the site.
                    Optional<BlockPos> site = poiManager.findClosestFree(VillagerGoalPackages::isAcquirableJobSite, villager.blockPosition(), JOB_SITE_SEARCH_RANGE);
                    if (site.isEmpty()) {
                        return false;
                    }
                    Holder<VillagerProfession> profession = professionFor(poiManager.getType(site.get()).orElseThrow()).orElseThrow();
                    poiManager.take(site.get());
                    jobSite.set(GlobalPos.of(level.dimension(), site.get()));
                    villager.setVillagerData(villager.getVillagerData().withProfession(profession));
                    return true;
                }));
    }

    private static boolean isAcquirableJobSite(Holder<PoiType> type) {
        return type.unwrapKey().filter(key -> acquirableJobSites().contains(key.identifier())).isPresent()
                && professionFor(type).isPresent();
    }

    private static Optional<Holder<VillagerProfession>> professionFor(Holder<PoiType> type) {
        return BuiltInRegistries.VILLAGER_PROFESSION.listElements()
                .filter(profession -> profession.value().acquirableJobSite().test(type))
                .findFirst()
                .<Holder<VillagerProfession>>map(profession -> profession);
    }

    private static Set<Identifier> acquirableJobSites() {
        if (acquirableJobSites == null) {
            Set<Identifier> ids = new HashSet<>();
            try {
                // The tag is read from every copy of this file on the class path, not from loaded
                // data packs as in the game.
                for (URL url : Collections.list(VillagerGoalPackages.class.getClassLoader().getResources(ACQUIRABLE_JOB_SITE_TAG))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                            ids.add(Identifier.parse(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString()));
                        }
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            acquirableJobSites = ids;
        }
        return acquirableJobSites;
    }

    private static OneShot<LivingEntity> wakeUpUnlessResting() {
        return new OneShot<>() {
            @Override
            public boolean trigger(ServerLevel level, LivingEntity entity, long gameTime) {
                if (!entity.isSleeping() || entity.getBrain().isActive(Activity.REST)) {
                    return false;
                }
                entity.stopSleeping();
                return true;
            }
        };
    }

    private static OneShot<LivingEntity> sleepWhereStanding() {
        return new OneShot<>() {
            @Override
            public boolean trigger(ServerLevel level, LivingEntity entity, long gameTime) {
                if (entity.isSleeping()) {
                    return false;
                }
                entity.startSleeping(entity.blockPosition());
                return true;
            }
        };
    }
}

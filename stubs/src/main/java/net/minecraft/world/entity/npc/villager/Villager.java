// Stand-in for Minecraft's villager: villager data, its brain from the vanilla packages, inventory and save data.
package net.minecraft.world.entity.npc.villager;

import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.ActivityData;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.VillagerGoalPackages;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Villager extends AbstractVillager {
    private static final EntityDataAccessor<VillagerData> DATA_VILLAGER_DATA = SynchedEntityData.defineId(Villager.class);
    public static final Map<Item, Integer> FOOD_POINTS = Map.of(Items.BREAD, 4);
    /**
     * Only core, idle and work or play activities and two sensors are set up here, unlike
     * Minecraft's villager brain, which also has rest, meet, panic, raid and hide activities and
     * more sensors.
     */
    private static final Brain.Provider<Villager> BRAIN_PROVIDER = Brain.provider(
            List.of(SensorType.NEAREST_LIVING_ENTITIES, SensorType.NEAREST_PLAYERS),
            villager -> {
                List<ActivityData<Villager>> activities = new ArrayList<>();
                activities.add(ActivityData.create(Activity.CORE, VillagerGoalPackages.getCorePackage(villager.getVillagerData().profession(), 0.5F)));
                activities.add(ActivityData.create(Activity.IDLE, VillagerGoalPackages.getIdlePackage(0.5F)));
                activities.add(villager.isBaby()
                        ? ActivityData.create(Activity.PLAY, VillagerGoalPackages.getPlayPackage(0.5F))
                        : ActivityData.create(Activity.WORK, VillagerGoalPackages.getWorkPackage(villager.getVillagerData().profession(), 0.5F),
                                ImmutableSet.of(Pair.of(MemoryModuleType.JOB_SITE, MemoryStatus.VALUE_PRESENT))));
                return activities;
            });

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.5);
    }

    public static VillagerData defaultVillagerData() {
        return new VillagerData(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(VillagerProfession.NONE), 1);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData data) {
        data.define(DATA_VILLAGER_DATA, defaultVillagerData());
    }

    public VillagerData getVillagerData() {
        return entityData.get(DATA_VILLAGER_DATA);
    }

    public void setVillagerData(VillagerData data) {
        entityData.set(DATA_VILLAGER_DATA, data);
    }

    @Override
    protected Brain<Villager> makeBrain(Brain.Packed packed) {
        Brain<Villager> brain = BRAIN_PROVIDER.makeBrain(this, packed);
        brain.setSchedule(isBaby() ? EnvironmentAttributes.BABY_VILLAGER_ACTIVITY : EnvironmentAttributes.VILLAGER_ACTIVITY);
        brain.updateActivityFromSchedule(level().environmentAttributes(), level().getGameTime(), position());
        return brain;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Brain<Villager> getBrain() {
        return (Brain<Villager>) brain;
    }

    public void refreshBrain(ServerLevel level) {
        Brain<Villager> oldBrain = getBrain();
        oldBrain.stopAll(level, this);
        brain = makeBrain(oldBrain.pack());
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        // Only the brain ticks here, whereas Minecraft's villager step also handles its level-ups
        // after trading.
        getBrain().tick(level, this);
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Trading screens are not part of the stand-in, so a plain villager click is passed on.
        return InteractionResult.PASS;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Profession and level go under two plain keys here, whereas Minecraft stores the whole
        // villager data as one codec-encoded entry.
        output.putString("Profession", getVillagerData().profession().getRegisteredName());
        output.putInt("Level", getVillagerData().level());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // Only profession and level are read back; Minecraft also restores offers, experience,
        // food level and gossip.
        super.readAdditionalSaveData(input);
        Identifier profession = Identifier.parse(input.getStringOr("Profession", "minecraft:none"));
        entityData.set(DATA_VILLAGER_DATA, new VillagerData(BuiltInRegistries.VILLAGER_PROFESSION.wrapAsHolder(
                BuiltInRegistries.VILLAGER_PROFESSION.getValue(profession)), input.getIntOr("Level", 1)));
        if (level() instanceof ServerLevel serverLevel) {
            refreshBrain(serverLevel);
        }
    }
}

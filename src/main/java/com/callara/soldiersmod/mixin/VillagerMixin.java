/*
 * Extends the vanilla villager with per-entity soldier state, emerald recruiting and leveling,
 * starting gear, saved data and custom AI brains. A main-hand click on a soldier, handled on the
 * server, does one of three things: anyone but the current owner spends emeralds trying to recruit
 * it, the owner spends emeralds trying to level it, or otherwise the owner gets a menu carrying
 * the entity id, mode and player name. Soldier and healer professions get their brains from the
 * two providers here, chosen inside the makeBrain hook. Both the refreshBrain hook and a
 * profession change rebuild the brain through that hook. Mode, recruited flag and owner go into
 * the entity's save data so they survive reloads.
 */
package com.callara.soldiersmod.mixin;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;
import com.callara.soldiersmod.menu.SoldierVillagerMenu;
import com.callara.soldiersmod.villager.Ai.ModHealerThrowHealingPotionAtLookTarget;
import com.callara.soldiersmod.villager.Ai.ModVillagerActivities;
import com.callara.soldiersmod.villager.Ai.ModVillagerGoalPackages;
import com.callara.soldiersmod.villager.ModVillagerProfessions;
import com.callara.soldiersmod.villager.SoldierVillagerData;
import com.callara.soldiersmod.world.attribute.ModEnvironmentAttributes;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.ActivityData;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.VillagerGoalPackages;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Villager.class)
public abstract class VillagerMixin implements SoldierVillagerData {

    /**
     * Written directly in the profession-change hook so the new data is in place before the brain
     * is rebuilt, without running the vanilla setter body.
     */
    @Shadow @Final private static EntityDataAccessor<VillagerData> DATA_VILLAGER_DATA;

    /**
     * Calls to this shadow go through the injected makeBrain hook below, so soldiers and healers
     * get the custom providers.
     */
    @Shadow protected abstract Brain<Villager> makeBrain(Brain.Packed packedBrain);

    @Shadow public abstract VillagerData getVillagerData();

    // ---- Soldier/Healer state ----
    @Unique private int soldiersmod$mode = MODE_GUARD;
    /**
     * Player who recruited this soldier; null when unrecruited, and cleared on load whenever the
     * recruited flag is false.
     */
    @Unique @Nullable private UUID soldiersmod$ownerUUID;
    /**
     * Kept in step with the owner by the owner setter, true exactly when a non-null owner is set;
     * while false, the mode getter reports guard.
     */
    @Unique private boolean soldiersmod$recruited;

    /**
     * Brain layout for soldier professions. Babies get play, and adults get work, which only
     * starts while a job site is remembered. Every soldier also gets core, the custom follow
     * activity, meet (needs a meeting point), rest, idle, panic, pre-raid, raid and hide. All
     * packages come from the mod's own goal packages, at speed 0.5 except follow at 0.6.
     */
    private static final Brain.Provider<Villager> MOD_BRAIN_PROVIDER =
            Brain.provider(
                    List.of(
                            SensorType.NEAREST_LIVING_ENTITIES,
                            SensorType.NEAREST_PLAYERS,
                            SensorType.NEAREST_ITEMS,
                            SensorType.NEAREST_BED,
                            SensorType.HURT_BY,
                            SensorType.VILLAGER_HOSTILES,
                            SensorType.VILLAGER_BABIES,
                            SensorType.SECONDARY_POIS,
                            SensorType.GOLEM_DETECTED
                    ),
                    (villager) -> {
                        Holder<VillagerProfession> profession = villager.getVillagerData().profession();
                        List<ActivityData<Villager>> activities = new ArrayList<>();

                        if (villager.isBaby()) {
                            activities.add(ActivityData.create(
                                    Activity.PLAY,
                                    ModVillagerGoalPackages.getPlayPackage(0.5F)
                            ));
                        } else {
                            activities.add(ActivityData.create(
                                    Activity.WORK,
                                    ModVillagerGoalPackages.getWorkPackage(profession, 0.5F),
                                    ImmutableSet.of(
                                            Pair.of(MemoryModuleType.JOB_SITE, MemoryStatus.VALUE_PRESENT)
                                    )
                            ));
                        }

                        // Ranged soldiers get the ranged core package; any other profession built
                        // by this provider gets the melee one.
                        activities.add(ActivityData.create(
                                Activity.CORE,
                                profession.is(ModVillagerProfessions.RANGED_SOLDIER.getKey())
                                        ? ModVillagerGoalPackages.getRangedCorePackage(profession, 0.5F)
                                        : ModVillagerGoalPackages.getMeleeCorePackage(profession, 0.5F)
                        ));
                        activities.add(ActivityData.create(
                                ModVillagerActivities.FOLLOW.get(),
                                ModVillagerGoalPackages.getFollowPackage(0.6F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.MEET,
                                ModVillagerGoalPackages.getMeetPackage(0.5F),
                                ImmutableSet.of(
                                        Pair.of(MemoryModuleType.MEETING_POINT, MemoryStatus.VALUE_PRESENT)
                                )
                        ));
                        activities.add(ActivityData.create(
                                Activity.REST,
                                ModVillagerGoalPackages.getRestPackage(0.5F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.IDLE,
                                ModVillagerGoalPackages.getIdlePackage(0.5F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.PANIC,
                                ModVillagerGoalPackages.getPanicPackage(0.5F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.PRE_RAID,
                                ModVillagerGoalPackages.getPreRaidPackage(0.5F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.RAID,
                                ModVillagerGoalPackages.getRaidPackage(0.5F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.HIDE,
                                ModVillagerGoalPackages.getHidePackage(0.5F)
                        ));

                        return activities;
                    }
            );

    /**
     * Brain layout for healers: the same sensors and activity set as vanilla villagers, built from
     * the vanilla goal packages, except that core adds the potion-throwing behavior. Unlike the
     * soldier provider there is no follow activity.
     */
    private static final Brain.Provider<Villager> HEALER_BRAIN_PROVIDER =
            Brain.provider(
                    List.of(
                            SensorType.NEAREST_LIVING_ENTITIES,
                            SensorType.NEAREST_PLAYERS,
                            SensorType.NEAREST_ITEMS,
                            SensorType.NEAREST_BED,
                            SensorType.HURT_BY,
                            SensorType.VILLAGER_HOSTILES,
                            SensorType.VILLAGER_BABIES,
                            SensorType.SECONDARY_POIS,
                            SensorType.GOLEM_DETECTED
                    ),
                    (villager) -> {
                        Holder<VillagerProfession> profession = villager.getVillagerData().profession();
                        List<ActivityData<Villager>> activities = new ArrayList<>();

                        if (villager.isBaby()) {
                            activities.add(ActivityData.create(
                                    Activity.PLAY,
                                    VillagerGoalPackages.getPlayPackage(0.5F)
                            ));
                        } else {
                            activities.add(ActivityData.create(
                                    Activity.WORK,
                                    VillagerGoalPackages.getWorkPackage(profession, 0.5F),
                                    ImmutableSet.of(
                                            Pair.of(MemoryModuleType.JOB_SITE, MemoryStatus.VALUE_PRESENT)
                                    )
                            ));
                        }

                        activities.add(ActivityData.create(
                                Activity.CORE,
                                soldiersmod$getHealerCorePackage(profession, 0.5F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.MEET,
                                VillagerGoalPackages.getMeetPackage(0.5F),
                                ImmutableSet.of(
                                        Pair.of(MemoryModuleType.MEETING_POINT, MemoryStatus.VALUE_PRESENT)
                                )
                        ));
                        activities.add(ActivityData.create(
                                Activity.REST,
                                VillagerGoalPackages.getRestPackage(0.5F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.IDLE,
                                VillagerGoalPackages.getIdlePackage(0.5F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.PANIC,
                                VillagerGoalPackages.getPanicPackage(0.5F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.PRE_RAID,
                                VillagerGoalPackages.getPreRaidPackage(0.5F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.RAID,
                                VillagerGoalPackages.getRaidPackage(0.5F)
                        ));
                        activities.add(ActivityData.create(
                                Activity.HIDE,
                                VillagerGoalPackages.getHidePackage(0.5F)
                        ));

                        return activities;
                    }
            );

    /**
     * Vanilla core package for the profession, with the healing-potion throw appended after all
     * vanilla entries at priority 0.
     */
    @Unique
    private static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> soldiersmod$getHealerCorePackage(
            Holder<VillagerProfession> profession,
            float speedModifier
    ) {
        return ImmutableList.<Pair<Integer, ? extends BehaviorControl<? super Villager>>>builder()
                .addAll(VillagerGoalPackages.getCorePackage(profession, speedModifier))
                .add(Pair.of(0, ModHealerThrowHealingPotionAtLookTarget.create()))
                .build();
    }

    /**
     * Starting armor is rolled per slot: 75% of slots get armor and 30% of those get chainmail.
     * Each slot therefore ends up chainmail 22.5%, leather 52.5% and empty 25% of the time.
     */
    @Unique private static final float SOLDIER_INITIAL_ARMOR_CHANCE = 0.75F;
    @Unique private static final float SOLDIER_INITIAL_CHAINMAIL_CHANCE = 0.30F;
    /**
     * Soldier max health is the base plus the per-level bonus for each level above 1: level 1 is
     * 20, level 3 is 20 + 2 × 20 = 60, level 5 is 100.
     */
    @Unique private static final double SOLDIER_BASE_MAX_HEALTH = 20.0D;
    @Unique private static final double SOLDIER_MAX_HEALTH_PER_LEVEL = 20.0D;
    /**
     * Indexed by current level minus one, clamped to the last entry. Leveling from 1 costs 1
     * emerald at 50%, from 2 costs 2 at 35%, from 3 costs 4 at 25%, and from 4 costs 8 at 15%.
     */
    @Unique private static final int[] SOLDIER_LEVEL_UP_COSTS = {1, 2, 4, 8};
    @Unique private static final float[] SOLDIER_LEVEL_UP_CHANCES = {0.50F, 0.35F, 0.25F, 0.15F};

    /**
     * Rolls each armor slot, then replaces the main hand with a new bow for ranged soldiers or a
     * stone sword otherwise, with drop chance 0. It reads the profession from the villager data,
     * so that data must already hold the new profession when this is called.
     */
    @Unique
    private void soldiersmod$equipSoldierArmor(Villager villager) {
        soldiersmod$equipSoldierArmorPieces(villager);

        ItemStack weapon = villager.getVillagerData().profession().is(ModVillagerProfessions.RANGED_SOLDIER.getKey())
                ? new ItemStack(Items.BOW)
                : new ItemStack(Items.STONE_SWORD);

        villager.setItemSlot(EquipmentSlot.MAINHAND, weapon);
        villager.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
    }

    @Unique
    private void soldiersmod$equipSoldierArmorPieces(Villager villager) {
        soldiersmod$equipInitialArmorPiece(
                villager,
                EquipmentSlot.HEAD,
                new ItemStack(Items.LEATHER_HELMET),
                new ItemStack(Items.CHAINMAIL_HELMET)
        );

        soldiersmod$equipInitialArmorPiece(
                villager,
                EquipmentSlot.CHEST,
                new ItemStack(Items.LEATHER_CHESTPLATE),
                new ItemStack(Items.CHAINMAIL_CHESTPLATE)
        );

        soldiersmod$equipInitialArmorPiece(
                villager,
                EquipmentSlot.LEGS,
                new ItemStack(Items.LEATHER_LEGGINGS),
                new ItemStack(Items.CHAINMAIL_LEGGINGS)
        );

        soldiersmod$equipInitialArmorPiece(
                villager,
                EquipmentSlot.FEET,
                new ItemStack(Items.LEATHER_BOOTS),
                new ItemStack(Items.CHAINMAIL_BOOTS)
        );
    }

    /**
     * The first roll decides whether the slot gets armor at all; a failed roll empties the slot,
     * so armor worn under a previous profession is removed. The second roll picks chainmail below
     * 0.30, else leather. Drop chance is zeroed in both cases.
     */
    @Unique
    private void soldiersmod$equipInitialArmorPiece(
            Villager villager,
            EquipmentSlot slot,
            ItemStack leatherArmor,
            ItemStack chainmailArmor
    ) {
        if (villager.getRandom().nextFloat() >= SOLDIER_INITIAL_ARMOR_CHANCE) {
            villager.setItemSlot(slot, ItemStack.EMPTY);
            villager.setDropChance(slot, 0.0F);
            return;
        }

        ItemStack armor = villager.getRandom().nextFloat() < SOLDIER_INITIAL_CHAINMAIL_CHANCE
                ? chainmailArmor
                : leatherArmor;

        villager.setItemSlot(slot, armor);
        villager.setDropChance(slot, 0.0F);
    }

    /**
     * Only soldier professions are handled here; offhand clicks, dead or sleeping villagers and
     * sneaking players fall through to vanilla. Every other path sets a return value, which
     * cancels the vanilla method so no trading screen opens.
     */
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void soldiersmod$openSoldierGui(
            Player player,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        Villager villager = (Villager) (Object) this;

        if (!ModVillagerProfessions.isSoldier(villager.getVillagerData().profession())) {
            return;
        }

        if (hand != InteractionHand.MAIN_HAND) {
            return;
        }

        if (!villager.isAlive() || villager.isSleeping() || player.isSecondaryUseActive()) {
            return;
        }

        // All state changes happen on the server. On the client this block is skipped and the hook
        // still returns SUCCESS at the end, so both sides treat the click as handled.
        if (!villager.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            UUID playerUUID = serverPlayer.getUUID();

            // Unrecruited soldiers and soldiers owned by another player take the recruit path;
            // only the owner reaches leveling and the menu.
            if (!soldiersmod$recruited || !playerUUID.equals(soldiersmod$ownerUUID)) {
                ItemStack itemStack = player.getItemInHand(hand);
                int level = villager.getVillagerData().level();

                // Holding anything but an emerald, or clicking a soldier at the maximum level,
                // spends nothing and changes nothing, but still returns SUCCESS. The emerald is
                // spent whether or not the roll succeeds. Recruiting succeeds with chance 1 in (2
                // + level), so 1 in 3 at level 1 and 1 in 6 at level 4.
                if (itemStack.is(Items.EMERALD) && level < VillagerData.MAX_VILLAGER_LEVEL) {
                    if (!serverPlayer.getAbilities().instabuild) {
                        itemStack.shrink(1);
                    }

                    // Entity events: 12 = heart particles, 13 = angry particles
                    if (villager.getRandom().nextInt(2 + level) == 0) {
                        // Recruiting replaces any previous owner and resets mode to guard.
                        soldiersmod$ownerUUID = playerUUID;
                        soldiersmod$recruited = true;
                        soldiersmod$mode = MODE_GUARD;
                        villager.level().broadcastEntityEvent(villager, (byte) 12);
                    } else {
                        villager.level().broadcastEntityEvent(villager, (byte) 13);
                    }
                }

                cir.setReturnValue(InteractionResult.SUCCESS);
                return;
            }

            ItemStack itemStack = player.getItemInHand(hand);

            // The owner holding an emerald tries to level up instead of opening the menu; once
            // canLevelUp fails at the top level, the menu opens instead.
            if (itemStack.is(Items.EMERALD) && VillagerData.canLevelUp(villager.getVillagerData().level())) {
                soldiersmod$tryIncreaseSoldierLevel(villager, serverPlayer, itemStack);
                cir.setReturnValue(InteractionResult.SUCCESS);
                return;
            }

            // The menu gets the entity id, the reported mode and the opening player's name. The
            // same three values go into the buffer in this order (var-int, var-int, string), so
            // whatever reads it must read in the same order.
            serverPlayer.openMenu(
                    new MenuProvider() {
                        @Override
                        public Component getDisplayName() {
                            return villager.getVillagerData().profession().value().name();
                        }

                        @Override
                        public AbstractContainerMenu createMenu(
                                int id,
                                Inventory inventory,
                                Player player
                        ) {
                            return new SoldierVillagerMenu(
                                    id,
                                    inventory,
                                    villager.getId(),
                                    soldiersmod$getMode(),
                                    serverPlayer.getName().getString()
                            );
                        }
                    },
                    (buffer) -> {
                        buffer.writeVarInt(villager.getId());
                        buffer.writeVarInt(soldiersmod$getMode());
                        buffer.writeUtf(serverPlayer.getName().getString());
                    }
            );
        }

        cir.setReturnValue(InteractionResult.SUCCESS);
    }

    /**
     * Creative players skip both the count check and the payment. Others need the full cost in the
     * held stack and lose it even when the chance roll fails. On success the level rises by one
     * through setVillagerData; the profession is unchanged, so the profession hook returns early
     * and vanilla applies it. Max health is then recomputed.
     */
    @Unique
    private void soldiersmod$tryIncreaseSoldierLevel(Villager villager, ServerPlayer player, ItemStack itemStack) {
        int level = villager.getVillagerData().level();

        if (level >= VillagerData.MAX_VILLAGER_LEVEL || !VillagerData.canLevelUp(level)) {
            villager.level().broadcastEntityEvent(villager, (byte) 13);
            return;
        }

        int cost = soldiersmod$getLevelUpCost(level);

        if (!player.getAbilities().instabuild && itemStack.getCount() < cost) {
            villager.level().broadcastEntityEvent(villager, (byte) 13);
            return;
        }

        if (!player.getAbilities().instabuild) {
            itemStack.shrink(cost);
        }

        // Entity event 14 = happy villager particles
        if (villager.getRandom().nextFloat() < soldiersmod$getLevelUpChance(level)) {
            int nextLevel = level + 1;
            villager.setVillagerData(villager.getVillagerData().withLevel(nextLevel));
            soldiersmod$increaseMaxHealthForLevel(villager, nextLevel);
            villager.level().broadcastEntityEvent(villager, (byte) 14);
        } else {
            villager.level().broadcastEntityEvent(villager, (byte) 13);
        }
    }

    /**
     * Expects level 1 or higher, which the canLevelUp check before every call here ensures; levels
     * past the table reuse the last entry.
     */
    @Unique
    private int soldiersmod$getLevelUpCost(int level) {
        return SOLDIER_LEVEL_UP_COSTS[Math.min(level - 1, SOLDIER_LEVEL_UP_COSTS.length - 1)];
    }

    @Unique
    private float soldiersmod$getLevelUpChance(int level) {
        return SOLDIER_LEVEL_UP_CHANCES[Math.min(level - 1, SOLDIER_LEVEL_UP_CHANCES.length - 1)];
    }

    /**
     * Sets the base max health from the level rather than adding to it, so repeated calls for one
     * level give the same value, then heals to full. A villager without the max-health attribute
     * is left unchanged.
     */
    @Unique
    private void soldiersmod$increaseMaxHealthForLevel(Villager villager, int level) {
        AttributeInstance maxHealth = villager.getAttribute(Attributes.MAX_HEALTH);

        if (maxHealth == null) {
            return;
        }

        double newMaxHealth = SOLDIER_BASE_MAX_HEALTH
                + Math.max(0, level - 1) * SOLDIER_MAX_HEALTH_PER_LEVEL;

        maxHealth.setBaseValue(newMaxHealth);
        villager.setHealth((float) newMaxHealth);
    }

    /**
     * Appended after the vanilla save data, under keys read back by the load hook below.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void soldiersmod$saveSoldierData(ValueOutput output, CallbackInfo ci) {
        output.putInt("SoldiersModMode", soldiersmod$mode);
        output.putBoolean("SoldiersModRecruited", soldiersmod$recruited);
        output.storeNullable("SoldiersModOwner", UUIDUtil.CODEC, soldiersmod$ownerUUID);
    }

    /**
     * Missing keys fall back to guard, not recruited and no owner. An unrecruited villager has its
     * owner and mode cleared even if the save holds them, so the recruited flag decides both.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void soldiersmod$loadSoldierData(ValueInput input, CallbackInfo ci) {
        soldiersmod$mode = input.getIntOr(
                "SoldiersModMode",
                MODE_GUARD
        );

        soldiersmod$recruited = input.getBooleanOr(
                "SoldiersModRecruited",
                false
        );

        soldiersmod$ownerUUID = input.read("SoldiersModOwner", UUIDUtil.CODEC)
                .orElse(null);

        if (!soldiersmod$recruited) {
            soldiersmod$ownerUUID = null;
            soldiersmod$mode = MODE_GUARD;
        }
    }

    @Override
    public int soldiersmod$getMode() {
        // Unrecruited soldiers always report guard mode, whatever value is stored.
        if (!soldiersmod$recruited) {
            return MODE_GUARD;
        }

        return soldiersmod$mode;
    }

    /**
     * Stores the mode even for an unrecruited villager; the getter hides it until recruitment,
     * which itself resets the mode to guard.
     */
    @Override
    public void soldiersmod$setMode(int mode) {
        soldiersmod$mode = mode;
    }

    @Nullable
    @Override
    public UUID soldiersmod$getOwnerUUID() {
        return soldiersmod$ownerUUID;
    }

    /**
     * Passing null unrecruits the villager and any non-null UUID recruits it; the mode is not
     * touched.
     */
    @Override
    public void soldiersmod$setOwnerUUID(@Nullable UUID ownerUUID) {
        soldiersmod$ownerUUID = ownerUUID;
        soldiersmod$recruited = ownerUUID != null;
    }

    /**
     * Soldiers and healers get their brain from the providers above; any other profession returns
     * without a value, so vanilla builds the brain. Soldiers use the mod's schedule whether baby
     * or adult, while healers use the vanilla baby or adult schedule. Updating from the schedule
     * right away puts the new brain in the activity for the current game time and position.
     */
    @Inject(method = "makeBrain", at = @At("HEAD"), cancellable = true)
    private void modMakeBrain(Brain.Packed packedBrain, CallbackInfoReturnable<Brain<Villager>> cir) {
        Villager villager = (Villager) (Object) this;

        if (ModVillagerProfessions.isSoldier(villager.getVillagerData().profession())) {
            Brain<Villager> brain = MOD_BRAIN_PROVIDER.makeBrain(villager, packedBrain);
            brain.setSchedule(ModEnvironmentAttributes.soldierActivity());
            brain.updateActivityFromSchedule(
                    villager.level().environmentAttributes(),
                    villager.level().getGameTime(),
                    villager.position()
            );
            cir.setReturnValue(brain);
            return;
        }

        if (villager.getVillagerData().profession().is(ModVillagerProfessions.HEALER.getKey())) {
            Brain<Villager> brain = HEALER_BRAIN_PROVIDER.makeBrain(villager, packedBrain);
            brain.setSchedule(villager.isBaby()
                    ? EnvironmentAttributes.BABY_VILLAGER_ACTIVITY
                    : EnvironmentAttributes.VILLAGER_ACTIVITY);
            brain.updateActivityFromSchedule(
                    villager.level().environmentAttributes(),
                    villager.level().getGameTime(),
                    villager.position()
            );
            cir.setReturnValue(brain);
        }
    }

    /**
     * Replaces the vanilla refresh for soldiers and healers. Running behaviors on the old brain
     * are stopped first, then its packed memories seed the new brain through the makeBrain hook;
     * cancelling skips the vanilla body.
     */
    @Inject(method = "refreshBrain", at = @At("HEAD"), cancellable = true)
    private void soldiersmod$refreshSoldierBrain(ServerLevel level, CallbackInfo ci) {
        Villager villager = (Villager) (Object) this;

        if (!ModVillagerProfessions.isSoldier(villager.getVillagerData().profession()) &&
                !villager.getVillagerData().profession().is(ModVillagerProfessions.HEALER.getKey())) {
            return;
        }

        Brain<Villager> oldBrain = villager.getBrain();
        oldBrain.stopAll(level, villager);
        ((LivingEntityAccessor) this).soldiersmod$setBrain(makeBrain(oldBrain.pack()));
        ci.cancel();
    }

    /**
     * Takes over only when the profession actually changes and the old or new profession is a
     * soldier or healer. Level-only changes, such as the soldier level-up, and changes between
     * vanilla professions fall through to vanilla.
     */
    @Inject(method = "setVillagerData", at = @At("HEAD"), cancellable = true)
    private void soldiersmod$beforeSetVillagerData(VillagerData data, CallbackInfo ci) {
        Villager villager = (Villager) (Object) this;
        VillagerData currentData = villager.getVillagerData();

        boolean currentIsCustomProfession = ModVillagerProfessions.isSoldier(currentData.profession())
                || currentData.profession().is(ModVillagerProfessions.HEALER.getKey());
        boolean nextIsCustomProfession = ModVillagerProfessions.isSoldier(data.profession())
                || data.profession().is(ModVillagerProfessions.HEALER.getKey());

        if (!currentIsCustomProfession && !nextIsCustomProfession) {
            return;
        }

        if (currentData.profession().equals(data.profession())) {
            return;
        }

        // Ownership and mode are reset whenever a soldier is on either side, including a switch
        // between two soldier professions; a healer changing to or from a vanilla profession keeps
        // them.
        if (ModVillagerProfessions.isSoldier(data.profession()) || ModVillagerProfessions.isSoldier(currentData.profession())) {
            soldiersmod$mode = MODE_GUARD;
            soldiersmod$ownerUUID = null;
            soldiersmod$recruited = false;
        }

        // Profession change: clear trades, rebuild the brain and re-equip soldiers
        ((AbstractVillagerAccessor) this).soldiersmod$setOffers(null);
        // The new data must be stored before makeBrain runs, because the makeBrain hook and both
        // providers read the profession from the villager's current data.
        villager.getEntityData().set(DATA_VILLAGER_DATA, data);

        // Behaviors are stopped only on a ServerLevel, but the old brain is packed either way so
        // its memories carry into the rebuilt one.
        Brain<Villager> oldBrain = villager.getBrain();
        if (villager.level() instanceof ServerLevel serverLevel) {
            oldBrain.stopAll(serverLevel, villager);
        }
        ((LivingEntityAccessor) this).soldiersmod$setBrain(makeBrain(oldBrain.pack()));

        // Only a change into a soldier profession re-equips; leaving one keeps whatever gear is
        // worn.
        if (ModVillagerProfessions.isSoldier(data.profession())) {
            soldiersmod$equipSoldierArmor(villager);
        }

        // Cancels so the vanilla setter body does not run after the data has already been applied
        // here.
        ci.cancel();
    }
}

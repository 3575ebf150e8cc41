/*
 * Checks what happens to a villager when it takes up or changes a soldier or healer profession,
 * levels up, is clicked by players with emeralds, is saved and loaded, and swings. The mod's state
 * is read through the SoldierVillagerData cast: an owner UUID and a mode. In these tests mode 1 is
 * the default after a profession change and 0 marks a follower. fixRandom pins random results. The
 * outcome of a click is read from the byte entity events the level records, with lastEvent giving
 * the newest one.
 */
package com.callara.soldiersmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callara.soldiersmod.villager.Ai.ModVillagerActivities;
import com.callara.soldiersmod.villager.ModVillagerProfessions;
import com.callara.soldiersmod.villager.SoldierVillagerData;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

class SoldierVillagerTest extends SoldiersTestBase {
    private ServerPlayer otherPlayer() {
        // A second player added to the level, so that clicks by someone other than the base-class
        // player can be tested.
        ServerPlayer other = new ServerPlayer(level, "Other");
        level.addFreshEntity(other);
        return other;
    }

    private int lastEvent() {
        // Throws IndexOutOfBoundsException when no event has been recorded yet.
        return level.entityEvents.get(level.entityEvents.size() - 1).getSecond();
    }

    @Test
    void farmerBecomesSoldierWithFreshStateAndKeepsItOnLevelUp() throws Exception {
        Villager villager = villager(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(VillagerProfession.FARMER), 1, 1);
        ((SoldierVillagerData) villager).soldiersmod$setOwnerUUID(player.getUUID());
        villager.getOffers().add(new MerchantOffer());
        fixRandom(villager, 0, 0.1F);

        // The farmer was given an owner, a trade offer and a float of 0.1. Becoming a melee
        // soldier clears the owner and the offers, sets mode 1, and gives a chainmail helmet and a
        // stone sword that never drops.
        villager.setVillagerData(villager.getVillagerData().withProfession(ModVillagerProfessions.MELEE_SOLDIER));
        SoldierVillagerData data = (SoldierVillagerData) villager;
        assertNull(data.soldiersmod$getOwnerUUID());
        assertEquals(1, data.soldiersmod$getMode());
        assertTrue(villager.getOffers().isEmpty());
        assertTrue(villager.getItemBySlot(EquipmentSlot.HEAD).is(Items.CHAINMAIL_HELMET));
        assertTrue(villager.getMainHandItem().is(Items.STONE_SWORD));
        assertEquals(0.0F, villager.getEquipmentDropChance(EquipmentSlot.MAINHAND));
        villager.getBrain().setActiveActivityIfPossible(ModVillagerActivities.FOLLOW.get());
        assertTrue(villager.getBrain().isActive(ModVillagerActivities.FOLLOW.get()));

        data.soldiersmod$setOwnerUUID(player.getUUID());
        ItemStack sword = villager.getMainHandItem();
        // A level-up from 1 to 2 must keep the very same sword object and the owner.
        villager.setVillagerData(villager.getVillagerData().withLevel(2));
        assertSame(sword, villager.getMainHandItem());
        assertEquals(player.getUUID(), data.soldiersmod$getOwnerUUID());

        // Switching to ranged swaps the sword for a bow. With the float at 0.9, a later switch
        // back to melee leaves the feet bare, so at least the boots depend on that float.
        villager.setVillagerData(villager.getVillagerData().withProfession(ModVillagerProfessions.RANGED_SOLDIER));
        assertTrue(villager.getMainHandItem().is(Items.BOW));
        fixRandom(villager, 0, 0.9F);
        villager.setVillagerData(villager.getVillagerData().withProfession(ModVillagerProfessions.MELEE_SOLDIER));
        assertTrue(villager.getItemBySlot(EquipmentSlot.FEET).isEmpty());
    }

    @Test
    void healerKeepsItsOwnerAndGetsTheHealerBrain() {
        Villager villager = villager(ModVillagerProfessions.HEALER, 1, 1);
        ((SoldierVillagerData) villager).soldiersmod$setOwnerUUID(player.getUUID());
        // A healer keeps its owner across a level-up, holds nothing and is not in FOLLOW.
        villager.setVillagerData(villager.getVillagerData().withLevel(3));
        assertEquals(player.getUUID(), ((SoldierVillagerData) villager).soldiersmod$getOwnerUUID());
        assertTrue(villager.getMainHandItem().isEmpty());
        assertFalse(villager.getBrain().isActive(ModVillagerActivities.FOLLOW.get()));
    }

    @Test
    void recruitmentChanceFallsWithLevel() throws Exception {
        ServerPlayer other = otherPlayer();
        // Inside this loop, level is the int loop variable and hides the base class's ServerLevel
        // field. The helper methods still use the field.
        for (int level = 1; level <= 4; level++) {
            Villager soldier = villager(ModVillagerProfessions.MELEE_SOLDIER, 1, 1);
            soldier.setVillagerData(soldier.getVillagerData().withLevel(level));
            // With nextInt answering 1, a click with 3 emeralds asks for a bound of level + 2,
            // from 3 at level 1 to 6 at level 4. The click fails with event 13, no owner is set,
            // and one emerald is used.
            List<Integer> bounds = fixRandom(soldier, 1, 0.5F);
            player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.EMERALD, 3));
            assertEquals(InteractionResult.SUCCESS, player.interactOn(soldier, InteractionHand.MAIN_HAND));
            assertEquals(List.of(2 + level), bounds);
            assertEquals(13, lastEvent());
            assertNull(((SoldierVillagerData) soldier).soldiersmod$getOwnerUUID());

            // With nextInt answering 0, the creative-mode player recruits the soldier with event
            // 12. That player keeps its emerald, while the first player's stack is down to 2.
            fixRandom(soldier, 0, 0.5F);
            other.getAbilities().instabuild = true;
            other.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.EMERALD, 1));
            other.interactOn(soldier, InteractionHand.MAIN_HAND);
            assertEquals(other.getUUID(), ((SoldierVillagerData) soldier).soldiersmod$getOwnerUUID());
            assertEquals(12, lastEvent());
            assertEquals(2, player.getMainHandItem().getCount());
            assertEquals(1, other.getMainHandItem().getCount());
        }
    }

    @Test
    void clicksWithoutEmeraldsOrOffHandChangeNothing() {
        Villager soldier = villager(ModVillagerProfessions.MELEE_SOLDIER, 1, 1);
        // A click with an empty hand still returns SUCCESS. An emerald in the off hand and a
        // sneaking click both return PASS. None of them sets an owner or records an event.
        assertEquals(InteractionResult.SUCCESS, player.interactOn(soldier, InteractionHand.MAIN_HAND));
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.EMERALD));
        assertEquals(InteractionResult.PASS, player.interactOn(soldier, InteractionHand.OFF_HAND));
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, player.interactOn(soldier, InteractionHand.MAIN_HAND));
        assertNull(((SoldierVillagerData) soldier).soldiersmod$getOwnerUUID());
        assertTrue(level.entityEvents.isEmpty());
    }

    @Test
    void ownersEmeraldsBuyLevelUpsByTheCostTable() throws Exception {
        Villager soldier = recruited(ModVillagerProfessions.MELEE_SOLDIER, 1, 1, 1);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.EMERALD, 20));
        int emeralds = 20;
        // Each pair gives the cost and the chance for the next level. A float exactly at the
        // chance fails with event 13 but still takes the cost. A float 0.01 below it succeeds.
        for (Pair<Integer, Float> costAndChance : List.of(Pair.of(1, 0.50F), Pair.of(2, 0.35F), Pair.of(4, 0.25F), Pair.of(8, 0.15F))) {
            int level = soldier.getVillagerData().level();
            fixRandom(soldier, 0, costAndChance.getSecond());
            player.interactOn(soldier, InteractionHand.MAIN_HAND);
            // The counter drops only on failed tries. Before each retry the stack grows back by
            // the cost and then pays it again, so 20 - (1 + 2 + 4 + 8) = 5 remain at the end.
            emeralds -= costAndChance.getFirst();
            assertEquals(emeralds, player.getMainHandItem().getCount());
            assertEquals(level, soldier.getVillagerData().level());
            assertEquals(13, lastEvent());

            fixRandom(soldier, 0, costAndChance.getSecond() - 0.01F);
            player.getMainHandItem().grow(costAndChance.getFirst());
            player.interactOn(soldier, InteractionHand.MAIN_HAND);
            assertEquals(level + 1, soldier.getVillagerData().level());
            // Each level-up sets maximum health to 20 + 20 × the old level, for example 40 going
            // from 1 to 2. It heals the soldier to full and records event 14.
            assertEquals(20.0F + 20.0F * level, soldier.getMaxHealth());
            assertEquals(soldier.getMaxHealth(), soldier.getHealth());
            assertEquals(14, lastEvent());
        }
        // Level 5 can't rise, so the owner's emerald click opens the menu instead.
        player.interactOn(soldier, InteractionHand.MAIN_HAND);
        assertEquals(5, soldier.getVillagerData().level());
        assertEquals(emeralds, player.getMainHandItem().getCount());
    }

    @Test
    void saveAndLoadKeepModeRecruitmentAndOwner() {
        Villager soldier = recruited(ModVillagerProfessions.MELEE_SOLDIER, 1, 1, 0);
        ValueOutput saved = new ValueOutput();
        soldier.saveWithoutId(saved);
        Villager loaded = villager(ModVillagerProfessions.MELEE_SOLDIER, 2, 2);
        // A save of a recruited soldier in mode 0 is loaded into a different villager, and both
        // mode and owner carry over.
        loaded.load(saved.asInput());
        assertEquals(0, ((SoldierVillagerData) loaded).soldiersmod$getMode());
        assertEquals(player.getUUID(), ((SoldierVillagerData) loaded).soldiersmod$getOwnerUUID());

        Villager unrecruited = villager(ModVillagerProfessions.MELEE_SOLDIER, 1, 1);
        ((SoldierVillagerData) unrecruited).soldiersmod$setMode(0);
        ValueOutput unrecruitedSave = new ValueOutput();
        unrecruited.saveWithoutId(unrecruitedSave);
        // Loading an ownerless save that had mode 0 gives mode 1 and clears the owner the target
        // villager had before.
        loaded.load(unrecruitedSave.asInput());
        assertEquals(1, ((SoldierVillagerData) loaded).soldiersmod$getMode());
        assertNull(((SoldierVillagerData) loaded).soldiersmod$getOwnerUUID());
    }

    @Test
    void meleeSoldiersFinishTheirSwing() {
        Villager soldier = villager(ModVillagerProfessions.MELEE_SOLDIER, 1, 1);
        Villager healer = villager(ModVillagerProfessions.HEALER, 3, 3);
        soldier.swing(InteractionHand.MAIN_HAND);
        healer.swing(InteractionHand.MAIN_HAND);
        tick(3);
        // After 3 ticks the soldier is mid-swing. By tick 7 it has finished, while the healer that
        // swung at the same time is still marked swinging.
        assertTrue(soldier.swinging && soldier.attackAnim > 0.0F);
        tick(4);
        assertFalse(soldier.swinging);
        assertTrue(healer.swinging);
    }
}

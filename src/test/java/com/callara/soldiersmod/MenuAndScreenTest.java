/*
 * Exercises the soldier menu, its screen and the mode packet on villagers placed by the base
 * class. Each test opens the menu by having the player interact with the soldier using the main
 * hand. It then reaches the menu through player.containerMenu and the screen through the Minecraft
 * client instance, so it relies on that click opening both. Gear moves are checked by
 * shift-clicking menu indexes and reading the villager's equipment and the player's inventory.
 * Mode changes are checked both through the screen's buttons and by handling packets directly.
 */
package com.callara.soldiersmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callara.soldiersmod.client.screen.SoldierVillagerScreen;
import com.callara.soldiersmod.menu.SoldierVillagerMenu;
import com.callara.soldiersmod.network.SoldierModePacket;
import com.callara.soldiersmod.villager.Ai.ModVillagerActivities;
import com.callara.soldiersmod.villager.ModVillagerProfessions;
import com.callara.soldiersmod.villager.SoldierVillagerData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MenuAndScreenTest extends SoldiersTestBase {
    /**
     * Relies on the interaction putting a SoldierVillagerMenu into player.containerMenu; if the
     * click opened nothing, the cast throws ClassCastException.
     */
    private SoldierVillagerMenu open(Villager soldier) {
        player.interactOn(soldier, InteractionHand.MAIN_HAND);
        return (SoldierVillagerMenu) player.containerMenu;
    }

    @Test
    void ownersClickOpensTheMenuAndItWritesGearBack() {
        Villager soldier = recruited(ModVillagerProfessions.MELEE_SOLDIER, 2, 0, 0);
        ItemStack sword = soldier.getMainHandItem();
        SoldierVillagerMenu menu = open(soldier);
        assertSame(soldier, menu.getVillager());
        assertEquals(0, menu.getMode());
        assertInstanceOf(SoldierVillagerScreen.class, Minecraft.getInstance().screen);
        assertEquals("Dev", ((SoldierVillagerMenu) Minecraft.getInstance().player.containerMenu).getOwnerName());
        assertSame(sword, soldier.getMainHandItem());

        // This second menu is built on the same villager with container id 1. The check below
        // shows that a move made through the first menu also shows up in another menu over that
        // villager.
        SoldierVillagerMenu second = new SoldierVillagerMenu(1, player.getInventory(), soldier.getId());
        ItemStack helmet = new ItemStack(Items.CHAINMAIL_HELMET);
        // The helmet is set straight on the villager, not through a slot, and the assertion after
        // the shift-click shows it is left where it is.
        soldier.setItemSlot(EquipmentSlot.HEAD, helmet);
        // Menu slot 4 is the main hand and slot 0 is the head, as the next test also uses.
        // Shift-clicking slot 4 moves the stone sword into the player's inventory at index 8.
        menu.quickMoveStack(player, 4);
        assertFalse(second.slots.get(4).hasItem());
        assertSame(helmet, soldier.getItemBySlot(EquipmentSlot.HEAD));
        assertTrue(soldier.getMainHandItem().isEmpty());
        assertTrue(player.getInventory().getItem(8).is(Items.STONE_SWORD));
        // Menu index 40 is the slot over player inventory index 8, where the sword landed.
        // Shift-clicking it sends the sword back to the main hand, and the drop chance is again 0.
        menu.quickMoveStack(player, 40);
        assertTrue(soldier.getMainHandItem().is(Items.STONE_SWORD));
        assertEquals(0.0F, soldier.getEquipmentDropChance(EquipmentSlot.MAINHAND));

        // stillValid holds with the soldier 2 blocks from the player at the origin and fails once
        // it stands 9 blocks away, so the cut-off lies between the two.
        assertTrue(menu.stillValid(player));
        soldier.setPos(9, 64, 0);
        assertFalse(menu.stillValid(player));
    }

    @Test
    void equipmentSlotsTakeOnlyFittingItems() {
        // The melee menu is really opened, so the head slot is taken from player.containerMenu.
        // The ranged menu is only constructed with id 1 and never opened.
        Slot meleeHand = open(recruited(ModVillagerProfessions.MELEE_SOLDIER, 1, 0, 1)).slots.get(4);
        Slot head = player.containerMenu.slots.get(0);
        Slot rangedHand = new SoldierVillagerMenu(1, player.getInventory(), villager(ModVillagerProfessions.RANGED_SOLDIER, 1, 1).getId()).slots.get(4);
        // Expected in order: the melee hand takes a sword but not a bow or bread, the ranged hand
        // takes a bow but not a sword, and the head takes a helmet but not boots. The head slot
        // holds at most one item.
        assertEquals(List.of(true, false, false, true, false, true, false, 1),
                List.of(meleeHand.mayPlace(new ItemStack(Items.STONE_SWORD)), meleeHand.mayPlace(new ItemStack(Items.BOW)),
                        meleeHand.mayPlace(new ItemStack(Items.BREAD)), rangedHand.mayPlace(new ItemStack(Items.BOW)),
                        rangedHand.mayPlace(new ItemStack(Items.STONE_SWORD)), head.mayPlace(new ItemStack(Items.CHAINMAIL_HELMET)),
                        head.mayPlace(new ItemStack(Items.LEATHER_BOOTS)), head.getMaxStackSize()));
    }

    @Test
    void screenShowsTheSoldierAndItsButtonsSwitchTheMode() {
        Villager soldier = recruited(ModVillagerProfessions.MELEE_SOLDIER, 2, 0, 1);
        open(soldier);
        SoldierVillagerScreen screen = (SoldierVillagerScreen) Minecraft.getInstance().screen;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Draws into a collecting graphics object with the mouse at 0,0 and partial tick 0, then
        // reads back the texts, blits and entities it recorded.
        screen.extractRenderState(graphics, 0, 0, 0.0F);
        // Mode 1 marks the guard label with "> <". Level, current and maximum health, and the
        // owner follow, in drawing order.
        assertEquals(List.of("Follow", "> Guard <", "Lv.1", "20.0 / 20.0 HP", "Owner: Dev"),
                graphics.getTexts().stream().map(GuiGraphicsExtractor.Text::text).toList());
        assertEquals(2, graphics.getBlits().size());
        assertSame(soldier, graphics.getEntities().get(0).entity());
        // Children order matters here: the follow button is at index 0 and the guard button at
        // index 1.
        Button follow = screen.children().get(0);
        Button guard = screen.children().get(1);

        // Pressing follow relabels that button, sets mode 0 on the villager and makes FOLLOW its
        // active brain activity. Pressing guard then sets mode 1 and leaves IDLE active.
        follow.onPress();
        assertEquals("> Follow <", follow.getMessage().getString());
        assertEquals(0, ((SoldierVillagerData) soldier).soldiersmod$getMode());
        assertTrue(soldier.getBrain().isActive(ModVillagerActivities.FOLLOW.get()));
        guard.onPress();
        assertEquals(1, ((SoldierVillagerData) soldier).soldiersmod$getMode());
        assertTrue(soldier.getBrain().isActive(Activity.IDLE));
    }

    @Test
    void modePacketIsRefusedForOthersDistanceBadModesAndNonSoldiers() {
        // Each packet below has exactly one thing wrong: a sender who is not the owner, a soldier
        // 20 blocks away, mode 2, or a healer as the target. All three villagers start in mode 1
        // and must still be in it afterwards.
        Villager soldier = recruited(ModVillagerProfessions.MELEE_SOLDIER, 2, 0, 1);
        Villager far = recruited(ModVillagerProfessions.MELEE_SOLDIER, 20, 0, 1);
        Villager healer = recruited(ModVillagerProfessions.HEALER, 2, 0, 1);
        ServerPlayer other = new ServerPlayer(level, "Other");
        // The second argument is a lambda yielding the sending player, which lets the test send as
        // a player who is not the owner.
        SoldierModePacket.handle(new SoldierModePacket(soldier.getId(), 0), () -> other);
        SoldierModePacket.handle(new SoldierModePacket(far.getId(), 0), () -> player);
        SoldierModePacket.handle(new SoldierModePacket(soldier.getId(), 2), () -> player);
        SoldierModePacket.handle(new SoldierModePacket(healer.getId(), 0), () -> player);
        for (Villager villager : List.of(soldier, far, healer)) {
            assertEquals(1, ((SoldierVillagerData) villager).soldiersmod$getMode());
        }
    }
}
